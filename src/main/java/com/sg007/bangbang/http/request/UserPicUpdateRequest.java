/*
 * Uploads a file together with useType and picIndex to URL_USER_PIC_UPDATE, building the
 * parameters once in the constructor and reusing them on each send.
 */
package com.sg007.bangbang.http.request;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg007.bangbang.http.HttpConstants.ServerInterfaceEnum;
import com.sg007.bangbang.http.HttpUtils;
import com.sg007.bangbang.http.core.BaseRequest;
import com.sg007.bangbang.util.RequestUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class UserPicUpdateRequest extends BaseRequest {
	
	private File file;
	private String useType;
	private String picIndex;
	public UserPicUpdateRequest(Context context, File file, String useType, String picIndex) {
		super();
		this.context = context;
		this.file = file;
		this.useType = useType;
		this.picIndex = picIndex;
		buildParams();
	}
	
	@Override
	protected void buildParams() {
		params = new RequestParams();
		params.put("useType", useType);
		params.put("picIndex", picIndex);
		// RequestParams.put for a File declares FileNotFoundException; when it is thrown, the
		// trace is printed and the request goes out without the file but with useType, picIndex
		// and the login parameters.
		try {
			params.put("file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		RequestUtil.putLoginParams(context, params);
	}
	
	@Override
	public void send(Context context, AsyncHttpResponseHandler handler) {
		HttpUtils.post(context, ServerInterfaceEnum.URL_USER_PIC_UPDATE.getUrl(), params,
				handler);
	}

	
}

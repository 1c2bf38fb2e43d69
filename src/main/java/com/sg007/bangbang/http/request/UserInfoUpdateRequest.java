/*
 * Sends a single-field profile update to URL_USER_INFO_UPDATE: the flag chooses which of six
 * fields receives content, buildParams then puts all six keys plus the login parameters, and send
 * posts them.
 */
package com.sg007.bangbang.http.request;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg007.bangbang.http.HttpConstants.ServerInterfaceEnum;
import com.sg007.bangbang.http.HttpUtils;
import com.sg007.bangbang.http.core.BaseRequest;
import com.sg007.bangbang.util.RequestUtil;

public class UserInfoUpdateRequest extends BaseRequest {

	private String name;
	private String idCard;
	private String cellphone;
	private String emergencyContactPerson;
	private String emergencyContactPhone;
	private String beforeSkillIds;
	
	public UserInfoUpdateRequest(Context context, int flag, String content) {
		super();
		this.context = context;
		// Flags 10003 to 10008 map to name, cellphone, emergencyContactPerson,
		// emergencyContactPhone, idCard and beforeSkillIds; any other flag sets nothing. Example:
		// flag 10006 with content "abc" makes emergencyContactPhone "abc" and leaves the other
		// five null.
		switch (flag) {
		case 10003:
			name = content;
			break;
		case 10004:
			cellphone = content;
			break;
		case 10005:
			emergencyContactPerson = content;
			break;
		case 10006:
			emergencyContactPhone = content;
			break;
		case 10007:
			idCard = content;
			break;
		case 10008:
			beforeSkillIds = content;
		default:
			break;
		}
		buildParams();
	}
	
	@Override
	protected void buildParams() {
		params = new RequestParams();
		// Every key is put even when its field is null; only the one chosen by flag holds a value.
		params.put("name", name);
		params.put("cellphone", cellphone);
		params.put("idCard", idCard);
		params.put("emergencyContactPerson", emergencyContactPerson);
		params.put("emergencyContactPhone", emergencyContactPhone);
		params.put("beforeSkillIds", beforeSkillIds);
		RequestUtil.putLoginParams(context, params);
	}
	
	@Override
	public void send(Context context, AsyncHttpResponseHandler handler) {
		HttpUtils.post(context, ServerInterfaceEnum.URL_USER_INFO_UPDATE.getUrl(), params,
				handler);
	}

}

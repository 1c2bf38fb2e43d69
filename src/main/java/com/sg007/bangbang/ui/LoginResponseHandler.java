/*
 * Runs after the login JSON parses into a LoginEntity, copying its data into the activity's
 * database helper and string preferences. Every profile field is written before the image checks.
 * The three image checks are independent, so each changed URL starts its own downloadImage call
 * with a file key and the preference key to update.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.bean.LoginEntity;
import com.sg007.bangbang.bean.LoginEntity.LoginInformation;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.util.PrefsUtil;

import org.apache.http.Header;

/**
 * Handles the login reply on the splash screen: caches skills and profile fields, then calls
 * downloadImage for each image whose stored URL changed.
 */
class LoginResponseHandler extends JsonResponseHandler {
	
	final SplashScreenActivity activity;
	
	LoginResponseHandler(SplashScreenActivity activity, Class classType) {
		super(classType);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(Header[] headers, BaseEntity baseEntity) {
		LogUtil.debug("SplashScreen", baseEntity.toString());
		// The cast holds only when the classType given to the constructor is LoginEntity or a
		// subclass; otherwise it throws ClassCastException.
		LoginInformation data = ((LoginEntity) baseEntity).getData();
		activity.dbHelper.saveSkills(data.getSkills());
		// Each key is overwritten on every successful login, so values from an earlier account or
		// run are replaced.
		PrefsUtil.putString(activity, "cookie", data.getAppLoginToken());
		PrefsUtil.putString(activity, "person_info_name", data.getName());
		PrefsUtil.putString(activity, "person_info_phone_number", data.getCellphone());
		PrefsUtil.putString(activity, "person_info_id_card_number", data.getIdCard());
		PrefsUtil.putString(activity, "person_info_emergency", data.getEmergencyContactPerson());
		PrefsUtil.putString(activity, "person_info_emergency_number", data.getEmergencyContactPhone());
		PrefsUtil.putString(activity, "person_info_receive_order_times", data.getTotalOrders());
		PrefsUtil.putString(activity, "person_info_total_score", data.getScore());
		PrefsUtil.putString(activity, "person_info_time_score", data.getPunctual());
		PrefsUtil.putString(activity, "person_info_service_attitude_score", data.getAttitude());
		PrefsUtil.putString(activity, "person_info_service_quality_score", data.getQuality());
		PrefsUtil.putString(activity, "person_info_total_profit", data.getTotalIncome());
		
		// The call is made when the stored URL differs from the server's; nothing stored reads as
		// "", so a first login downloads too.
		String prefIconUrl = PrefsUtil.getString(activity, "person_info_icon_url");
		// A stored null skips the download. Otherwise, the avatar URL is fetched with "icon_path"
		// as the file key and person_info_icon_url as the key to update.
		if (prefIconUrl != null && !prefIconUrl.equals(data.getAvatarFile())) {
			activity.downloadImage(data.getAvatarFile(), "icon_path", "person_info_icon_url");
		}
		
		String prefCardFrontUrl = PrefsUtil.getString(activity, "person_info_id_card_front_url");
		String cardFrontUrl = "";
		// Auth pictures are looked up by the string keys "1" and "2". A missing map or entry
		// leaves the URL as "".
		if (data.getAuthPicPaths() != null && data.getAuthPicPaths().get("1") != null) {
			cardFrontUrl = data.getAuthPicPaths().get("1").toString();
		}
		// Compared the same way as the avatar, using the front-card file and URL keys.
		if (prefCardFrontUrl != null && !prefCardFrontUrl.equals(cardFrontUrl)) {
			activity.downloadImage(cardFrontUrl, "card_front_path", 
					"person_info_id_card_front_url");
		}
		
		String prefCardBackUrl = PrefsUtil.getString(activity, "person_info_id_card_back_url");
		String cardBackUrl = "";
		// Same scheme as the front picture, using key "2" and the back-card preference keys.
		if (data.getAuthPicPaths() != null && data.getAuthPicPaths().get("2") != null) {
			cardBackUrl = data.getAuthPicPaths().get("2").toString();
		}
		if (prefCardBackUrl != null && !prefCardBackUrl.equals(cardBackUrl)) {
			activity.downloadImage(cardBackUrl, "card_back_path", 
					"person_info_id_card_back_url");
		}
	}

	/**
	 * Login errors are ignored, so preferences and skills saved on earlier runs stay as they were.
	 */
	@Override
	public void handleError(int statusCode, Header[] headers, String responseBody, Throwable error) {
		
	}
}

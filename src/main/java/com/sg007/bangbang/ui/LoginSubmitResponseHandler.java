/*
 * On error, logs and toasts the throwable's message. On success, saves skills, token and profile
 * fields, compares each stored image URL with the new one, and switches to the main screen. The
 * whole success path is one try block, so a failure partway keeps the earlier writes and skips the
 * rest.
 */
package com.sg007.bangbang.ui;

import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.bean.LoginEntity;
import com.sg007.bangbang.http.response.JsonResponseHandler;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.util.PrefsUtil;
import com.sg007.bangbang.util.ToastUtil;

import org.apache.http.Header;

/**
 * Handles the login reply. It stores the session token and profile in preferences, starts a resync
 * for any changed image URL, and then opens the main screen.
 */
class LoginSubmitResponseHandler extends JsonResponseHandler {
	/**
	 * The login screen, which supplies the skill database, the image download and the screen
	 * switch used on success.
	 */
	final LoginActivity activity;

	LoginSubmitResponseHandler(LoginActivity activity, Class entityClass) {
		super(entityClass);
		this.activity = activity;
	}

	@Override
	public void handleError(int statusCode, Header[] headers, String content,
			Throwable error) {

		// toString includes the exception class, unlike the message shown in the toast.
		LogUtil.debug("LoginActivity", error.toString());
		ToastUtil.show(activity,error.getMessage());
	}

	@Override
	public void handleSuccess(Header[] headers, BaseEntity result) {
		try {
			// The cast needs this handler built with LoginEntity.class. Any exception from here on
			// is only logged, and the main screen is then never opened.
			LoginEntity.LoginInformation info = ((LoginEntity) result).getData();
			// Skills are saved before any preference. A null data object or skill list fails here,
			// and nothing is written to preferences.
			activity.skillDatabase.saveSkills(info.getSkills());
			
			PrefsUtil.putString(activity, "cookie", info.getAppLoginToken());
			// 将信息存入偏好
			PrefsUtil.putString(activity, "person_info_name", info.getName());
			PrefsUtil.putString(activity, "person_info_phone_number", info.getCellphone());
			PrefsUtil.putString(activity, "person_info_id_card_number", info.getIdCard());
			PrefsUtil.putString(activity, "person_info_emergency", info.getEmergencyContactPerson());
			PrefsUtil.putString(activity, "person_info_emergency_number", info.getEmergencyContactPhone());
			PrefsUtil.putString(activity, "person_info_receive_order_times", info.getTotalOrders());
			PrefsUtil.putString(activity, "person_info_total_score", info.getScore());
			PrefsUtil.putString(activity, "person_info_time_score", info.getPunctual());
			PrefsUtil.putString(activity, "person_info_service_attitude_score", info.getAttitude());
			PrefsUtil.putString(activity, "person_info_service_quality_score", info.getQuality());
			PrefsUtil.putString(activity, "person_info_total_profit", info.getTotalIncome());
			
			// Resync runs when the stored URL differs from the new one. Nothing stored reads as "",
			// so a first login downloads too.
			String originalIconUrl = PrefsUtil.getString(activity, "person_info_icon_url");
			// 判断信息里头像路径的值（即字符串）是否变化
			if (originalIconUrl != null
					&& !originalIconUrl.equals(info.getAvatarFile())) {
				// The avatar URL is passed as received. When a URL is stored, a null avatar never
				// equals it, so downloadImage still runs with null.
				activity.downloadImage(info.getAvatarFile(), "icon_path",
						"person_info_icon_url");
			}
			String originalIdCardFrontUrl = PrefsUtil.getString(activity, "person_info_id_card_front_url");
			// A missing map or entry becomes "", so a stored front URL counts as changed. Key "1"
			// feeds the front side and "2" the back.
			String currentIdCardFrontUrl = (info.getAuthPicPaths() != null && info.getAuthPicPaths().get("1") != null) ? info.getAuthPicPaths().get("1").toString() : "";
			if (originalIdCardFrontUrl != null
					&& !originalIdCardFrontUrl.equals(currentIdCardFrontUrl)) {
				// This also runs when the new URL is the empty fallback, so a stored URL followed
				// by a reply without photos passes "" to downloadImage.
				activity.downloadImage(currentIdCardFrontUrl, "card_front_path",
						"person_info_id_card_front_url");
			}
			String originalIdCardBackUrl = PrefsUtil.getString(activity, "person_info_id_card_back_url");
			// The back side follows the same fallback rule as the front.
			String currentIdCardBackUrl = (info.getAuthPicPaths() != null && info.getAuthPicPaths().get("2") != null) ? info.getAuthPicPaths().get("2").toString() : "";
			if (originalIdCardBackUrl != null
					&& !originalIdCardBackUrl.equals(currentIdCardBackUrl)) {
				activity.downloadImage(currentIdCardBackUrl, "card_back_path",
							"person_info_id_card_back_url");
			}

			// 进入主界面	
			activity.startActivityAndFinish(MainActivity.class);
		} catch (Exception e) {
			// Any exception above, including a failed cast or null access, ends here. The user
			// stays on the login screen, and saves already made are not undone.
			LogUtil.debug("LoginActivity", activity.getString(R.string.account_exception));
			ToastUtil.show(activity, activity.getString(R.string.account_exception));
		}
	}
}

/*
 * Shows the user's profile on the main screen. The name, order count, total score and income come
 * as strings from preferences. Three circular bars show time, attitude and quality scores parsed
 * from preferences, and each falls back to 5 when parsing fails. The avatar is decoded from a
 * stored file path on every resume. Two rows open the account and settings activities.
 */
package com.sg007.bangbang.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.util.PrefsUtil;
import com.sg007.bangbang.util.ToastUtil;
import com.sg007.bangbang.ui.PersonAccountActivity;
import com.sg007.bangbang.ui.PersonInfomationActivity;
import com.sg007.bangbang.view.CircleImageView;
import com.sg007.bangbang.view.CircleProgressBar;

/**
 * @title 个人信息Fragment
 * @usage 主界面
 */
public class PersonInfoFragment extends BaseFragment implements OnClickListener {

	// 用户头像
	private CircleImageView avatarView;
	// 服务时效
	private CircleProgressBar timeScoreBar;
	// 服务态度
	private CircleProgressBar serviceAttitudeBar;
	// 服务质量
	private CircleProgressBar serviceQualityBar;
	// 我的账户
	private LinearLayout myAccountLayout;
	// 个人设置
	private LinearLayout personalSettingLayout;
	// 姓名
	private TextView nameView;
	// 接单次数
	private TextView receivedTimesView;
	// 总收益
	private TextView incomeView;
	// 总体评分
	private TextView totalScoreView;

	/**
	 * 更新界面数据
	 * 
	 */
	private void refreshViews() {
		// The text values are shown exactly as stored, with no formatting or parsing.
		nameView.setText(PrefsUtil.getString(activity, "person_info_name"));
		receivedTimesView.setText(PrefsUtil.getString(activity, "person_info_receive_order_times"));
		totalScoreView.setText(PrefsUtil.getString(activity, "person_info_total_score"));
		incomeView.setText(PrefsUtil.getString(activity, "person_info_total_profit"));
		try {
			// Each score is parsed on its own, so one bad value does not affect the other two
			// bars.
			String timeScore = PrefsUtil.getString(activity, "person_info_time_score");
			// Parsing a stored "4.5" gives 4.5. A null or non-numeric value throws, and the catch
			// block sets the bar to 5 instead.
			float time = Float.parseFloat(timeScore);
			timeScoreBar.setProgress(time);
		} catch (Exception e) {
			// The fallback value of 5 is used for any exception, not just format errors, and the
			// failure is only logged at debug level.
			timeScoreBar.setProgress(5f);
			LogUtil.debug("PersonInfoFragment", "timeScore fail");
		}
		try {
			String serviceAttitudeScore = PrefsUtil.getString(activity,
					"person_info_service_attitude_score");
			float attitude = Float.parseFloat(serviceAttitudeScore);
			// Applies the same parse-or-fallback rule, but for the attitude score.
			serviceAttitudeBar.setProgress(attitude);
		} catch (Exception e) {
			serviceAttitudeBar.setProgress(5f);
			LogUtil.debug("PersonInfoFragment", "serviceAttitudeScore fail");
		}

		try {
			String serviceQualityScore = PrefsUtil.getString(activity,
					"person_info_service_quality_score");
			float quality = Float.parseFloat(serviceQualityScore);
			// Applies the same parse-or-fallback rule, but for the quality score.
			serviceQualityBar.setProgress(quality);
		} catch (Exception e) {
			serviceQualityBar.setProgress(5f);
			LogUtil.debug("PersonInfoFragment", "serviceQualityScore fail");
		}

	}

	/**
	 * 打开一个activity
	 * 
	 * @param clazz
	 */
	private void openActivity(Class<?> clazz) {
		// Starts the given activity from the host activity with a plain Intent and no extras.
		Intent intent = new Intent(activity, clazz);
		activity.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.person_my_account:
			// The account row opens PersonAccountActivity, and the settings row opens
			// PersonInfomationActivity.
			openActivity(PersonAccountActivity.class);
			break;
		case R.id.person_personal_setting:
			openActivity(PersonInfomationActivity.class);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are looked up and listeners attached only on the first inflate. Later calls reuse
		// the cached rootView.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_personinfo, container, false);
			avatarView = (CircleImageView) rootView.findViewById(R.id.person_icon);
			timeScoreBar = (CircleProgressBar) rootView.findViewById(R.id.personinfo_time_scroll);
			serviceAttitudeBar = (CircleProgressBar) rootView.findViewById(R.id.personinfo_service_attitude_scroll);
			serviceQualityBar = (CircleProgressBar) rootView.findViewById(R.id.personinfo_service_quality_scroll);
			nameView = (TextView) rootView.findViewById(R.id.person_name);
			totalScoreView = (TextView) rootView.findViewById(R.id.person_total_scroll);
			receivedTimesView = (TextView) rootView.findViewById(R.id.person_order_received_times);
			incomeView = (TextView) rootView.findViewById(R.id.person_income_money);
			myAccountLayout = (LinearLayout) rootView.findViewById(R.id.person_my_account);
			personalSettingLayout = (LinearLayout) rootView.findViewById(R.id.person_personal_setting);

			// Only these two rows get click listeners; the avatar and the score views do not.
			myAccountLayout.setOnClickListener(this);
			personalSettingLayout.setOnClickListener(this);
		}
		// 更新界面数据
		refreshViews();
		// refreshViews runs on every onCreateView, so the cached view shows current preference
		// values whenever it is re-attached.
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 重新获取个人头像
		try {
			// The path is read again on every resume, so a new avatar chosen elsewhere appears
			// when the user returns.
			String iconPath = PrefsUtil.getString(activity, "icon_path");
			// A null or empty path skips decoding and keeps the current image.
			if (iconPath != null && !"".equals(iconPath)) {
				Bitmap bitmap = BitmapFactory.decodeFile(iconPath);
				avatarView.setImageBitmap(bitmap);
			}
		} catch (OutOfMemoryError e) {
			// A bitmap too large to decode into memory causes a toast instead of a crash.
			ToastUtil.show(activity, getString(R.string.picture_load_error));
		}
	}

}

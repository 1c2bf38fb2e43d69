/*
 * Shows the worker's saved profile (text fields, avatar, ID card photos and enabled skills) and
 * routes each tap to an editing screen, an image picker, the service list or a logout dialog. Text
 * values and image file paths live in preferences, and loadSavedInfo reads them back on every
 * onResume through initViews, so edits saved on other screens appear on return. Image changes take
 * three steps: onClick records which image is pending and opens the picker, onActivityResult
 * passes the picked image to crop, and the cropped result is saved, shown and uploaded by
 * saveImage. The static needsRefresh flag lets other screens request a skill reload.
 */
package com.sg007.bangbang.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.account.SkillDatabase;
import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.bean.Skill;
import com.sg007.bangbang.http.request.UserPicUpdateRequest;
import com.sg007.bangbang.ui.adapter.SkillAdapter;
import com.sg007.bangbang.util.CacheDirUtil;
import com.sg007.bangbang.util.DialogUtil;
import com.sg007.bangbang.util.ImagePicker;
import com.sg007.bangbang.util.LogUtil;
import com.sg007.bangbang.util.PrefsUtil;
import com.sg007.bangbang.util.RequestUtil;
import com.sg007.bangbang.util.ToastUtil;
import com.sg007.bangbang.view.CircleImageView;
import com.sg007.bangbang.view.CustomListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 个人信息界面
 */
public class PersonInfomationActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleText;
	private ImageView titleBackArrow;
	private TextView nameText;
	private TextView phoneText;
	private TextView emergencyText;
	private TextView emergencyPhoneText;
	private TextView cardNumberText;
	private TextView serviceContentText;
	private Button logoutButton;
	private CircleImageView iconImage;
	private ImageView cardFrontImage;
	private ImageView cardBackImage;
	/**
	 * Request code of the image being changed (10000 avatar, 10001 card front, 10002 card back),
	 * set in onClick and read after the picker returns.
	 */
	private int pendingImageRequest;
	private List<Skill> skills;
	private CustomListView serviceList;
	private SkillAdapter serviceAdapter;
	private SkillDatabase skillRepository;
	/**
	 * Static so other screens can set it; onResume reloads skills when it is true and then resets
	 * it to false.
	 */
	public static boolean needsRefresh = false;

	/**
	 * Looks up and wires every view, then fills them from stored data; it runs on each onResume,
	 * so skillRepository must already be set by onCreate.
	 */
	private void initViews() {

		titleText = (TextView) findViewById(R.id.title_content);
		titleBackArrow = (ImageView) findViewById(R.id.title_left_arrow);
		titleText.setText(getString(R.string.person_info));
		titleBackArrow.setVisibility(View.VISIBLE);
		titleText.setOnClickListener(this);
		titleBackArrow.setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.person_info_name);
		phoneText = (TextView) findViewById(R.id.person_info_phone_number);
		emergencyText = (TextView) findViewById(R.id.person_info_emergency);
		emergencyPhoneText = (TextView) findViewById(R.id.person_info_emergency_phone_number);
		cardNumberText = (TextView) findViewById(R.id.person_info_card_number);
		serviceContentText = (TextView) findViewById(R.id.person_info_service_content);

		nameText.setOnClickListener(this);
		emergencyText.setOnClickListener(this);
		emergencyPhoneText.setOnClickListener(this);
		cardNumberText.setOnClickListener(this);
		serviceContentText.setOnClickListener(this);

		serviceList = (CustomListView) findViewById(R.id.person_info_service_container);
		// Only enabled skills are listed here; the full editable list lives in
		// PersonInfomationServiceActivity.
		skills = skillRepository.getEnabledSkills();
		serviceAdapter = new SkillAdapter(this, skills);
		serviceList.setAdapter(serviceAdapter);

		logoutButton = (Button) findViewById(R.id.person_info_logout);
		logoutButton.setOnClickListener(this);

		iconImage = (CircleImageView) findViewById(R.id.person_info_icon_image);
		iconImage.setOnClickListener(this);
		cardFrontImage = (ImageView) findViewById(R.id.person_info_card_front);
		cardFrontImage.setOnClickListener(this);
		cardBackImage = (ImageView) findViewById(R.id.person_info_card_back);
		cardBackImage.setOnClickListener(this);

		// Must run last, because it writes into the views looked up above.
		loadSavedInfo();
	}

	/**
	 * 跳转到信息设置界面
	 * @param requestCode
	 * @param title
	 * @param key Used to store the information in preferences
	 */
	private void openSetPage(final int requestCode, final String title,
			final String key) {
		final Intent intent = new Intent(this,
				PersonInfomationSetActivity.class);
		intent.putExtra("person_info_set_request_key", requestCode);
		intent.putExtra("person_info_set_title", title);
		intent.putExtra("person_info_set_key", key);
		startActivity(intent);
	}

	/**
	 * 图片保存并且上传
	 * 
	 * @param data
	 * @param key
	 * @param imageView
	 * @param picType
	 * @param picIndex
	 */
	private void saveImage(Intent data, String key, ImageView imageView,
			String picType, String picIndex) {
		// The cropped bitmap arrives as the "data" extra of the crop result.
		Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
		imageView.setImageBitmap(bitmap);
		File imgPathDir = CacheDirUtil.getCacheDir(this);
		if (!imgPathDir.exists()) {
			imgPathDir.mkdir();
		}
		File imgPath = new File(imgPathDir.getAbsolutePath() + "/" + key
				+ ".jpg");
		// The path is stored before the file is written, so the preference is set even when
		// writing or compressing fails.
		PrefsUtil.putString(this, key, imgPath.getAbsolutePath());

		try {
			FileOutputStream fos = new FileOutputStream(imgPath);
			// Quality 100 is the highest JPEG quality; the upload is only sent when compress
			// reports success.
			boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					fos);
			fos.close();
			if (success) {
				LogUtil.debug("PersonInfomationActivity",
						imgPath.getAbsolutePath());
				// picType "1" is used for the avatar and "2" for card photos, with picIndex "1"
				// for the front, "2" for the back and null for the avatar.
				UserPicUpdateRequest request = new UserPicUpdateRequest(this,
						imgPath, picType, picIndex);
				// The callback receives the same key as saveImage.
				request.send(this, new PersonInfomationUploadCallback(this,
						BaseEntity.class, key));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null and empty strings both show the not_set text, so a never-saved field and a cleared
	 * field look the same.
	 */
	private void setTextOrDefault(TextView textView, String value) {
		if (null != value && !"".equals(value)) {
			textView.setText(value);
		} else {
			textView.setText(getString(R.string.not_set));
		}
	}

	private void loadSavedInfo() {
		String name = PrefsUtil.getString(this, "person_info_name");
		setTextOrDefault(nameText, name);
		String phoneNumber = PrefsUtil
				.getString(this, "person_info_phone_number");
		setTextOrDefault(phoneText, phoneNumber);
		String idNumber = PrefsUtil.getString(this,
				"person_info_id_card_number");
		setTextOrDefault(cardNumberText, idNumber);

		String emergency = PrefsUtil.getString(this, "person_info_emergency");
		setTextOrDefault(emergencyText, emergency);
		String emergencyNumber = PrefsUtil.getString(this,
				"person_info_emergency_number");
		setTextOrDefault(emergencyPhoneText, emergencyNumber);

		// Each image is decoded in its own try block, so running out of memory on one image shows
		// a toast but still lets the later images load.
		try {
			String iconPath = PrefsUtil.getString(this, "icon_path");
			if (null != iconPath && !"".equals(iconPath)) {
				Bitmap iconBitmap = BitmapFactory.decodeFile(iconPath);
				iconImage.setImageBitmap(iconBitmap);
			}
		} catch (OutOfMemoryError e) {
			ToastUtil.show(this, getString(R.string.picture_load_error));
		}
		try {
			String cardFrontPath = PrefsUtil
					.getString(this, "card_front_path");
			if (null != cardFrontPath && !"".equals(cardFrontPath)) {
				Bitmap cardFrontBitmap = BitmapFactory
						.decodeFile(cardFrontPath);
				cardFrontImage.setImageBitmap(cardFrontBitmap);
			}
		} catch (OutOfMemoryError e) {
			ToastUtil.show(this, getString(R.string.picture_load_error));
		}
		try {
			String cardBackPath = PrefsUtil.getString(this, "card_back_path");
			if (null != cardBackPath && !"".equals(cardBackPath)) {
				Bitmap cardBackBitmap = BitmapFactory.decodeFile(cardBackPath);
				cardBackImage.setImageBitmap(cardBackBitmap);
			}
		} catch (OutOfMemoryError e) {
			ToastUtil.show(this, getString(R.string.picture_load_error));
		}

	}

	/**
	 * 退出
	 */
	final void logout() {
		RequestUtil.clearUserData(this);
		startActivity(new Intent(this, LoginActivity.class));
		Intent broadcast = new Intent();
		broadcast.setAction(getString(R.string.app_exit_broad));
		sendBroadcast(broadcast);
		finish();
	}
	private void openServiceList() {
		final Intent intent = new Intent(this, PersonInfomationServiceActivity.class);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results, and results with no Intent, are ignored.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (null == data) {
			return;
		}
		// For request code 0 the returned Uri is cropped as is. The pending image code is passed
		// to crop so the cropped result can come back as 10000, 10001 or 10002.
		if (requestCode == 0) {
			Uri uri = data.getData();
			// 裁剪
			ImagePicker.getInstance().crop(this, uri, pendingImageRequest);
		} else if (requestCode == 1) {
			// 裁剪
			Uri oldUri = data.getData();
			// For request code 1 the Uri is first resolved to a file path and rebuilt as a file
			// Uri before cropping.
			String path = ImagePicker.getInstance().getPath(this, oldUri);
			Uri newUri = Uri.fromFile(new File(path));
			ImagePicker.getInstance().crop(this, newUri, pendingImageRequest);
		} else if (requestCode == 10000) {
			saveImage(data, "icon_path", iconImage, "1",
					null);
		} else if (requestCode == 10001) {
			saveImage(data, "card_front_path", cardFrontImage,
					"2", "1");
		} else if (requestCode == 10002) {
			saveImage(data, "card_back_path", cardBackImage,
					"2", "2");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_arrow:
			finish();
			break;
		case R.id.person_info_name:
			// Codes 10003 to 10007 identify the field being edited; PersonInfomationSetActivity
			// validates only 10006 as a phone number and 10007 as an ID card number.
			openSetPage(10003,
					getString(R.string.person_info_name),
					"person_info_name");
			break;
		case R.id.person_info_phone_number:
			openSetPage(10004,
					getString(R.string.person_info_phone_number),
					"person_info_phone_number");
			break;
		case R.id.person_info_card_number:
			openSetPage(10007,
					getString(R.string.person_info_card_number),
					"person_info_id_card_number");
			break;
		case R.id.person_info_emergency:
			openSetPage(10005,
					getString(R.string.person_info_emergency_name),
					"person_info_emergency");
			break;
		case R.id.person_info_emergency_phone_number:
			openSetPage(10006,
					getString(R.string.person_info_emergency_phone_number),
					"person_info_emergency_number");
			break;
		case R.id.person_info_icon_image:
			// The picker only returns through onActivityResult, so setting pendingImageRequest
			// after showPicker still happens before the result is read.
			ImagePicker.getInstance().showPicker(this);
			pendingImageRequest = 10000;
			break;
		case R.id.person_info_card_front:
			ImagePicker.getInstance().showPicker(this);
			pendingImageRequest = 10001;
			break;
		case R.id.person_info_card_back:
			ImagePicker.getInstance().showPicker(this);
			pendingImageRequest = 10002;
			break;
		case R.id.person_info_logout:
			// Logout happens only through the dialog's listener after the user confirms.
			DialogUtil.createDialog(this, R.array.account_logout, null, null, new PersonInfomationActionListener(this)).show();
			break;
		case R.id.person_info_service_content:
			openServiceList();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_information);
		// Only the repository is prepared here; views are built in onResume.
		skillRepository = SkillDatabase.getInstance(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	protected void onResume() {
		// Rebuilding views on every resume is what refreshes text and images after an edit screen
		// closes.
		initViews();
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Reloads skills only when another screen has flagged a change, then clears the flag so
		// the next resume skips it.
		if (needsRefresh) {
			skills = skillRepository.getEnabledSkills();
			serviceAdapter.notifyDataSetChanged();
			needsRefresh = false;
		}
	}

}

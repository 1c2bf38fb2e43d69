/*
 * Edits one profile field: the title, preference key and request code come from the Intent built
 * by PersonInfomationActivity.openSetPage, and the input starts with the stored value. Save first
 * checks the network, then validates the value for request codes 10006 and 10007 and sends
 * UserInfoUpdateRequest, whose handler receives the entered value. In debug builds, a fixed input
 * string instead shows a server-environment picker.
 */
package com.sg007.bangbang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.config.DebugConfig;
import com.sg007.bangbang.http.request.UserInfoUpdateRequest;
import com.sg007.bangbang.util.InputValidator;
import com.sg007.bangbang.util.NetworkUtil;
import com.sg007.bangbang.util.PrefsUtil;
import com.sg007.bangbang.util.ToastUtil;
import com.sg007.bangbang.view.ClearableEditText;

import de.greenrobot.event.EventBus;

public class PersonInfomationSetActivity extends BaseActivity implements View.OnClickListener {
	private TextView saveText;
	private ImageView backArrow;
	private TextView titleText;
	private ClearableEditText inputField;
	// Information the category of the information edited, could be phone number, name, etc.
	private int requestCode;
	String dataKey;
	
	private void initViews() {
		backArrow = (ImageView) findViewById(R.id.title_left_arrow);
		backArrow.setVisibility(View.VISIBLE);
		backArrow.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_content);
		saveText = (TextView) findViewById(R.id.title_right_text);
		saveText.setText(getString(R.string.save));
		saveText.setVisibility(View.VISIBLE);
		saveText.setOnClickListener(this);
		inputField = (ClearableEditText) findViewById(R.id.person_information_set);

		final Intent intent = getIntent();
		final String title = intent.getStringExtra("person_info_set_title");
		titleText.setText(title);
		this.dataKey = intent.getStringExtra("person_info_set_key");
		this.requestCode = intent.getIntExtra("person_info_set_request_key", -1);
		
		// Prefills the field with the currently stored value for this key.
		String value = PrefsUtil.getString(this, dataKey);
		inputField.setText(value);
	}

	private void save() {
		String value = inputField.getText().toString();
		// For debugging. 
		if ("###000***0".equals(value) && setupDevServerPicker()) {
			return;
		}
		boolean hasError = false;
		// Only phone (10006) and ID card (10007) values are checked; other codes are sent as
		// typed.
		switch (requestCode) {
		case 10006:
			if (!InputValidator.isValidPhone(value)) {
				ToastUtil.show(this, getString(R.string.phone_number_not_conform_rules));
				hasError = true;
			}
			break;
		case 10007:
			if (!InputValidator.isIdCardNumber(value)) {
				ToastUtil.show(this, getString(R.string.id_card_does_not_confirm_rules));
				hasError = true;
			}
			break;
		default:
			break;
		}
		if (!hasError) {
			// The entered value is passed to the response handler, so it can use the value after
			// the server replies.
			UserInfoUpdateRequest request = new UserInfoUpdateRequest(this, requestCode, value);
			request.send(this, new PersonInfoSetResponseHandler(this, BaseEntity.class, value));
		}
	}
	/**
	 * Setup the server picker if switched on.
	 */
	private boolean setupDevServerPicker() {
		if (!DebugConfig.DEBUG) {
			return false;
		}
		final Spinner spinner = (Spinner) findViewById(R.id.spinner);
		final EditText addressInput = (EditText) findViewById(R.id.edittext_native_ip);
		final Button ipChangeButton = (Button) findViewById(R.id.button_native_ip);
		spinner.setVisibility(View.VISIBLE);
		ipChangeButton.setVisibility(View.VISIBLE);
		// Adding adapter
		String[] options = {"DEVELOPMENT", "TEST", "STAGING", "NATIVEDEBUG"};
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, 
				R.layout.textview, options);
		spinner.setAdapter(spinnerAdapter);
		
		spinner.setOnItemSelectedListener(new AddressInputToggleListener(this, addressInput));
		ipChangeButton.setOnClickListener(new ServerEnvSwitchListener(this, spinner, addressInput));
		
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_arrow:
			finish();
			break;
		case R.id.title_right_text:
			// Without a connection, save is never called and only a toast is shown.
			if (NetworkUtil.isConnected(this)) {
				save();
			} else {
				ToastUtil.show(this, getString(R.string.please_check_net_connect));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_information_set);
		initViews();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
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
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
}

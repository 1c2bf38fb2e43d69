/*
 * Phone-and-code login screen. On creation it opens the skill database, wires the views with the
 * submit button disabled and shows a registration notice dialog. Requesting a code validates the
 * phone, enables submit, sets countdown to 60, schedules the first countdownHandler message one
 * second later and sends GetLoginCodeRequest. Submitting validates the phone and the code, checks
 * the network and sends LoginRequest. Two back presses within two seconds broadcast the app-exit
 * action.
 */
package com.sg007.bangbang.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.account.SkillDatabase;
import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.bean.LoginEntity;
import com.sg007.bangbang.http.HttpUtils;
import com.sg007.bangbang.http.request.GetLoginCodeRequest;
import com.sg007.bangbang.http.request.LoginRequest;
import com.sg007.bangbang.util.InputValidator;
import com.sg007.bangbang.util.NetworkUtil;
import com.sg007.bangbang.util.ToastUtil;
import com.sg007.bangbang.view.ClearableEditText;

import de.greenrobot.event.EventBus;

import java.util.Timer;

public class LoginActivity extends BaseActivity implements OnClickListener {
	
	Button getCodeButton;
	int countdown;
	
	private Button submitButton;
	private TextView titleText;
	private ClearableEditText phoneEdit;
	private ClearableEditText verifyCodeEdit;
	
	SkillDatabase skillDatabase;

	/**
	 * A message with what = 1 is posted by requestVerifyCode one second after a code request and
	 * removed in onDestroy if still pending, so LoginCountdownCallback is not invoked after
	 * destruction.
	 */
	Handler countdownHandler = new Handler( new LoginCountdownCallback(this));
	
	
	/**
	 * Shown on every onCreate, including recreation; the positive button goes to
	 * ServerLinkDialogListener and the negative one to LoginDismissListener.
	 */
	private void showRegistrationNotice() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("此版本app未开放注册，请您下载快修助手注册接单,需要工人上门服务请关注微信服务号demo_service,点击确认按钮获取下载链接地址。");
		builder.setPositiveButton("确定",  new ServerLinkDialogListener(this));
		builder.setNegativeButton("取消",  new LoginDismissListener(this));
		builder.create().show();
	}
	
	/**
	 * Starts activityClass and then finishes this screen, so going back from the new screen does
	 * not return to login.
	 */
	final void startActivityAndFinish(Class<?> activityClass) {
		Intent intent = new Intent(this, activityClass);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Issues a GET on url and gives ImageDownloadHandler the file name, the preference key for
	 * the url and the same url.
	 */
	final void downloadImage(String url, String fileName, String urlPrefKey) {
		HttpUtils.get(this, url,
				new ImageDownloadHandler(this, fileName, urlPrefKey, url));
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		submitButton = (Button) findViewById(R.id.login_submit);
		submitButton.setOnClickListener(this);
		// Stays disabled until requestVerifyCode passes its checks and enables it.
		submitButton.setEnabled(false);
		titleText = (TextView) findViewById(R.id.title_content);
		titleText.setText(getString(R.string.login));
		getCodeButton = (Button) findViewById(R.id.login_get_code);
		getCodeButton.setOnClickListener(this);
		
		phoneEdit = (ClearableEditText) findViewById(R.id.login_phone);
		verifyCodeEdit = (ClearableEditText) findViewById(R.id.login_vervify);
		
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		skillDatabase = SkillDatabase.getInstance(this);
		
		initViews();
		showRegistrationNotice();
	}


	/**
	 * 提交登录请求
	 */
	private void submitLogin() {
		String userPhone = phoneEdit.getText().toString();
		String userVerify = verifyCodeEdit.getText().toString();
		// Checks run in order and stop at the first failure: phone format, code format, then
		// connectivity; each failure only shows a toast.
		if (!InputValidator.isValidPhone(userPhone))
			ToastUtil.show(this, getString(R.string.phone_number_not_conform_rules));
		else if (!InputValidator.isValidVerifyCode(userVerify))
			ToastUtil.show(this, getString(R.string.phone_verify_code_not_confirm_rules));
		else {
			if (NetworkUtil.isConnected(this)) {
				LoginRequest request = new LoginRequest(this, userPhone, userVerify);
				request.send(this, new LoginSubmitResponseHandler(this, LoginEntity.class));
			} else {
				ToastUtil.show(this, getString(R.string.net_does_not_work));
			}
		}
	}
	
	/**
	 * 请求验证码
	 */
	private void requestVerifyCode() {
		String userPhone = phoneEdit.getText().toString();
		if (!InputValidator.isValidPhone(userPhone)) 
			ToastUtil.show(this, getString(R.string.phone_number_not_conform_rules));
		else {
			if (NetworkUtil.isConnected(this)) {
				// Disabled before the request is sent, so further taps cannot start a second
				// countdown or request; submit is enabled here because a code has now been asked
				// for.
				getCodeButton.setEnabled(false);
				submitButton.setEnabled(true);
				countdown = 60;
				countdownHandler.sendEmptyMessageDelayed(1, 1000);
				GetLoginCodeRequest getLoginCodeRequest = new GetLoginCodeRequest(this, userPhone);
				getLoginCodeRequest.send(this, new VerifyCodeHandler(this, BaseEntity.class));
			} else {
				ToastUtil.show(this, getString(R.string.net_does_not_work));
			}
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_get_code:
			requestVerifyCode();
			break;
		case R.id.login_submit:
			submitLogin();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Registration follows resume and pause, so the inherited logout and loading handlers run
		// only while this screen is visible; the logout handler skips LoginActivity in any case.
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages would otherwise be delivered to a destroyed screen.
		if (countdownHandler.hasMessages(1))
			countdownHandler.removeMessages(1);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press only shows a tip, sets exitPressed and schedules
			// LoginActivityResetTask for 2000 ms later; returning true consumes the key. A press while
			// exitPressed is still set broadcasts the exit action and finishes the screen.
			if (!exitPressed) {
				ToastUtil.show(this, getString(R.string.exit_tip));
				exitPressed = true;
				Timer tExit = new Timer();
				tExit.schedule(new LoginActivityResetTask(this), 2000);
				return true;
			} else {
				Intent intent = new Intent();
				intent.setAction(getString(R.string.app_exit_broad));
				sendBroadcast(intent);
				this.finish();
			}
		}
		// Keys other than back, and the second back press after finish, fall through to the
		// default handling.
		return super.onKeyDown(keyCode, event);
	}



}

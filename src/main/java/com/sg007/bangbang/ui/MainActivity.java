/*
 * Hosts the main screen, where three bottom tabs and a call-centre button each swap a fragment
 * into R.id.main_container, and a title-bar text opens the all-orders list. Every click goes
 * through onClick into switchTab, which uses currentTabId to skip taps on the page already shown
 * and keeps the icons, label colours and title in step with the fragment. While resumed, the
 * activity is registered on the default EventBus and turns OrderEvent messages into order-detail
 * screens or a give-up dialog. Leaving with the back key takes two presses.
 */
package com.sg007.bangbang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.account.SkillDatabase;
import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.ui.fragment.OrderAllFragment;
import com.sg007.bangbang.ui.fragment.OrderBookFragment;
import com.sg007.bangbang.ui.fragment.OrderNewFragment;
import com.sg007.bangbang.ui.fragment.PersonInfoFragment;
import com.sg007.bangbang.util.DialogUtil;
import com.sg007.bangbang.util.RequestUtil;
import com.sg007.bangbang.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Timer;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleRightText;
	private TextView titleContent;

	private LinearLayout orderNewGroup;
	private LinearLayout orderAllGroup;
	private LinearLayout personInfoGroup;
	private LinearLayout callCentreGroup;

	private ImageView orderNewImage;
	private ImageView orderAllImage;
	private ImageView personInfoImage;

	private TextView orderNewText;
	private TextView orderAllText;
	private TextView personInfoText;

	private FragmentManager fragmentManager;
	
	// 当前Tab的id
	private int currentTabId;

	/**
	 * Must run after setContentView, since every findViewById here reads the inflated
	 * activity_main layout; it ends by committing OrderNewFragment as the starting page.
	 */
	private void initViews() {

		orderNewImage = (ImageView) findViewById(R.id.controller_order_new_image);
		orderAllImage = (ImageView) findViewById(R.id.controller_order_all_image);
		personInfoImage = (ImageView) findViewById(R.id.controller_info_person_image);

		orderNewText = (TextView) findViewById(R.id.controller_order_new_text);
		orderAllText = (TextView) findViewById(R.id.controller_order_all_text);
		personInfoText = (TextView) findViewById(R.id.controller_info_person_text);

		orderAllGroup = (LinearLayout) findViewById(R.id.controller_order_all_group);
		orderNewGroup = (LinearLayout) findViewById(R.id.controller_order_new_group);
		personInfoGroup = (LinearLayout) findViewById(R.id.controller_info_person_group);
		callCentreGroup = (LinearLayout) findViewById(R.id.controller_callcentre_group);

		orderAllGroup.setOnClickListener(this);
		orderNewGroup.setOnClickListener(this);
		personInfoGroup.setOnClickListener(this);
		callCentreGroup.setOnClickListener(this);
		
		//加载技能标签database
		SkillDatabase.getInstance(MainActivity.this);

		// Marks the new-orders tab as current to match the fragment committed below, so a first
		// tap on that tab is ignored by switchTab instead of rebuilding the same fragment.
		currentTabId = R.id.controller_order_new_group;
		titleContent = (TextView) findViewById(R.id.title_content);
		titleContent.setText(getString(R.string.order_new));
		
		titleRightText = (TextView) findViewById(R.id.title_right_text);
		titleRightText.setText(getString(R.string.order_all));
		titleRightText.setOnClickListener(this);

		fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.main_container, new OrderNewFragment()).commit();

	}

	/**
	 * Each fragment case commits a fresh instance with replace, so the previous fragment is
	 * removed, not stacked, and nothing is added to the back stack. The call-centre case commits
	 * nothing and leaves currentTabId alone, so the visible page stays selected.
	 */
	private void switchTab(int id) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		switch (id) {
		case R.id.controller_order_new_group:
			// A tap on the tab already shown does nothing; otherwise the fragment, the three
			// icons, the orange or gray label colours and the title all change together.
			if (currentTabId != id) {
				transaction.replace(R.id.main_container, new OrderNewFragment())
						.commit();
				orderNewImage.setImageResource(R.drawable.controller_new_order_foucus);
				orderAllImage.setImageResource(R.drawable.controller_all_order);
				personInfoImage.setImageResource(R.drawable.controller_person_info);

				titleContent.setText(getString(R.string.order_new));

				orderNewText.setTextColor(getResources().getColor(R.color.orange));
				orderAllText.setTextColor(getResources().getColor(R.color.gray_9));
				personInfoText.setTextColor(getResources().getColor(R.color.gray_9));
				currentTabId = id;
				titleRightText.setVisibility(View.GONE);
			}
			break;
		case R.id.controller_order_all_group:
			if (currentTabId != id) {
				transaction.replace(R.id.main_container, new OrderBookFragment()).commit();
				orderAllImage.setImageResource(R.drawable.controller_all_order_focus);
				orderNewImage.setImageResource(R.drawable.controller_new_order);
				personInfoImage.setImageResource(R.drawable.controller_person_info);

				 titleContent.setText(getString(R.string.order_book));

				orderAllText.setTextColor(getResources().getColor(R.color.orange));
				orderNewText.setTextColor(getResources().getColor(R.color.gray_9));
				personInfoText.setTextColor(getResources().getColor(R.color.gray_9));
				currentTabId = id;
				// Only the booked-orders tab shows the title-right text, so the all-orders list is
				// reached only from there.
				titleRightText.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.controller_info_person_group:
			if (currentTabId != id) {
				transaction.replace(R.id.main_container, new PersonInfoFragment()).commit();
				personInfoImage.setImageResource(R.drawable.controller_person_info_focus);
				orderAllImage.setImageResource(R.drawable.controller_all_order);
				orderNewImage.setImageResource(R.drawable.controller_new_order);

				titleContent.setText(getString(R.string.person_info));

				personInfoText.setTextColor(getResources().getColor(R.color.orange));
				orderAllText.setTextColor(getResources().getColor(R.color.gray_9));
				orderNewText.setTextColor(getResources().getColor(R.color.gray_9));
				currentTabId = id;
				titleRightText.setVisibility(View.GONE);
			}
			break;
		case R.id.controller_callcentre_group:
			// 调用系统电话拨打客服电话
			RequestUtil.callService(this, getString(R.string.service_number));
			break;
		case R.id.title_right_text:
			// Here currentTabId becomes the title text's own id and the bottom icons stay as they
			// were. For example, after the Book tab and then the title text, tapping the Book tab
			// again passes its guard, reloads OrderBookFragment and shows the title text again.
			if (currentTabId != id) {
				transaction.replace(R.id.main_container, new OrderAllFragment()).commit();

				titleContent.setText(getString(R.string.order_all));
				titleRightText.setVisibility(View.GONE);
				currentTabId = id;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switchTab(v.getId());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initViews();
	}

	/**
	 * EventBus calls this on the main thread, only between onResume and onPause. Detail events
	 * open OrderDetailsActivity with the order id and a type: NEW gives 0, FINISH gives 1, BOOK
	 * gives 2; any other msg is ignored.
	 */
	public void onEventMainThread(OrderEvent event) {
		// 订单详情
		if (event.msg == EventConfig.GOTO_ORDER_DETAIL_NEW) {
			Intent intent = new Intent(this, OrderDetailsActivity.class);
			intent.putExtra("intent_order_detail", event.getId());
			intent.putExtra("intent_order_detail_type", 0);
			startActivity(intent);
		} else if (event.msg == EventConfig.GOTO_ORDER_DETAIL_BOOK) {
			Intent intent = new Intent(this, OrderDetailsActivity.class);
			intent.putExtra("intent_order_detail", event.getId());
			intent.putExtra("intent_order_detail_type", 2);
			startActivity(intent);
		} else if (event.msg == EventConfig.GOTO_ORDER_DETAIL_FINISH) {
			Intent intent = new Intent(this, OrderDetailsActivity.class);
			intent.putExtra("intent_order_detail", event.getId());
			intent.putExtra("intent_order_detail_type", 1);
			startActivity(intent);
		} else if (event.msg == EventConfig.ORDER_GIVE_UP) {
			String orderId = event.getId();
			// Give-up asks first; the order id goes to GiveUpOrderListener, which acts on the
			// dialog choice.
			DialogUtil.createDialog(this, R.array.order_give_up, null, null,
					new GiveUpOrderListener(this, orderId)).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press shows the exit tip, schedules MainActivityResetTask 2000 ms later on a
		// new Timer and consumes the key. A press while exitPressed is still true sends the
		// broadcast named by R.string.app_exit_broad, finishes, then also passes the key to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (!exitPressed) {
				exitPressed = true;
				ToastUtil.show(this, getString(R.string.exit_tip));
				new Timer().schedule(new MainActivityResetTask(this), 2000);
				return true;
			} else {
				Intent intent = new Intent();
				intent.setAction(getString(R.string.app_exit_broad));
				sendBroadcast(intent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering on pause stops events from opening screens or dialogs while another
		// activity is in front; the isRegistered checks prevent double registration across
		// repeated resumes.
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
		appState.refresh();
	}
}

/*
 * Shows one order's details by placing OrderDetailsFragment, built from the intent's order id and
 * type, into R.id.order_detail_container. While resumed, it listens for OrderEvent messages. Each
 * action becomes a confirmation dialog whose listener does the work, a phone call, or a launch of
 * the quoting, add-sorts or cancel-reason activity for the event's order id. On resume, a set
 * needRefresh flag becomes a single ORDER_REFRESH post and is then cleared.
 */
package com.sg007.bangbang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.sg007.bangbang.R;
import com.sg007.bangbang.event.EventConfig;
import com.sg007.bangbang.event.OrderEvent;
import com.sg007.bangbang.ui.fragment.OrderDetailsFragment;
import com.sg007.bangbang.util.DialogUtil;
import com.sg007.bangbang.util.PrefsUtil;
import com.sg007.bangbang.util.RequestUtil;

import de.greenrobot.event.EventBus;

public class OrderDetailsActivity extends BaseActivity {

	String orderId;
	private int orderDetailType;

	private FragmentManager fragmentManager;
	public static boolean needRefresh = false;

	/**
	 * The detail type defaults to 0 when the extra is missing; MainActivity passes 0 for new, 1
	 * for finished and 2 for booked orders.
	 */
	private void loadDetailFragment(Intent intent) {
		orderId = intent.getStringExtra("intent_order_detail");
		orderDetailType = intent.getIntExtra("intent_order_detail_type", 0);
		fragmentManager.beginTransaction()
				.replace(R.id.order_detail_container, new OrderDetailsFragment(orderId, orderDetailType))
				.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);

		fragmentManager = getSupportFragmentManager();

		loadDetailFragment(getIntent());

		appState.addActivity(this);
	}

	public void onEventMainThread(OrderEvent event) {
		// The confirm and give-up listeners get only the activity, not the event's id, unlike the
		// sign-in, finish, activate and hang listeners below.
		if (event.msg == EventConfig.ORDER_CONFIRM) {
			DialogUtil.createDialog(this, R.array.order_accept, null, null,
					new ConfirmOrderListener(OrderDetailsActivity.this)).show();
		} else if (event.msg == EventConfig.ORDER_GIVE_UP) {
			DialogUtil.createDialog(this, R.array.order_give_up, null, null,
					new GiveUpOrderDetailsListener(OrderDetailsActivity.this)).show();
		} else if (event.msg == EventConfig.ORDER_CALL) {
			// The number to dial comes from getData, not getId.
			RequestUtil.callCustomer(this, event.getData());
		} else if (event.msg == EventConfig.GOTO_ADD_OTHER_SORTS) {
			Intent intent = new Intent(this, AddOtherSortsActivity.class);
			// The order id goes through the "order_id_cache" preference instead of an intent
			// extra, so it stays stored after the activity starts.
			PrefsUtil.putString(this, "order_id_cache", event.getId());
			startActivity(intent);
		} else if (event.msg == EventConfig.GOTO_QUOTE_PRICE) {
			// Both quoting launches pass string extras with server id "0"; GOTO_QUOTE_PRICE sends
			// type "1" and GOTO_QUOTE_PRICE_ALERT sends type "0", the same values
			// MODIFI_RENOVATE_QRICE sends to RenovateQuoteActivity.
			Intent intent = new Intent(this, QuotePriceUnStandardActivity.class);
			intent.putExtra("intent_quote_price_order_id", event.getId());
			intent.putExtra("intent_quote_price_server_id", "0");
			intent.putExtra("intent_quote_price_type", "1");
			startActivity(intent);
		} else if (event.msg == EventConfig.GOTO_QUOTE_PRICE_ALERT) {
			Intent intent = new Intent(this, QuotePriceUnStandardActivity.class);
			intent.putExtra("intent_quote_price_order_id", event.getId());
			intent.putExtra("intent_quote_price_server_id", "0");
			intent.putExtra("intent_quote_price_type", "0");
			startActivity(intent);
		} else if (event.msg == EventConfig.MODIFI_RENOVATE_QRICE) {
			Intent intent = new Intent(this, RenovateQuoteActivity.class);
			intent.putExtra("intent_quote_price_order_id", event.getId());
			intent.putExtra("intent_quote_price_server_id", "0");
			intent.putExtra("intent_quote_price_type", "0");
			startActivity(intent);
		} else if (event.msg == EventConfig.ORDER_CANCEL) {
			// Cancel status is 0 for a normal cancel and 1 for ORDER_CANCEL_LAST_ONE;
			// OrderCancelReasonActivity reads it with default 0.
			Intent intent = new Intent(this, OrderCancelReasonActivity.class);
			intent.putExtra("intent_order_cancel_id", event.getId());
			intent.putExtra("intent_order_cancel_status", 0);
			startActivity(intent);
		} else if (event.msg == EventConfig.ORDER_CANCEL_LAST_ONE) {
			Intent intent = new Intent(this, OrderCancelReasonActivity.class);
			intent.putExtra("intent_order_cancel_id", event.getId());
			intent.putExtra("intent_order_cancel_status", 1);
			startActivity(intent);
		} else if (event.msg == EventConfig.ORDER_SIGIN) {
			String id = event.getId();
			DialogUtil.createDialog(this, R.array.order_sigin, null, null,
					new SignInOrderListener(OrderDetailsActivity.this, id)).show();
		} else if (event.msg == EventConfig.ORDER_FINISH) {
			String id = event.getId();
			DialogUtil.createDialog(this, R.array.order_finish, null, null, new FinishOrderListener(
					OrderDetailsActivity.this, id)).show();
		} else if (event.msg == EventConfig.ORDER_ACTIVATING) {
			String id = event.getId();
			DialogUtil.createDialog(this, R.array.order_activating, null, null, new ActivateOrderListener(
					OrderDetailsActivity.this, id)).show();
		} else if (event.msg == EventConfig.ORDER_HANG) {
			String id = event.getId();
			DialogUtil.createDialog(this, R.array.order_hang, null, null, new HangOrderListener(
					OrderDetailsActivity.this, id)).show();
		}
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
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		super.onResume();
		// needRefresh is public static, so any class can ask for a reload; posting once and
		// clearing the flag gives one ORDER_REFRESH per request. This activity's own handler has
		// no ORDER_REFRESH branch, so it ignores the event.
		if(needRefresh){
			OrderEvent event = new OrderEvent(EventConfig.ORDER_REFRESH);
			EventBus.getDefault().post(event);			
			needRefresh = false;
		}
	}
}

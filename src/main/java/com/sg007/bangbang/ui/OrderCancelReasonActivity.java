/*
 * Lets the user pick a reason for cancelling an order and submits it. onCreate builds the views,
 * then initData reads the order id and status from the intent and sends CancelReasonRequest with a
 * handler given this activity. Tapping a row marks that reason as the only selected one and
 * records its code, and the last row also reveals a free-text field. Confirm sends
 * CancelOrderRequest with the order id, the chosen code and the field text, and is refused with a
 * toast until a code is chosen.
 */
package com.sg007.bangbang.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.bean.OrderCancelReasonEntity;
import com.sg007.bangbang.bean.OrderCancelReasonEntity.OrderCancelReason;
import com.sg007.bangbang.http.request.order.CancelOrderRequest;
import com.sg007.bangbang.http.request.order.CancelReasonRequest;
import com.sg007.bangbang.ui.adapter.OrderCancelReasonAdapter;
import com.sg007.bangbang.util.ToastUtil;
import com.sg007.bangbang.view.ClearableEditText;
import com.sg007.bangbang.view.CustomListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderCancelReasonActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageView backArrow;
	private TextView titleContent;
	private Button confirmButton;
	private Button cancelButton;
	private LinearLayout otherReasonGroup;
	private ClearableEditText otherReasonInput;

	private CustomListView reasonList;
	private List<OrderCancelReason> reasons;
	OrderCancelReasonAdapter reasonAdapter;
	/**
	 * selectedPosition starts at -1 so no row matches it at first; selectedCode stays null until a
	 * row is tapped, which is what the confirm check tests.
	 */
	private int selectedPosition = -1;
	private String selectedCode;

	private String orderId;
	int cancelStatus;
	public static boolean needRefresh = false;

	private void initViews() {
		confirmButton = (Button) findViewById(R.id.activity_order_cancel_reason_confirm);
		cancelButton = (Button) findViewById(R.id.activity_order_cancel_reason_cancel);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		backArrow = (ImageView) findViewById(R.id.title_left_arrow);
		backArrow.setOnClickListener(this);
		backArrow.setVisibility(View.VISIBLE);

		titleContent = (TextView) findViewById(R.id.title_content);
		titleContent.setVisibility(View.VISIBLE);
		titleContent.setText(getString(R.string.order_cancel_reason));

		otherReasonGroup = (LinearLayout) findViewById(R.id.activity_order_cancel_reason_group);
		otherReasonInput = (ClearableEditText) findViewById(R.id.activity_order_cancel_reason_other);

		reasonList = (CustomListView) findViewById(R.id.activity_order_cancel_reason_list);

		// The adapter is given this same list object, so the items held in reasons are what the
		// list view shows.
		reasons = new ArrayList<OrderCancelReason>();
		reasonAdapter = new OrderCancelReasonAdapter(this, reasons);
		reasonList.setAdapter(reasonAdapter);
		reasonList.setOnItemClickListener(this);
	}

	private void initData() {
		orderId = getIntent().getStringExtra("intent_order_cancel_id");
		cancelStatus = getIntent().getIntExtra("intent_order_cancel_status", 0);
		new CancelReasonRequest(this).send(this, new CancelReasonListHandler(this, OrderCancelReasonEntity.class));
	}

	/**
	 * peekDecorView returns null if the window's decor view has not been created yet, and then
	 * there is no window token to hide the keyboard from.
	 */
	private void hideKeyboard() {
		View view = getWindow().peekDecorView();
		if(view != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_arrow:
			finish();
			break;
		case R.id.activity_order_cancel_reason_cancel:
			finish();
			break;
		case R.id.activity_order_cancel_reason_confirm:
			if (selectedCode == null) {
				ToastUtil.show(this, getString(R.string.cancel_reason));
			} else {
				// The other-reason text is sent on every confirm, even when another row was chosen
				// and the field is hidden, so it may carry text typed earlier.
				new CancelOrderRequest(this, orderId, selectedCode, otherReasonInput.getText().toString()).send(this,
						new CancelOrderHandler(this, BaseEntity.class));
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_cancel_reason);
		initViews();
		initData();
		appState.addActivity(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (selectedPosition == position) {
			return;
		} else {
		// The last row is the other-reason choice: it shows the input group, while any other row
		// hides it and dismisses the keyboard.
		if(position == reasonAdapter.getCount()-1){
			otherReasonGroup.setVisibility(View.VISIBLE);
		}else{
			otherReasonGroup.setVisibility(View.GONE);
			hideKeyboard();
		}
		// Status 1 marks the tapped row and 0 every other one; for example, tapping position 2 of
		// four rows leaves statuses 0, 0, 1, 0, and notifyDataSetChanged then redraws the list.
		for (int i = 0; i < reasons.size(); i++) {
			if (i == position) {
				reasons.get(i).setStatus(1);
			} else {
				reasons.get(i).setStatus(0);
			}
		}
		
		selectedCode = ((OrderCancelReason) reasonAdapter.getItem(position)).getCode();
		reasonAdapter.notifyDataSetChanged();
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
	}
}

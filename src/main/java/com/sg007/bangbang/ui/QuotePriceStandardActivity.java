/*
 * Shows the quote for one repair item on an order and lets the worker change the labour count
 * before confirming. initViews reads the order, server and quote type from the Intent and sends
 * QuotePriceRequest, with QuotePriceStandardResponseHandler handling the reply. The plus and minus
 * buttons change the first repair's labour number and the quote's labour total on the quote field.
 * Confirm writes total into the quote's cost total and sends the whole quote as JSON in
 * QuotePriceChangeRequest. While quote is null, the plus, minus and confirm buttons do nothing.
 */
package com.sg007.bangbang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.bean.QuotePriceEntity;
import com.sg007.bangbang.bean.Repair;
import com.sg007.bangbang.http.request.order.QuotePriceChangeRequest;
import com.sg007.bangbang.http.request.order.QuotePriceRequest;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

/**
 *
 * 类说明	规格报价
 */
public class QuotePriceStandardActivity extends BaseActivity implements
		View.OnClickListener {

	// 页面元素
	private TextView titleText;
	private ImageView backArrow;
	private TextView projectNameText;
	private TextView priceText;
	private TextView totalText;
	private TextView numberText;
	private ImageView subButton;
	private ImageView plusButton;
	private Button confirmButton;
	private Button cancelButton;

	private String orderId;

	/**
	 * Total sent on confirm: set from the quote's cost total when shown, and from the first
	 * repair's total labour after each plus or minus.
	 */
	private float total;

	private String serverId;
	private String quoteType;
	
	/**
	 * Package-private and not assigned in this class; the buttons check it for null before use.
	 */
	QuotePriceEntity.QuotePrice quote;

	/**
	 * 初始化页面元素
	 */
	private void initViews() {
		backArrow = (ImageView) findViewById(R.id.title_left_arrow);
		backArrow.setOnClickListener(this);
		backArrow.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_content);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.quote_price));

		confirmButton = (Button) findViewById(R.id.activity_quote_price_standard_confirm);
		cancelButton = (Button) findViewById(R.id.activity_quote_price_standard_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		projectNameText = (TextView) findViewById(R.id.activity_quote_price_standard_projcet_name);

		priceText = (TextView) findViewById(R.id.activity_quote_price_standard_price);
		numberText = (TextView) findViewById(R.id.activity_quote_price_standard_number);

		subButton = (ImageView) findViewById(R.id.activity_quote_price_standard_sub);
		plusButton = (ImageView) findViewById(R.id.activity_quote_price_standard_plus);

		totalText = (TextView) findViewById(R.id.quote_price_standard_total);
		
		subButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		
		final Intent intent = getIntent();
		this.orderId = intent.getStringExtra("intent_quote_price_order_id");
		this.serverId = intent.getStringExtra("intent_quote_price_server_id");
		this.quoteType = intent.getStringExtra("intent_quote_price_type");
		
		// The quote request is sent as soon as the views are ready, so every screen opening
		// fetches a fresh quote.
		requestQuote();
	}
	/**
	 * Show quote items.
	 * @param quote
	 */
	final void showQuote(QuotePriceEntity.QuotePrice quote) {
		try {
			Repair repair = quote.getRepairList().get(0);
			numberText.setText("" + repair.getLabourNumber());
			// The active minus icon is used only when the count can still go down.
			if (repair.getLabourNumber() > 1) {
				subButton.setImageResource(R.drawable.number_sub);
			}
			DecimalFormat df = new DecimalFormat("##0.00");
			priceText.setText(df.format(repair.getLabourPrice()));
			projectNameText.setText("" + repair.getName());
			totalText.setText(df.format(quote.getCostTotal()));
			total = quote.getCostTotal();
		} catch (Exception e) {
		}
	}
	private void requestQuote() {
		QuotePriceRequest request = new QuotePriceRequest(this, orderId, serverId, quoteType, "1");
		request.send(this, new QuotePriceStandardResponseHandler(this, QuotePriceEntity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_left_arrow:
			finish();
			break;
		case R.id.activity_quote_price_standard_cancel:
			finish();
			break;
		case R.id.activity_quote_price_standard_plus:
			if (quote != null) {
				// Moving up from 1 makes minus usable again.
				if (quote.getRepairList().get(0).getLabourNumber() == 1) {
					subButton.setImageResource(R.drawable.number_sub);
					subButton.setClickable(true);
				}
				quote.getRepairList().get(0)
						.setLabourNumber(quote.getRepairList().get(0).getLabourNumber() + 1);
				// Adds one unit price to the labour total, e.g. price 30 at count 1 with total 30
				// becomes count 2 with total 60.
				quote.setLabourCostTotal(quote.getLabourCostTotal() + quote.getRepairList().get(0).getLabourPrice());
				DecimalFormat df = new DecimalFormat("##0.00");
				totalText.setText(df.format(quote.getLabourCostTotal()));
				total=quote.getRepairList().get(0).getTotalLabour();
				numberText.setText("" + quote.getRepairList().get(0).getLabourNumber());
			}
			break;
		case R.id.activity_quote_price_standard_sub:
			if (quote != null) {
				// The count never goes below 1; at 1 the minus button stops being clickable and
				// shows its inactive icon.
				if (quote.getRepairList().get(0).getLabourNumber() > 1) {
					quote.getRepairList().get(0)
							.setLabourNumber(quote.getRepairList().get(0).getLabourNumber() - 1);
					quote.setLabourCostTotal(quote.getLabourCostTotal() - quote.getRepairList().get(0).getLabourPrice());
					DecimalFormat df = new DecimalFormat("##0.00");
					totalText.setText(df.format(quote.getLabourCostTotal()));
					if (quote.getRepairList().get(0).getLabourNumber() == 1) {
						subButton.setClickable(false);
						subButton.setImageResource(R.drawable.number_sub_no);
					}
				}
				total=quote.getRepairList().get(0).getTotalLabour();
				numberText.setText("" + quote.getRepairList().get(0).getLabourNumber());
			}
			break;
		case R.id.activity_quote_price_standard_confirm:
			if (quote != null) {
				// Copies total into the cost total before serializing, so the server receives the
				// adjusted amount; gson comes from BaseActivity.
				quote.setCostTotal(total);
				QuotePriceChangeRequest request = new QuotePriceChangeRequest(
						this, gson.toJson(quote));
				request.send(this, new QuotePriceStandardOrderHandler(
						this, BaseEntity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quote_price_standard);
		initViews();
		appState.addActivity(this);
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

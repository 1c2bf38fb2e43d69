/*
 * Lets a worker edit a non-standard quote. It loads the quote for the order, splits each total
 * into a base and an extra part, and shows the repair lines, editable material and wage fields and
 * three running totals. The RepairPriceListener callbacks store new extra amounts and redraw the
 * totals. Confirm is blocked while either invalid flag is set; otherwise it rebuilds the quote's
 * totals from base plus extra and posts the quote as JSON.
 */
package com.sg007.bangbang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.bean.QuotePriceEntity;
import com.sg007.bangbang.bean.QuotePriceEntity.QuotePrice;
import com.sg007.bangbang.http.request.order.QuotePriceChangeRequest;
import com.sg007.bangbang.http.request.order.QuotePriceRequest;
import com.sg007.bangbang.ui.adapter.RepairAdapter;
import com.sg007.bangbang.ui.adapter.RepairPriceListener;
import com.sg007.bangbang.util.ToastUtil;
import com.sg007.bangbang.view.CustomListView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class QuotePriceUnStandardActivity extends BaseActivity implements View.OnClickListener, RepairPriceListener {
    private TextView titleText;
    private ImageView backArrow;
    private Button cancelButton;
    private Button confirmButton;

    private CustomListView repairListView;
    private RepairAdapter repairAdapter;

    private EditText materielEditText;
    private EditText wageEditText;

    /**
     * When either flag is true, confirm shows a format-error toast and sends nothing. Like the
     * cost fields, these are package-visible, so other classes in this package can reach them.
     */
    boolean wageInvalid;
    boolean materielInvalid;

    /**
     * Extras and otherCost are the parts of each total above the base costs labourCost and
     * materielCost.
     */
    float labourExtra;
    float materielExtra;
    float otherCost;
    float labourCost;

    float materielCost;

    TextView totalPriceText;
    TextView materielTotalText;
    TextView wageTotalText;
    QuotePrice quotePrice;

    private String orderId;
    private String serverId;
    private String type;

    /**
     * Splits the quote's totals into parts. Example: costTotal 150, materielCost 40 and labourCost
     * 60 give otherCost 50; labourCostTotal 80 gives labourExtra 20; materielCostTotal 55 gives
     * materielExtra 15.
     */
    void fillQuotePrice(QuotePrice quotePrice) {
        repairAdapter.appendItems(quotePrice.getRepairList());
        materielCost = quotePrice.getMaterielCost();
        labourCost = quotePrice.getLabourCost();
        otherCost = quotePrice.getCostTotal()-materielCost-labourCost;
        labourExtra = quotePrice.getLabourCostTotal()-labourCost;
        materielExtra = quotePrice.getMaterielCostTotal() - materielCost;
        // "##0.00" always shows two decimals and at least one integer digit, so 5 shows as "5.00"
        // and 0.5 as "0.50". A dot whatever the locale, since the fields' watchers parse them.
        DecimalFormat df = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        materielEditText.setText(df.format(materielCost));
        wageEditText.setText(df.format(labourCost));
        repairAdapter.loadTotals(this);
    }

    private void initViews() {
        totalPriceText = (TextView) findViewById(R.id.quote_price_total);
        wageTotalText = (TextView) findViewById(R.id.quote_price_wage);
        materielTotalText = (TextView) findViewById(R.id.quote_price_stuff);
        repairListView = (CustomListView) findViewById(R.id.quote_price_listview);
        cancelButton = (Button) findViewById(R.id.activity_quote_price_cancle);
        confirmButton = (Button) findViewById(R.id.activity_quote_price_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backArrow = (ImageView) findViewById(R.id.title_left_arrow);
        backArrow.setOnClickListener(this);
        backArrow.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.title_content);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.quote_price));

        materielEditText = (EditText) findViewById(R.id.activity_quote_price_stuff);
        wageEditText = (EditText) findViewById(R.id.activity_quote_price_wage);
        addTextWatchers();

        // These three extras identify the quote to load; a missing one is read as null and passed
        // on as is.
        Intent intent = getIntent();
        orderId = intent.getStringExtra("intent_quote_price_order_id");
        serverId = intent.getStringExtra("intent_quote_price_server_id");
        type = intent.getStringExtra("intent_quote_price_type");

        // Created before requestQuotePrice, so the adapter exists before any reply can arrive.
        repairAdapter = new RepairAdapter(this, this, null);
        requestQuotePrice();
        repairListView.setAdapter(repairAdapter);

    }

    private void addTextWatchers() {
        wageEditText.addTextChangedListener(new UnStandardWageWatcher(this));
        materielEditText.addTextChangedListener(new UnStandardMaterielWatcher(this));
    }

    private void requestQuotePrice() {
        new QuotePriceRequest(this, orderId, serverId, type, "2")
                .send(this, new QuotePriceUnStandardResponseHandler(this, QuotePriceEntity.class));
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists; otherwise it does nothing.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public float getOtherCost() {
        return otherCost;
    }

    /**
     * price becomes the new otherCost. The shown total adds both base costs but not the extras:
     * labourCost 60, materielCost 40 and price 50 show "150.00", formatted with the default
     * locale's symbols.
     */
    @Override
    public void setTotalPrice(float price) {
        DecimalFormat df = new DecimalFormat("##0.00");
        totalPriceText.setText(df.format(labourCost + price + materielCost));
        this.otherCost = price;
    }

    public float getLabourExtra() {
        return labourExtra;
    }
    @Override
    public void setLabourTotal(float price) {
        // price becomes the new labour extra, and the wage total shows labourCost plus it: 60 and
        // 20 show "80.00".
        DecimalFormat df = new DecimalFormat("##0.00");
        wageTotalText.setText(df.format(labourCost + price));
        this.labourExtra = price;
    }

    public float getMaterielExtra() {
        return materielExtra;
    }

    @Override
    public void setMaterielTotal(float price) {
        // price becomes the new material extra, and the material total shows materielCost plus it:
        // 40 and 15 show "55.00".
        DecimalFormat df = new DecimalFormat("##0.00");
        materielTotalText.setText(df.format(materielCost + price));
        this.materielExtra = price;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击返回箭头
            case R.id.title_left_arrow:
                finish();
                break;
            // 点击取消
            case R.id.activity_quote_price_cancle:
                finish();
                break;
            // 点击发送报价
            case R.id.activity_quote_price_confirm:
                // The keyboard is hidden and both fields lose focus before the invalid flags are
                // read.
                hideKeyboard();
                if (materielEditText.hasFocus()) {
                    materielEditText.clearFocus();
                }
                if (wageEditText.hasFocus()) {
                    wageEditText.clearFocus();
                }

                if (wageInvalid || materielInvalid) {
                    ToastUtil.show(this, getString(R.string.format_error));
                    break;
                }

                // Nothing is sent while quotePrice is null. Each total is rebuilt from base plus
                // extra: a labour base of 60 plus an extra of 20 gives labourCostTotal 80, and 60
                // + 40 + 50 other gives costTotal 150.
                if (quotePrice != null) {
                    quotePrice.setCostTotal(otherCost+labourCost+materielCost);
                    quotePrice.setLabourCost(labourCost);
                    quotePrice.setLabourCostTotal(labourCost+labourExtra);
                    quotePrice.setMaterielCost(materielCost);
                    quotePrice.setMaterielCostTotal(materielCost+materielExtra);
                    quotePrice.setRepairList(repairAdapter.getItems());
                    // The whole quote, including the adapter's repair list, is serialized with
                    // gson as the request body.
                    new QuotePriceChangeRequest(this, gson.toJson(quotePrice))
                            .send(this, new QuotePriceUnStandardOrderHandler(this, BaseEntity.class));
                }

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_price);
        initViews();
        appState.addActivity(this);
    }

    @Override
    protected void onPause() {
        // Unregistered on pause and registered again on resume, so events arrive only while this
        // screen is in front. The isRegistered checks stop either call from running twice.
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

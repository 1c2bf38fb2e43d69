/*
 * Shows four service-category tabs above a list of their subcategories and switches the list when
 * a tab is tapped. initViews wires the views, marks the repair tab as selected, creates an adapter
 * with no items and then sends the category request, whose callback is built with
 * ServiceFirstListEntity. selectSort fills the adapter from serviceFirsts using a fixed index per
 * tab. It also restyles icons and labels so the tapped tab is highlighted and the other three are
 * reset.
 */
package com.sg007.bangbang.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.ServiceFirst;
import com.sg007.bangbang.bean.ServiceFirstListEntity;
import com.sg007.bangbang.http.request.order.AddOtherSortsRequest;
import com.sg007.bangbang.ui.adapter.ServiceSecondAdapter;
import com.sg007.bangbang.view.CustomListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddOtherSortsActivity extends BaseActivity implements OnClickListener {

	private LinearLayout repairLayout;
	private LinearLayout installLayout;
	private LinearLayout conserveLayout;
	private LinearLayout retreadLayout;
	
	/**
	 * Created with null items in initViews; selectSort replaces its contents and passes an empty
	 * list instead of null when no data fits.
	 */
	ServiceSecondAdapter adapter;
	private CustomListView listView;
	
	private TextView repairText;
	private TextView installText;
	private TextView conserveText;
	private TextView retreadText;
	
	private TextView repairImage;
	private TextView installImage;
	private TextView conserveImage;
	private TextView retreadImage;
	
	/**
	 * Top-level categories, read by selectSort by position; while this is null or shorter than a
	 * tab's index needs, that tab shows an empty list.
	 */
	List<ServiceFirst> serviceFirsts;
	private ImageView backArrow;
	private TextView titleText;
	
	
	/**
	 * View id of the highlighted tab; selectSort does nothing for a tab equal to it, so tapping
	 * the current tab never reloads or restyles.
	 */
	private int selectedId;
	
	private void initViews() {
		repairLayout = (LinearLayout) findViewById(R.id.other_sort_repair);
		installLayout = (LinearLayout) findViewById(R.id.other_sort_install);
		conserveLayout = (LinearLayout) findViewById(R.id.other_sort_conserve);
		retreadLayout = (LinearLayout) findViewById(R.id.other_sort_retread);
		listView = (CustomListView) findViewById(R.id.add_other_sort_listview);
		repairLayout.setOnClickListener(this);
		installLayout.setOnClickListener(this);
		// The conserve tab gets no click listener and is disabled, so onClick receives taps only
		// from repair, install, retread and the back arrow.
		conserveLayout.setEnabled(false);
		retreadLayout.setOnClickListener(this);
		repairImage = (TextView) findViewById(R.id.other_sort_repair_image);
		installImage = (TextView) findViewById(R.id.other_sort_install_image);
		conserveImage = (TextView) findViewById(R.id.other_sort_conserve_image);
		retreadImage = (TextView) findViewById(R.id.other_sort_retread_image);
		repairText = (TextView) findViewById(R.id.other_sort_repair_text);
		installText = (TextView) findViewById(R.id.other_sort_install_text);
		conserveText = (TextView) findViewById(R.id.other_sort_conserve_text);
		retreadText = (TextView) findViewById(R.id.other_sort_retread_text);
		backArrow = (ImageView) findViewById(R.id.title_left_arrow);
		backArrow.setVisibility(View.VISIBLE);
		backArrow.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_content);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.other_sort));
		// Marks repair as current without calling selectSort, so the first repair tap is ignored
		// and the list stays as the adapter was created until another tab is chosen.
		selectedId = R.id.other_sort_repair;
		adapter = new ServiceSecondAdapter(this, null);
		listView.setAdapter(adapter);
		
		// Runs on every onCreate, so each new instance of the screen fetches the categories again.
		loadServiceSorts();
	}

	@Override
	public void onClick(View v) {
		// The back arrow shares this listener; selectSort handles its id by finishing the screen.
		selectSort(v.getId());
	}

	/**
	 * Tab-to-index mapping: repair uses 0, retread 1, install 2, conserve 3, and each branch
	 * checks the size against index plus one. Example: with two categories loaded, tapping install
	 * fails the size < 3 test and clears the list, while retread shows the children of item 1.
	 */
	private void selectSort(int viewId) {
		switch (viewId) {
		case R.id.other_sort_repair:
			if (viewId != selectedId) {
				// The size test comes before get(0) in the short-circuit chain, so a null or empty
				// list gives an empty adapter without going out of range.
				if (serviceFirsts == null || serviceFirsts.size() < 1
						|| serviceFirsts.get(0) == null)
					adapter.replaceItems(new ArrayList<>());
				else
					adapter.replaceItems(serviceFirsts.get(0).getChild());
				selectedId = viewId;
				// Focus drawable and orange text for the chosen tab, normal drawable and gray_6
				// for the rest; the other branches do the same for their own tab.
				repairImage.setBackgroundResource(R.drawable.repair_focus);
				installImage.setBackgroundResource(R.drawable.install_normal);
				conserveImage.setBackgroundResource(R.drawable.conserve_normal);
				retreadImage.setBackgroundResource(R.drawable.retread_normal);
				repairText.setTextColor(getResources().getColor(R.color.orange));
				installText.setTextColor(getResources().getColor(R.color.gray_6));
				conserveText.setTextColor(getResources().getColor(R.color.gray_6));
				retreadText.setTextColor(getResources().getColor(R.color.gray_6));
			}
			break;
		case R.id.other_sort_install:
			if (viewId != selectedId) {
				if (serviceFirsts == null || serviceFirsts.size() < 3
						|| serviceFirsts.get(2) == null)
					adapter.replaceItems(new ArrayList<>());
				else 
					adapter.replaceItems(serviceFirsts.get(2).getChild());
				selectedId = viewId;
				installImage.setBackgroundResource(R.drawable.install_focus);
				conserveImage.setBackgroundResource(R.drawable.conserve_normal);
				repairImage.setBackgroundResource(R.drawable.repair_normal);
				retreadImage.setBackgroundResource(R.drawable.retread_normal);
				installText.setTextColor(getResources().getColor(R.color.orange));
				conserveText.setTextColor(getResources().getColor(R.color.gray_6));
				repairText.setTextColor(getResources().getColor(R.color.gray_6));
				retreadText.setTextColor(getResources().getColor(R.color.gray_6));
			}
			break;
		case R.id.other_sort_conserve:
			if (viewId != selectedId) {
				if (serviceFirsts == null || serviceFirsts.size() < 4
						|| serviceFirsts.get(3) == null)
					adapter.replaceItems(new ArrayList<>());
				else 
					adapter.replaceItems(serviceFirsts.get(3).getChild());
				selectedId = viewId;
				installImage.setBackgroundResource(R.drawable.install_normal);
				conserveImage.setBackgroundResource(R.drawable.conserve_focus);
				repairImage.setBackgroundResource(R.drawable.repair_normal);
				retreadImage.setBackgroundResource(R.drawable.retread_normal);
				installText.setTextColor(getResources().getColor(R.color.gray_6));
				repairText.setTextColor(getResources().getColor(R.color.gray_6));
				conserveText.setTextColor(getResources().getColor(R.color.orange));
				retreadText.setTextColor(getResources().getColor(R.color.gray_6));
			}
			break;
		case R.id.other_sort_retread:
			if (viewId != selectedId) {
				if (serviceFirsts == null || serviceFirsts.size() < 2
						|| serviceFirsts.get(1) == null)
					adapter.replaceItems(new ArrayList<>());
				else 
					adapter.replaceItems(serviceFirsts.get(1).getChild());
				selectedId = viewId;
				installImage.setBackgroundResource(R.drawable.install_normal);
				conserveImage.setBackgroundResource(R.drawable.conserve_normal);
				repairImage.setBackgroundResource(R.drawable.repair_normal);
				retreadImage.setBackgroundResource(R.drawable.retread_focus);
				installText.setTextColor(getResources().getColor(R.color.gray_6));
				conserveText.setTextColor(getResources().getColor(R.color.gray_6));
				repairText.setTextColor(getResources().getColor(R.color.gray_6));
				retreadText.setTextColor(getResources().getColor(R.color.orange));
			}
			break;
		case R.id.title_left_arrow:
			finish();
			break;
		}
	}
	
	private void loadServiceSorts(){
		AddOtherSortsRequest addOtherSortsRequest = new AddOtherSortsRequest(this);
		AddOtherSortsCallback addOtherSortsCallback = new AddOtherSortsCallback(this, ServiceFirstListEntity.class);
		addOtherSortsRequest.send(this, addOtherSortsCallback);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_other_sort);
		initViews();
		appState.addActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered only while resumed, so the EventBus handlers inherited from BaseActivity
		// react only while this screen is in the foreground; isRegistered prevents a second
		// registration.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

}

package com.sg007.bangbang.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sg007.bangbang.R;
import com.sg007.bangbang.ui.adapter.GuideViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
	
	private List<View> pages;
	private ViewPager viewPager;
	private GuideViewPagerAdapter adapter;
	
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.activity_guide_viewpager);
		pages = new ArrayList<View>();
		adapter = new GuideViewPagerAdapter(pages, this);
		viewPager.setAdapter(adapter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		// Runs after setContentView because initViews looks up the pager in that layout.
		initViews();
	}
}

/*
 * Pages a fixed list of views for a ViewPager and, once the last page becomes the primary one,
 * opens the login screen and finishes the hosting activity. Each page's key object is the view
 * itself, which isViewFromObject compares by identity.
 */
package com.sg007.bangbang.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sg007.bangbang.ui.LoginActivity;

import java.util.List;

/**
 * 导引页面适配器
 */
public class GuideViewPagerAdapter extends PagerAdapter {

	private Activity activity;

	// 界面列表
	private List<View> views;

	public GuideViewPagerAdapter(List<View> views, Activity activity) {
		this.activity = activity;
		this.views = views;
	}

	// 销毁position位置的界面
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));

	}
	
	/**
	 * Finishing right after starting login keeps the guide off the back stack, and it makes
	 * isFinishing true, which the check in setPrimaryItem reads.
	 */
	private void goToLogin(){
		// 设置查看后进入登录界面
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	// 获取当前窗口界面的数量
	@Override
	public int getCount() {
		// A null list counts as zero pages.
		if (views != null) {
			return views.size();
		}
		return 0;
	}

	// 初始化position位置的界面
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		//最后一页时进入登录界面
		if(position == views.size()-1 && !activity.isFinishing()){
			// Fires once the last page is the one shown, not when the pager builds it ahead.
			goToLogin();
		}
	}

	// 判断是否由对象生成界面
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

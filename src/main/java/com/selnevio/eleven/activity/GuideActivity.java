/*
 * Shows a swipeable introduction of five images with a row of dot indicators, then leads to the
 * login and register screen. onCreate binds the views and fixes the image ids. onResume builds one
 * page and one dot per image, wraps the pages in a GuidePagerAdapter and attaches listeners that
 * each hold this activity. onPause drops pages and dots so every resume rebuilds them.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

	private ViewPager viewPager;
	LinearLayout indicatorLayout;
	TextView loginButton;
	GuidePagerAdapter adapter = null;

	private List pageViews; // viewpager子views集合

	int[] imageIds; // viewpager图片id

	/**
	 * 将view添加到viewPager
	 */
	private void loadPageViews() {
		// The list is appended to rather than replaced, so each call adds imageIds.length views;
		// onPause clears it first, which keeps a second resume at five pages instead of ten.
		if (pageViews == null) {
			pageViews = new ArrayList();
		}
		for (int i = 0; i < imageIds.length; i++) {
			pageViews.add(createPageView(imageIds[i]));
		}
		addIndicators(imageIds.length);
	}

	/**
	 * 添加按钮
	 * 
	 * @param count
	 */
	private void addIndicators(int count) {
		for (int i = 0; i < count; i++) {
			View view = createIndicator();
			indicatorLayout.addView(view);
		}
		// Needs at least one image, since child 0 must exist; it also relies on onPause having
		// emptied the row, or dots from an earlier resume would stay in front of the new ones.
		indicatorLayout.getChildAt(0).setSelected(true); // 初始状态，将第一个点设置为选中状态
	}

	/**
	 * 子view值及图片设置
	 * 
	 * @param imageRes
	 */
	private View createPageView(int imageRes) {
		View view = LayoutInflater.from(this).inflate(R.layout.view_image, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		imageView.setImageResource(imageRes);
		return view;
	}

	private View createIndicator() {
		return LayoutInflater.from(this).inflate(R.layout.view_selector, null);
	}

	final void goToLogin() {
		ElevenApplication.database.setValue("first_login", "1");
		startActivity(new Intent(GuideActivity.this, LoginAndRegisterActivity.class));
		// finish() takes the guide off the back stack, so Back from the next screen does not
		// return here; the transition override follows it so it applies to this exit.
		finish();
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		indicatorLayout = (LinearLayout) findViewById(R.id.guide_indicator_layout);
		loginButton = (TextView) findViewById(R.id.guide_login_button);

		pageViews = new ArrayList(); // 装载child view
		imageIds = new int[] { R.drawable.intro_one, R.drawable.intro_two, R.drawable.intro_three, R.drawable.intro_four,
				R.drawable.intro_five };
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (pageViews.size() > 0) {
			pageViews.clear();
		}
		// Removing the dots and notifying the adapter right after emptying the list keeps the
		// pager in step with its now empty data; adapter is set in onResume, which runs before
		// every onPause.
		indicatorLayout.removeAllViews();
		adapter.notifyDataSetChanged();
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (loginButton != null)
			loginButton.setVisibility(View.GONE);
		if (indicatorLayout != null)
			indicatorLayout.setVisibility(View.VISIBLE);

		loadPageViews(); // 装载child view
		adapter = new GuidePagerAdapter(GuideActivity.this, pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(GuideActivity.this));
		loginButton.setOnClickListener(new GuideClickListener(GuideActivity.this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (pageViews.size() > 0) {
			pageViews.clear();
		}
		System.gc();
	}
}

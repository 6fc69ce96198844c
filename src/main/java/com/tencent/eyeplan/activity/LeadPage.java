package com.tencent.eyeplan.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huyan.share.R;
import com.tencent.eyeplan.util.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lead pages shown at start: one image per page with its title and a dot; the last page offers the
 * enter button to the main screen. The pages advance by themselves every few seconds.
 */
public class LeadPage extends Activity implements Runnable {
	static final long AUTO_SCROLL_MS = 4000;

	Context context;
	ViewPager viewPager;
	int currentPage = 0;
	/**
	 * titles holds one entry per image, at the same index.
	 */
	int[] leadImages = { R.drawable.lead_page1, R.drawable.lead_page2, R.drawable.lead_page3 };
	String[] titles = { "计时护眼，用眼有度", "一键防辐射，夜里不刺眼", "儿童保护，放心交给孩子" };
	View enterButton;
	List dotViews = new ArrayList();
	TextView titleView;
	private Handler handler = new LeadPageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lead_page);
		context = this;
		titleView = (TextView) findViewById(R.id.tvLeadTitle);
		enterButton = findViewById(R.id.btEnter);
		enterButton.setOnClickListener(new LeadPageEnterClick(this));
		ViewGroup dots = (ViewGroup) findViewById(R.id.llDots);
		// This is 10 dp in pixels. At density 2.0, each dot is 20 px with 10 px margins on both
		// sides.
		int size = (int) (10 * getResources().getDisplayMetrics().density);
		List<View> pages = new ArrayList<View>();
		for (int image : leadImages) {
			ImageView page = new ImageView(this);
			page.setImageResource(image);
			page.setScaleType(ImageView.ScaleType.FIT_CENTER);
			pages.add(page);
			View dot = new View(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			dots.addView(dot, params);
			dot.setBackgroundResource(R.drawable.dot_normal);
			dotViews.add(dot);
		}
		viewPager = (ViewPager) findViewById(R.id.vpLead);
		viewPager.setAdapter(new TabPagerAdapter(pages));
		LeadPageScrollListener scrollListener = new LeadPageScrollListener(this);
		viewPager.setOnPageChangeListener(scrollListener);
		// Called by hand because setting the adapter fires no page change for page 0.
		scrollListener.showPage(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts a new countdown, and onPause removes it so nothing is posted while
		// hidden.
		handler.postDelayed(this, AUTO_SCROLL_MS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(this);
	}

	/**
	 * Advances to the next page until the last one, where the user enters by the button.
	 */
	@Override
	public void run() {
		// Rescheduling stops at the last page (index 2 of 3), so the chain of posts ends there.
		if (currentPage < leadImages.length - 1) {
			currentPage++;
			handler.sendEmptyMessage(0);
			handler.postDelayed(this, AUTO_SCROLL_MS);
		}
	}
}

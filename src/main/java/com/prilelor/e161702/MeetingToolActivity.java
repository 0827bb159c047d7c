/*
 * Sets up two tabs over a two-page pager and keeps them in step. onCreate builds the tabs first,
 * then the pager adapter from getFragments. The fragment order must match the tab order: index 0
 * is the available slots and index 1 the approved meetings. A tab change moves the pager to that
 * tab's index, and every pager scroll moves the tab to the pager's current item.
 */
package com.prilelor.e161702;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.prilelor.e161702.adapter.EventAgendaPageAdapter;
import com.prilelor.e161702.fragment.ApprovedFragment;
import com.prilelor.e161702.fragment.AvailableFragment;
import com.prilelor.e161702.tabfactory.MyTabFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting tool: the free slots and the approved meetings, as two tabs over a pager that move
 * each other, the way the event agenda joins its tabs and pages.
 */
public class MeetingToolActivity extends FragmentActivity implements
		TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private TabHost mTabHost;
	EventAgendaPageAdapter pageAdapter;

	private static void AddTab(MeetingToolActivity activity, TabHost tabHost,
			TabHost.TabSpec tabSpec) {
		// TabHost.addTab needs content for each tab, while the visible pages come from the pager.
		tabSpec.setContent(new MyTabFactory(activity));
		tabHost.addTab(tabSpec);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meetingtool_activity);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		// The tab listener is attached only after both tabs are added, so adding them does not
		// call onTabChanged.
		initialiseTabHost();
		pageAdapter = new EventAgendaPageAdapter(getSupportFragmentManager(), getFragments());
		mViewPager.setAdapter(pageAdapter);
		mViewPager.setOnPageChangeListener(MeetingToolActivity.this);
	}

	private List<Fragment> getFragments() {
		List<Fragment> fList = new ArrayList<Fragment>();
		fList.add(AvailableFragment.newInstance("Available"));
		fList.add(ApprovedFragment.newInstance("Approved"));
		return fList;
	}

	private void initialiseTabHost() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		MeetingToolActivity.AddTab(this, mTabHost, mTabHost.newTabSpec("Tab0").setIndicator("Available"));
		MeetingToolActivity.AddTab(this, mTabHost, mTabHost.newTabSpec("Tab1").setIndicator("Approved"));
		mTabHost.setOnTabChangedListener(MeetingToolActivity.this);
	}

	@Override
	public void onTabChanged(String tabId) {
		// Tab index equals page index: picking "Tab1" shows page 1.
		mViewPager.setCurrentItem(mTabHost.getCurrentTab());
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Runs on every scroll frame, not only when a page settles. While dragging from page 0
		// toward page 1, the tab stays on 0 until the pager's current item becomes 1.
		mTabHost.setCurrentTab(mViewPager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int arg0) {
	}
}

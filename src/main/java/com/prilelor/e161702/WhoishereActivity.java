/*
 * Pairs two tabs with a two-page pager of attendees and speakers, and keeps them in step both
 * ways. Tabs are added in the same order as the fragments, so tab index and page index match. The
 * pager updates the tab only when a page is selected, not on every scroll frame.
 */
package com.prilelor.e161702;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.prilelor.e161702.adapter.EventAgendaPageAdapter;
import com.prilelor.e161702.fragment.AttendeesFragment;
import com.prilelor.e161702.fragment.SpeakersFragment;
import com.prilelor.e161702.tabfactory.MyTabFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Who is here: the attendees and the speakers, as two tabs over a pager that move each other. The
 * lists read the chat push's extras ("opponentId", "message") from this screen's intent.
 */
public class WhoishereActivity extends FragmentActivity implements
		TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

	private TabHost mTabHost;
	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whoishere_activity);
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		addTab("Attendees");
		addTab("Speakers");
		// Attached after both tabs exist. mViewPager is still unassigned at this point, so no tab
		// change may fire before the pager is set below.
		mTabHost.setOnTabChangedListener(this);

		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(AttendeesFragment.newInstance("Attendees"));
		fragments.add(SpeakersFragment.newInstance("Speakers"));
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setAdapter(new EventAgendaPageAdapter(getSupportFragmentManager(), fragments));
		mViewPager.setOnPageChangeListener(this);
	}

	private void addTab(String label) {
		// The label serves as both the tab's tag and its indicator.
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(label).setIndicator(label);
		tabSpec.setContent(new MyTabFactory(this));
		mTabHost.addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String tabId) {
		// Tab i shows page i, so choosing "Speakers" shows page 1.
		mViewPager.setCurrentItem(mTabHost.getCurrentTab());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Fires once a page is chosen: swiping to page 1 selects the Speakers tab. That selection
		// calls onTabChanged, which asks for page 1, already the current page.
		mTabHost.setCurrentTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

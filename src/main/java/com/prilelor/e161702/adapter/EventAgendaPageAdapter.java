/*
 * Serves a fixed list of fragments to a ViewPager by index. The list is kept as given, so the page
 * count and order follow it.
 */
package com.prilelor.e161702.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page for each fragment of the list it is given.
 */
public class EventAgendaPageAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	public EventAgendaPageAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The pager asks only for positions from 0 to getCount() minus 1.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}

package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments. It keeps the caller's list rather than a copy. Pages it
 * drops leave the FragmentManager, so a new adapter over another page order starts clean.
 */
public class PTBUSPagerAdapter extends FragmentStatePagerAdapter {

	private Context context;
	private List<Fragment> fragments;

	public PTBUSPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int i) {

		// Returns null for a null or empty list. getCount then reports 0 pages.
		return fragments == null || fragments.size() == 0? null: fragments.get(i);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}
}

/*
 * Child-click listener for the home forum list; taps on individual forums are handled by each
 * grid's SubForumClickListener.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 子项点击监听器，直接消费点击事件
 * */
class HomeForumExpandListener implements ExpandableListView.OnChildClickListener {

	final HomeForumFragment fragment;
	
	HomeForumExpandListener(HomeForumFragment f) {
		fragment = f;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		// Returning true marks the click as consumed, so ExpandableListView does no default
		// handling.
		return true;
	}
}

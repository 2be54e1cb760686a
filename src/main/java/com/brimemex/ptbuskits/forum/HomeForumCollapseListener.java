/*
 * Stores state 0 in the home forum adapter whenever a category collapses, so getGroupState reports
 * 0 until the category is expanded again.
 */
package com.brimemex.ptbuskits.forum;

import android.widget.ExpandableListView;

class HomeForumCollapseListener implements ExpandableListView.OnGroupCollapseListener
{

	final HomeForumFragment fragment;
	
	HomeForumCollapseListener(HomeForumFragment f)
	{
		fragment = f;
	}
	
	@Override
	public void onGroupCollapse(int groupPosition)
	{
		fragment.forumAdapter.setGroupExpanded(groupPosition, 0);
	}
}

/*
 * Stores state 1 in the home forum adapter each time a category expands, the same value
 * getGroupState returns for unseen groups.
 */
package com.brimemex.ptbuskits.forum;

import android.widget.ExpandableListView;

class HomeForumExpandStateListener implements ExpandableListView.OnGroupExpandListener
{

	final HomeForumFragment fragment;
	
	HomeForumExpandStateListener(HomeForumFragment f)
	{
		fragment = f;
	}
	
	//展开不用互斥，可以显示多个板块
	@Override
	public void onGroupExpand(int groupPosition)
	{
		fragment.forumAdapter.setGroupExpanded(groupPosition, 1);
	}
}

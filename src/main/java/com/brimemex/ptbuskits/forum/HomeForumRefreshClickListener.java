/*
 * Click handler that reloads the home fragment's forum list with false, where the pull-refresh
 * listener passes true.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class HomeForumRefreshClickListener implements View.OnClickListener
{

	final HomeForumFragment fragment;
	
	HomeForumRefreshClickListener(HomeForumFragment f)
	{
		fragment = f;
	}
	
	@Override
	public void onClick(View v) {
		fragment.loadForumList(false);
	}
}

/*
 * Toggles whether pinned posts are shown in the forum list, saving the choice in the settings
 * store and rebuilding the top section and the adapter. When there are no pinned posts, it only
 * shows a toast.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;

class TopPostToggleListener implements View.OnClickListener {
	
	final ForumListActivity activity;
	
	TopPostToggleListener(ForumListActivity forumListActivity)
	{
		activity = forumListActivity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.postList.getToplist().size() == 0) {
			ToastManager.getInstance(activity).makeToast(activity.getResources().getString(R.string.forumlist_toppost_empty), false);
		} else {
			activity.isTopExpanded = !activity.isTopExpanded;
			activity.settingStore.setTopShow(activity.isTopExpanded);
			activity.setupTopPost();
			activity.refreshAdapter(false);
		}
	}
}

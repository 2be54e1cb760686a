/*
 * Grid item handler that opens ForumListActivity for the tapped sub-forum of one category, logging
 * an analytics event on every tap.
 */
package com.brimemex.ptbuskits.forum;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.forum.bean.Forum;
import com.umeng.analytics.MobclickAgent;

class SubForumClickListener implements AdapterView.OnItemClickListener {

	final ForumExpandableAdapter adapter;
	final int groupPosition;

	SubForumClickListener(ForumExpandableAdapter adapter, int groupPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(adapter.context, "action_bbs_subbbs");
		// While navigating is true, taps are ignored, which prevents double launches until the
		// adapter's resetNavigation is called.
		if (!adapter.navigating) {
			// 启动activity
			Forum forum = adapter.forumGroups.get(groupPosition).get(position);
			// Blank cells added by ForumGridAdapter.padRows have an empty fid and are skipped. The
			// grid position can index forumGroups directly because the blanks were added to that
			// same list.
			if (!TextUtils.isEmpty(forum.getFid())) {
				
				adapter.context.startActivity(ForumListActivity.newIntent(
						adapter.context, forum.getFid(), forum.getName(),
						false));
				adapter.navigating = true;
			}
		}
	}
}

/*
 * Reloads the invite list after a failed load when the retry button is tapped, clearing the last
 * id first as a pull-down refresh does.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.view.View;

/**
 * 
 * 网络连接失败，重做监听事件
 *
 */
class InviteListRetryClickListener implements View.OnClickListener {

	final InviteListFragment owner;

	  InviteListRetryClickListener(InviteListFragment fragment)
	  {
		  owner = fragment;
	    }

	  public void onClick(View view)
	  {
		  owner.lastId = null;
		  owner.new LoadInvitesTask(false).parallelExecute();
	  }
}

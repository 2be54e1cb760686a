/*
 * Drives paging of the invite list fragment from pull-to-refresh gestures. Pulling down clears the
 * last id and starts a load task with false. Pulling up starts a load task with true only when the
 * network is up and the current page is below the total page count. Otherwise it shows a toast and
 * sends message 0, which makes InviteListHandler end the refresh animation.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brimemex.ptbuskits.R;

/**
 * 
 * 上拉更多
 * 下拉刷新结束后，重新执行后台线程。
 *
 */
class InviteListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	final InviteListFragment owner;

	InviteListRefreshListener(InviteListFragment fragment)
	{
		owner = fragment;
	}

	   @Override
	   public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	   {
	       // Cleared before every pull-down load; the retry button does the same.
	       owner.lastId = null;
	       owner.new LoadInvitesTask(false).parallelExecute();
	   }

	   @Override
	   public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	   {
	       Log.d("DevUser", (new StringBuilder("currentPage=")).append(owner.currentPage).append(" totalPage=").append(owner.totalPages).toString());
	       if(!NetworkUtil.getInstance(owner.getActivity()).isNetworkOK())
	       {
	           ToastManager.getInstance(owner.getActivity()).makeToast(owner.getResources().getString(R.string.net_error_retry_tips), false);
	           // No load runs here, so message 0 is the only thing that stops the spinner the
	           // gesture started.
	           owner.handler.sendEmptyMessage(0);
	       } else
	       if(owner.currentPage >= owner.totalPages)
	       {
	           Toast.makeText(owner.getActivity(), owner.getString(R.string.is_last_page), Toast.LENGTH_SHORT).show();
	           owner.handler.sendEmptyMessage(0);
	       } else
	       {
	           owner.new LoadInvitesTask(true).parallelExecute();
	       }
	   }
}

/*
 * Drives paging of the account list fragment from pull-to-refresh gestures. Pulling down clears
 * the fragment's last id and starts a load task with false. Pulling up starts a load task with
 * true only when the network is up and the current page is below the total page count. Otherwise
 * it shows a toast and sends message 0 to the fragment's handler.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brimemex.ptbuskits.R;

class AccountListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final AccountListFragment owner;

    AccountListRefreshListener(AccountListFragment fragment)
    {
    	owner = fragment;
    }

    @Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Reset before every pull-down load; the retry button does the same before its load.
        owner.lastId = null;
        owner.new LoadAccountsTask(false).parallelExecute();
    }

    @Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        Log.d("DevUser", (new StringBuilder("currentPage=")).append(owner.currentPage).append(" totalPage=").append(owner.totalPages).toString());
        if(!NetworkUtil.getInstance(owner.getActivity()).isNetworkOK())
        {
            ToastManager.getInstance(owner.getActivity()).makeToast(owner.getResources().getString(R.string.net_error_retry_tips), false);
            // Message 0 goes to the fragment's handler in place of a load, so the pull gesture
            // still gets a reply.
            owner.handler.sendEmptyMessage(0);
        } else
        if(owner.currentPage >= owner.totalPages)
        {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.is_last_page), Toast.LENGTH_SHORT).show();
            owner.handler.sendEmptyMessage(0);
        } else
        {
            owner.new LoadAccountsTask(true).parallelExecute();
        }
    }
}

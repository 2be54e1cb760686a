/*
 * Reloads the account list after a failed load when the retry button is tapped, clearing the last
 * id first as a pull-down refresh does.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.view.View;

/**
 * 
 * 网络连接失败重做按钮监听类
 *
 */
class AccountListRetryClickListener implements View.OnClickListener {

	final AccountListFragment owner;

	AccountListRetryClickListener(AccountListFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void onClick(View view)
	{
	    owner.lastId = null;
	    owner.new LoadAccountsTask(false).parallelExecute();
	}
}

/*
 * Handles taps on the account list's apply button and on the two buttons of the fragment's login
 * prompt dialog. An apply tap first checks the network, then either opens the account apply screen
 * with the fragment's game id or shows the dialog. Confirm dismisses the dialog and opens the
 * login screen; cancel only dismisses it.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.content.Intent;
import android.view.View;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.ui.register.LoginActivity;

/**
 * 
 * 该按钮监听类用于监听
 * 申请
 */
class AccountListClickListener implements View.OnClickListener {

	final AccountListFragment owner;

	AccountListClickListener(AccountListFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void onClick(View view)
	{
	    switch(view.getId())
	    {
	    default:
	        return;

	    case R.id.button_account_apply:
	        // Offline: a retry toast is shown and the tap ends, so neither the apply screen nor
	        // the login dialog appears.
	        if(!NetworkUtil.getInstance(owner.getActivity()).isNetworkOK())
	        {
	            ToastManager.getInstance(owner.getActivity()).makeToast(owner.getResources().getString(R.string.net_error_retry_tips), false);
	            return;
	        }
	        if(UserSession.getInstance(owner.getActivity()).isLoggedIn())
	        {
	            Intent intent = new Intent();
	            intent.setClass(owner.getActivity(), AccountApplyActivity.class);
	            intent.putExtra("gameid", owner.gameId);
	            owner.startActivity(intent);
	            return;
	        } else
	        {
	        	// Not logged in: the fragment's shared dialog is shown, and its buttons route back
	        	// into the two cases below.
	        	owner.dialog.show();
	            return;
	        }

	    case R.id.button_dialog_confirm:
	        Intent loginIntent = new Intent();
	        loginIntent.setClass(owner.getActivity(), LoginActivity.class);
	        // The dialog is dismissed before the login screen starts, so it is not left showing
	        // behind it.
	        owner.dialog.dismiss();
	        owner.startActivity(loginIntent);
	        return;

	    case R.id.button_dialog_cancel:
	    	owner.dialog.dismiss();
	        return;
	    }
	}
}

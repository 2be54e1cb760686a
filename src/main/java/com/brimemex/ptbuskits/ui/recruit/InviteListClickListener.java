/*
 * Handles taps on the invite list's apply button and on the two buttons of the fragment's login
 * prompt dialog. An apply tap checks the network, then either opens the invite apply screen with
 * the fragment's game id or shows the dialog. Confirm dismisses the dialog and opens the login
 * screen; cancel only dismisses it.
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
 * 按钮监听类，
 * 申请前判断是否已经登陆
 *
 */
class InviteListClickListener implements View.OnClickListener {

	final InviteListFragment owner;

	 InviteListClickListener(InviteListFragment fragment)
	 {
	        owner = fragment;
	 }

	 public void onClick(View view)
	{
	  switch(view.getId())
	    {
	    case R.id.button_invite_apply:
	        // Offline: a retry toast is shown and the tap ends before the login check, so no
	        // screen or dialog opens.
	        if(!NetworkUtil.getInstance(owner.getActivity()).isNetworkOK())
	        {
	            ToastManager.getInstance(owner.getActivity()).makeToast(owner.getResources().getString(R.string.net_error_retry_tips), false);
	            return;
	        }
	        if(UserSession.getInstance(owner.getActivity()).isLoggedIn())
	        {
	            Intent intent = new Intent();
	            intent.setClass(owner.getActivity(), InviteApplyActivity.class);
	            intent.putExtra("gameid", owner.gameId);
	            owner.startActivity(intent);
	            return;
	        } else
	        {
	        	// Not logged in: the shared dialog is shown, and its buttons lead to the confirm
	        	// and cancel cases below.
	        	owner.dialog.show();
	            return;
	        }

	    case R.id.button_dialog_confirm:
	        Intent loginIntent = new Intent();
	        loginIntent.setClass(owner.getActivity(), LoginActivity.class);
	        // The dialog is dismissed before the login screen starts so it does not stay open
	        // behind it.
	        owner.dialog.dismiss();
	        owner.startActivity(loginIntent);
	        return;

	    case R.id.button_dialog_cancel:
	    	owner.dialog.dismiss();
	        return;
	    default:
	        return;
	    }
	}
}

/*
 * Handles the invite apply screen's back button, server field and confirm button. Tapping the
 * server field builds a fresh adapter over the server list and a single-choice dialog with item 0
 * preselected, answered by an InviteApplyServerDialogListener. Confirm runs SubmitTask in parallel
 * only when form validation passes.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.view.View;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.ServerSelectorAdapter;

class InviteApplyClickListener implements View.OnClickListener {

	final InviteApplyActivity owner;

	InviteApplyClickListener(InviteApplyActivity activity)
	{
		owner = activity;
	}

	public void onClick(View view)
	{
	    switch(view.getId())
	    {
	    default:
	        return;

	    case R.id.img_top_back:
	        owner.finish();
	        return;

	    case R.id.edit_apply_server:
	    	// Kept on the activity so the dialog listener can look up the chosen index in this
	    	// same adapter.
	    	owner.adapter = new ServerSelectorAdapter(owner, owner.serverList);
	    	owner.dialog = (new android.app.AlertDialog.Builder(owner)).setSingleChoiceItems(owner.adapter, 0,
						    		new InviteApplyServerDialogListener(this)).create();
	    	owner.dialog.show();
	        return;

	    case R.id.button_apply_confirm:
	        if(owner.validateForm())
	            owner.new SubmitTask().parallelExecute();
	        return;
	    }
	}
}

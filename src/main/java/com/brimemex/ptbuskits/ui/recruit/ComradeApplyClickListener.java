/*
 * Handles the comrade apply screen's back button, server field and confirm button. Tapping the
 * server field builds a fresh adapter over the activity's server list and a single-choice dialog
 * with item 0 preselected; a ComradeServerDialogListener writes the choice back. Confirm submits
 * only when input validation passes.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.view.View;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.ServerSelectorAdapter;

class ComradeApplyClickListener implements View.OnClickListener {

	final ComradeApplyActivity owner;
	ComradeApplyClickListener(ComradeApplyActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onClick(View view)
	{
	    switch(view.getId())
	    {
	    default:
	        break;

	    case R.id.img_top_back:
	        owner.finish();
	        break;

	    case R.id.edit_apply_server:
	    	// The adapter is stored on the activity because the dialog listener reads the chosen
	    	// item back from it.
	    	owner.adapter = new ServerSelectorAdapter(owner, owner.serverList);
	    	owner.dialog = (new android.app.AlertDialog.Builder(owner)).setSingleChoiceItems(owner.adapter, 0,
						    		new ComradeServerDialogListener(this)).create();
	    	owner.dialog.show();
	        break;

	    case R.id.button_apply_confirm:
	        if(owner.validateInput())
	            owner.new SubmitComradeTask().execute(new Void[0]);
	        break;
	    }
	}
}

/*
 * Routes clicks on the account apply screen by view id. The back image closes the activity. The
 * server field opens a single-choice dialog over the owner's server list. The confirm button
 * starts a parallel submit task, but only after the owner's input check passes. The adapter and
 * dialog are stored on the owner so that ServerSelectListener can read the picked item and dismiss
 * the dialog.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.app.AlertDialog;
import android.view.View;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.ServerSelectorAdapter;

class AccountApplyClickListener implements View.OnClickListener {
    final AccountApplyActivity owner;

    AccountApplyClickListener(AccountApplyActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_back:
                owner.finish();
                break;
            case R.id.edit_apply_server: {
                owner.adapter = new ServerSelectorAdapter(
                        owner,
                        owner.serverList);
                owner.dialog = new AlertDialog.Builder(owner)
                        .setSingleChoiceItems(
                                owner.adapter,
                                0,
                                new ServerSelectListener(this))
                        .create();
                owner.dialog.show();
                break;
            }
            case R.id.button_apply_confirm:
                if (owner.validateInput()) {
                    owner.new SubmitApplyTask().parallelExecute();
                }
                break;
        }
    }
}

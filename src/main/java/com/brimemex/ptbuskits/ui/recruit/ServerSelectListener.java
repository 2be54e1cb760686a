/*
 * Writes the picked server's toString text into the apply screen's server field and closes the
 * dialog. It reaches the activity and its adapter through the click listener that opened the
 * dialog.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.content.DialogInterface;

class ServerSelectListener implements DialogInterface.OnClickListener {
    final AccountApplyClickListener owner;

    ServerSelectListener(AccountApplyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.serverEdit.setText(
                owner.owner.adapter.getItem(which).toString());
        dialog.dismiss();
    }
}

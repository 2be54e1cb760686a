/*
 * Click handler that closes GiftDetailActivity's result dialog. The null and isShowing checks make
 * a click harmless when no dialog exists or it is already closed.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.view.View;

class DismissPopupClickListener implements android.view.View.OnClickListener {
    final GiftDetailActivity activity;

    DismissPopupClickListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.resultDialog != null && activity.resultDialog.isShowing()) {
            activity.resultDialog.dismiss();
        }
    }
}

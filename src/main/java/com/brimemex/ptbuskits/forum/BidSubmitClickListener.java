/*
 * Handles the submit button of the bid dialog in PostDetailActivity. It checks that a price was
 * entered when one is required, starts a BidTask with the dialog's values, and closes the shared
 * storeDialog.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.androidplus.util.StringUtil;

class BidSubmitClickListener implements View.OnClickListener {
    final EditText priceEdit;
    final PostDetailActivity activity;
    final EditText titleEdit;
    final EditText contentEdit;
    final PostDetailActivity.StoreItem item;

    BidSubmitClickListener(PostDetailActivity activity, PostDetailActivity.StoreItem item, EditText priceEdit,
                    EditText titleEdit, EditText contentEdit) {
        this.activity = activity;
        this.item = item;
        this.priceEdit = priceEdit;
        this.titleEdit = titleEdit;
        this.contentEdit = contentEdit;

    }

    @Override
    public void onClick(View v) {
        // A typed price is required only when the item has a deltaPrice. Without one, the item's
        // topPrice is used and the price field is ignored.
        if (!StringUtil.isNullOrEmpty(item.deltaPrice)
                && StringUtil.isNullOrEmpty(priceEdit.getText().toString())) {
            Toast.makeText(activity.activityContext, "出价不能为空！", Toast.LENGTH_SHORT)
                    .show();
        } else {
            String price = StringUtil.isNullOrEmpty(item.deltaPrice) ? item.topPrice
                    : priceEdit.getText().toString();
            // Sends the post id, the item's operation, the chosen price, the deltaPrice and the
            // content text. The dialog is dismissed as soon as the task starts, not when it
            // finishes.
            activity.new BidTask(activity.post.getId(), item.operation, price, item.deltaPrice, contentEdit
                    .getText().toString())
                    .execute();
            activity.storeDialog.dismiss();
        }
    }
}

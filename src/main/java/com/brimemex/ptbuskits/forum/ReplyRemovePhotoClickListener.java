/*
 * Drops the photo at a fixed index from the selection, then refreshes the grid and closes the
 * preview dialog.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class ReplyRemovePhotoClickListener implements View.OnClickListener {
    final ReplyPostActivity activity;
    final int position;

    ReplyRemovePhotoClickListener(ReplyPostActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.photoSelect.getPhotoPaths().remove(this.position);
        // The removal comes before the notify, so the adapter redraws from the shortened list.
        activity.photoAdapter.notifyDataSetChanged();
        activity.bigPhotoDialog.dismiss();
    }
}

/*
 * Routes taps in the photo grid. An existing photo opens a large preview; the tile after the
 * photos starts adding a photo, unless 7 are already held.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;
import android.widget.AdapterView;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;

class PublishPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final PublishPostActivity activity;

    PublishPhotoItemClickListener(PublishPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with 3 paths, positions 0 to 2 preview photos and position 3 is the add tile.
        if (position < this.activity.photoSelect.getPhotoPaths().size()) {
            this.activity.showBigPhoto(position);
        } else if (this.activity.photoSelect.getPhotoPaths().size() == 7) {
            ToastManager.getInstance(this.activity).makeToast(String.format(this.activity.getString(R.string.upload_photo_max), new Object[]{Integer.valueOf(7)}), false);
        } else {
            this.activity.photoSelect.showActionSheet();
        }
    }
}

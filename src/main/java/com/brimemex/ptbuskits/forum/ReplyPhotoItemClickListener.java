/*
 * Dispatches photo grid taps. An existing photo opens its large preview. The tile after the last
 * photo opens the picker sheet, or shows a limit toast when 7 photos are held.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;
import android.widget.AdapterView;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;

class ReplyPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final ReplyPostActivity activity;

    ReplyPhotoItemClickListener(ReplyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions below the path count are photos. Example: with 7 paths, position 7 is the add
        // tile and shows the limit toast.
        if (position < activity.photoSelect.getPhotoPaths().size()) {
            activity.showBigPhoto(position);
        } else if (activity.photoSelect.getPhotoPaths().size() == 7) {
            ToastManager.getInstance(activity).makeToast(String.format(activity.getString(R.string.upload_photo_max), 7), false);
        } else {
            activity.photoSelect.showActionSheet();
        }
    }
}

/*
 * When a photo's delete button is clicked, removes that photo from the adapter's shared path list
 * and refreshes the grid.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;

class PhotoDeleteListener implements View.OnClickListener {

    final PhotoGridAdapter adapter;

    final int position;

    PhotoDeleteListener(PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Removes by the index captured when the cell was bound. notifyDataSetChanged also resizes
        // the grid.
        adapter.photoPaths.remove(position);
        adapter.notifyDataSetChanged();
    }

}

/*
 * Moves the hall fragment's page indicator to each page the horizontal gallery switches to. The
 * move is skipped when the adapter is missing, the index is not below its item count, or the
 * indicator does not exist yet.
 */
package com.brimemex.ptbuskits.ui;

import com.brimemex.ptbuskits.adapter.GalleryImageAdapter;
import com.brimemex.ptbuskits.widget.HorViewGroup;

class HallPageListener implements HorViewGroup.OnPositionChangeListener {
	final HallFragment hallFragment;
	final GalleryImageAdapter galleryImageAdapter;
	
	HallPageListener(HallFragment hf, GalleryImageAdapter gia) {
		hallFragment = hf;
		galleryImageAdapter = gia;
	}
	
	
	@Override
	public void onPageIndexChanged(int position) {
		if (galleryImageAdapter != null
				&& position < galleryImageAdapter.getCount()
				&& hallFragment.focusStateBar != null) {
			hallFragment.focusStateBar.setPosition(position);
		}

	}

}

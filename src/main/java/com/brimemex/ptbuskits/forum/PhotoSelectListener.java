/*
 * Turns a SelectDialog choice into a PhotoSelect action: index 0 opens the camera and index 1
 * opens the gallery.
 */
package com.brimemex.ptbuskits.forum;

class PhotoSelectListener implements SelectDialog.OnSelectListener {

    final PhotoSelect photoSelect;

    PhotoSelectListener(PhotoSelect photoSelect) {
        this.photoSelect = photoSelect;
    }

    @Override
    public void onSelected(int index) {
        switch (index) {
            case 0:
                photoSelect.openCamera();
                break;
            case 1:
                photoSelect.openGallery();
                break;
            // Any other index does nothing.
            default:
                break;
        }
    }
}

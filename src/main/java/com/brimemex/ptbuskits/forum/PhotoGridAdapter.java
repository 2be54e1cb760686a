/*
 * Shows picked photo paths as thumbnails in a GridView, followed by one placeholder cell, and
 * widens the grid on every change. getView decodes each path once into a 60dp bitmap kept in
 * bitmapCache. Each photo cell gets a PhotoDeleteListener that edits photoPaths directly and then
 * calls notifyDataSetChanged, which resizes and redraws.
 */
package com.brimemex.ptbuskits.forum;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.androidplus.util.LayoutUtil;
import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.BitmapUtil;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片预览适配器
 */
public class PhotoGridAdapter extends BaseAdapter {

    private Context context;

    private GridView gridView;

    /**
     * Package-private so PhotoDeleteListener can remove entries. It is the list the caller passed
     * in, so removals show up there too.
     */
    ArrayList<String> photoPaths;

    /**
     * Keyed by file path. Entries are added here and never removed.
     */
    private HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    public PhotoGridAdapter(Context context, GridView gridView, ArrayList<String> photoPaths) {
        this.context = context;
        this.gridView = gridView;
        this.photoPaths = photoPaths;
    }

    @Override
    public int getCount() {
        // Adds one extra cell after the photos, which is the placeholder at the last position.
        return photoPaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view with no ViewHolder tag is treated like a new one and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.forum_photo_gallery_item,
                    null);
            holder = new ViewHolder();
            ViewInjector.injectViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions past the list, and null or empty paths, both show the placeholder with the
        // delete button hidden.
        if (position < photoPaths.size() && !StringUtil.isNullOrEmpty(photoPaths.get(position))) {
            String path = photoPaths.get(position);
            if (!bitmapCache.containsKey(path)) {
                Bitmap bitmap = BitmapUtil.decodeFileToSize(path, LayoutUtil.GetPixelByDIP(context, 60),
                        LayoutUtil.GetPixelByDIP(context, 60));
                holder.photoImage.setImageBitmap(bitmap);
                bitmapCache.put(path, bitmap);
            } else {
                holder.photoImage.setImageBitmap(bitmapCache.get(path));
            }
            holder.deleteButton.setVisibility(View.VISIBLE);
            // A new listener is bound every time, so the captured position always matches the cell
            // just drawn.
            holder.deleteButton.setOnClickListener(new PhotoDeleteListener(this, position));
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.photoImage.setImageResource(R.drawable.forum_default_gallery_item);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The width is set before observers are notified, so the relayout already uses the new
        // size.
        updateLayoutWidth();
        super.notifyDataSetChanged();
    }

    private void updateLayoutWidth() {
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The width counts cells for the photos plus the placeholder, and the gaps between them.
        // For example, 3 photos give 4×80dp + 3×5dp = 335dp, converted to pixels.
        params.width = (photoPaths.size() + 1) * LayoutUtil.GetPixelByDIP(context, 80) + photoPaths.size()
                * LayoutUtil.GetPixelByDIP(context, 5);
        gridView.setLayoutParams(params);
    }

    class ViewHolder {

        @BindId(value = R.id.forum_photo_img)
        private ImageView photoImage;

        @BindId(value = R.id.forum_photo_delete)
        private ImageView deleteButton;
    }

}

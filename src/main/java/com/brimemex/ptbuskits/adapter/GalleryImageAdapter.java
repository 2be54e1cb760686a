/*
 * Binds a list of GameImageBean items to image cells, showing each picture only from the image
 * cache and wiring one shared click listener to every cell. The source string given at
 * construction picks which picture field of each bean is shown. setImages swaps in the whole list
 * and refreshes the views.
 */
package com.brimemex.ptbuskits.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.storage.bean.GameImageBean;

import java.util.ArrayList;
import java.util.List;

public class GalleryImageAdapter extends BaseAdapter {
    private List<GameImageBean> images = new ArrayList<>();
    private Context context;
    private View.OnClickListener clickListener = null;
    private Activity activity = null;
    private String source;
    public GalleryImageAdapter(Context mContext, View.OnClickListener listener,String source){
        this.context = mContext;
        this.clickListener =listener;
        this.source=source;
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public Object getItem(int position) {
        return this.images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells keep their ImageViewHolder in the view tag, so findViewById runs only
        // when a cell is first inflated.
        ImageViewHolder holder ;
        if(convertView==null){
            holder = new ImageViewHolder();
            convertView = View.inflate(this.context, R.layout.gallery_item_adapter_layout, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.FocusIcon);
            convertView.setTag(holder);
        }else{
            holder = (ImageViewHolder)convertView.getTag();
        }
        GameImageBean item= (GameImageBean)this.getItem(position);
        if(item!=null) {
            String pic = null;
            // "HallFragment" shows game_pic and "ArticleFragment" shows article_pic; any other
            // source leaves pic null, and that null is still passed to displayCacheOnly.
            if(source.equals("HallFragment")){
                pic=item.game_pic;
            }else if(source.equals("ArticleFragment")){
                pic=item.article_pic;
            }
            // Tagging the ImageView with its bean makes the bean reachable from the view that the
            // shared click listener receives.
            holder.icon.setTag(item);
            ImageDisplayHelper.displayCacheOnly(pic,holder.icon,context);
            bindClickListener(holder.icon);
        }
        return convertView;
    }

    private static class ImageViewHolder {
        public ImageView icon = null;
    }

    private void bindClickListener(ImageView view) {
        if (this.clickListener != null) {
            view.setOnClickListener(clickListener);
        } else {
            view.setOnClickListener(null);
        }
    }

    /**
     * Keeps the given list itself rather than a copy, and getCount reads its size on each call.
     */
    public void setImages(List<GameImageBean> images){
        this.images = images;
        this.notifyDataSetChanged();
    }
}

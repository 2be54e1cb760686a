/*
 * Supplies the article rows of one section of a GameHomeAdapter. Each call reads the items
 * straight from parent.rows at the section index, so counts and items follow that row's current
 * list. Each row shows a title, info and a time formatted by the parent adapter.
 */
package com.brimemex.ptbuskits.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.GameArticleBean;

class GameDetailArticleAdapter extends BaseAdapter {

    private final GameHomeAdapter parent;
    private final int section;

    GameDetailArticleAdapter(GameHomeAdapter parent, int section) {
        this.parent = parent;
        this.section = section;
    }

    @Override
    public int getCount() {
        return parent.rows.get(this.section).items.size();
    }

    @Override
    public Object getItem(int position) {
        return parent.rows.get(this.section).items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No view holder is kept, so the three text views are looked up again on every bind,
        // including for a recycled view.
        View root = convertView;
        if (root == null) {
            root = View.inflate(parent.getContext(),
                    R.layout.item_game_detail_article, null);
        }
        GameArticleBean item = (GameArticleBean) getItem(position);
        ((TextView)root.findViewById(R.id.tv_article_title)).setText(item.getTitle());
        ((TextView)root.findViewById(R.id.tv_article_info)).setText(item.getInfo());
        ((TextView)root.findViewById(R.id.tv_article_time)).setText(this.parent.formatTime(item.getTime()));

        return root;
    }
}

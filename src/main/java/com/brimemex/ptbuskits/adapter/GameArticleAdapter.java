/*
 * Feeds a list view with game article rows from its own list copy, which addArticle, addArticles
 * and clear change, each one asking the list to redraw. getView reuses a row when it carries a
 * holder tag, shows the title and a short date label, and keeps the article's id, picture and url
 * on the holder next to the views. formatTime turns a seconds value into that label.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.GameArticleBean;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GameArticleAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<GameArticleBean> articles;

    public GameArticleAdapter(Context context, List<GameArticleBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // Copying keeps later changes to the caller's list out of this adapter; the list passed in
        // must not be null, since the ArrayList copy constructor throws on null.
        this.articles = new ArrayList<GameArticleBean>(list);
    }

    @Override
    public int getCount() {
        return this.articles == null ? 0 : this.articles.size();
    }

    @Override
    public Object getItem(int index) {
        return getArticle(index);
    }

    public GameArticleBean getArticle(int index) {
        // An index greater than the size reads the last article instead, e.g. index 7 with 5
        // articles returns item 4.
        return this.articles == null ? null : this.articles.get(index > this.articles.size() ? this.articles
                .size() - 1 : index);
    }

    /**
     * Both add methods append at the end and redraw right away, so one addArticles call costs a
     * single refresh for many items.
     */
    public void addArticle(GameArticleBean article) {
        this.articles.add(article);
        this.notifyDataSetChanged();
    }

    public void addArticles(List<GameArticleBean> list) {
        this.articles.addAll(list);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.articles.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder holder = null;
        // A recycled view without a tag gets a new holder and layout, so the cast in the else
        // branch only meets views this method tagged.
        if (view == null || view.getTag() == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(R.layout.item_game_art_list, null);
            ViewInjector.injectViews(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GameArticleBean bean = getArticle(i);
        holder.titleView.setText(bean.getTitle());
        // The raw seconds are kept on the holder; only the text view shows the formatted form.
        holder.time = bean.getTime();
        holder.timeView.setText(formatTime(holder.time));
        holder.articleId = bean.getId();
        holder.pic = bean.getPic();
        holder.url = bean.getUrl();
        return view;
    }

    private String formatTime(long time) {
        // Times are taken as seconds and scaled to milliseconds for Date and DateUtils, e.g.
        // 1400000000 becomes 1400000000000.
        time = time * 1000;
        String timeStr = null;
        // A zero time gets a fixed text label instead of being formatted as the epoch.
        if (time == 0) {
            timeStr = "测试时间";
        } else if (DateUtils.isToday(time)) {
            timeStr = "今天";
        } else {
            Date date = new Date(time);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            // 今年则显示月日
            if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                SimpleDateFormat f = new SimpleDateFormat("MM-dd");
                timeStr = f.format(date);
            } else {// 非今年则显示年月日
                SimpleDateFormat f = new SimpleDateFormat("yy-MM-dd");
                timeStr = f.format(date);
            }
        }

        return timeStr;
    }

    /**
     * ViewInjector fills the three annotated views from their ids when a row is inflated; the
     * plain fields only carry the current row's data.
     */
    private class ViewHolder {

        @BindId(value = R.id.text_art_title)
        TextView titleView;

        @BindId(value = R.id.text_art_time)
        TextView timeView;

        @BindId(value = R.id.img_art_icon)
        ImageView icon;

        String url;

        long time;

        String articleId;

        String pic;

    }

}

/*
 * Builds a game home page as a list of up to four bands: gifts, a strategy group with tag words,
 * forum articles and recommended games. The constructor adds one RowItem for each non-empty list
 * in that fixed order, so a band's position depends on which lists were present. getView switches
 * on the row's type to one of four bind methods, each of which inflates or reuses a band layout
 * and gives its nested list or grid a fresh adapter and click listeners that receive this adapter
 * and the row position.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.GameArticleBean;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.storage.bean.StratSubItemBean;
import com.brimemex.ptbuskits.storage.info.GameHomeInfo;
import com.brimemex.ptbuskits.ui.gift.GiftBean;
import com.brimemex.ptbuskits.widget.AutoArrangeLayout;
import com.brimemex.ptbuskits.widget.ScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GameHomeAdapter extends BaseAdapter {

    /**
     * Holds at most one StratGroup, since the constructor clears it before adding.
     */
    private List<StratGroup> groups = new ArrayList<StratGroup>();
    /**
     * Ordered bands; the index is the list position and each item's type, 0 to 3, picks the view
     * type and bind method.
     */
    List<RowItem> rows = new ArrayList<RowItem>();
    int maxPosition = -1;
    /**
     * Set only by the GameHomeInfo constructor; it stays null when the list constructor is used
     * directly.
     */
    GameHomeInfo homeInfo;

    public GameHomeAdapter(List<GiftBean> gifts, List<StratSubItemBean> stratTags,
            List<StratSubItemBean> strats, List<GameArticleBean> articles,
            List<GameItemBean> recommends) {
        // Null or empty lists add no row, so the remaining bands move up, e.g. no gifts with
        // strats and articles present gives rows of type 1 at position 0 and type 2 at position 1.
        if (gifts != null && !gifts.isEmpty()) {
            this.rows.add(new RowItem(0, gifts));
        }
        // Whether the strategy band appears depends on strats alone; the tag list may be null and
        // is dealt with in bindStratBand.
        if (strats != null && !strats.isEmpty()) {
            this.groups.clear();
            this.groups.add(new StratGroup(stratTags, strats));
            this.rows.add(new RowItem(1, this.groups));
        }
        if (articles != null && !articles.isEmpty()) {
            this.rows.add(new RowItem(2, articles));
        }
        if (recommends != null && !recommends.isEmpty()) {
            this.rows.add(new RowItem(3, recommends));
        }
    }

    public GameHomeAdapter(GameHomeInfo homeInfo) {
        // homeInfo must not be null, because its getters are called before the assignment below.
        this(homeInfo.getGiftList(), homeInfo.getStratTagList(), homeInfo.getStratList(),
                homeInfo.getHotArticlelist(), homeInfo.getGameRecommends());
        this.homeInfo = homeInfo;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every type the constructor can create, 0 to 3, because ListView only hands a
        // convertView back to rows of the same type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return this.rows.get(position).type;
    }

    @Override
    public int getCount() {
        return this.rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Since convertView comes from a row of the same type, each bind method can assume the
        // recycled view has its own layout.
        switch (getItemViewType(position)) {
            case 0: {
                view = bindGiftBand(parent.getContext(), view, position);
                break;
            }
            case 1: {
                view = bindStratBand(parent.getContext(), view, position);
                break;
            }
            case 2: {
                view = bindForumBand(parent.getContext(), view, position);
                break;
            }
            case 3: {
                view = bindRecommendBand(parent.getContext(), view, position);
                break;
            }
            default: {
                if (position > this.maxPosition) {
                    this.maxPosition = position;
                }
            }
        }

        return view;
    }

    private View bindGiftBand(Context context, View view, int position) {
        // The layout is inflated only when nothing is recycled, but the title, nested adapter and
        // listeners are set again on every call.
        if (view == null) {
            view = View.inflate(context, R.layout.layout_band_list, null);
        }
        TextView titleView = (TextView) view.findViewById(R.id.tv_list_title);
        View moreView = view.findViewById(R.id.list_more);
        ListView listView = (ScrollListView) view.findViewById(R.id.list);
        titleView.setText("游戏礼包");
        listView.setAdapter(new GameDetailGiftAdapter(this, position));
        listView.setOnItemClickListener(new GiftItemListener(this, context));
        moreView.setOnClickListener(new GiftMoreListener(this, context));
        return view;
    }

    private View bindStratBand(Context context, View view, int position) {
        if (view == null) {
            view = View.inflate(context, R.layout.layout_strat_list, null);
        }
        TextView titleView = (TextView) view.findViewById(R.id.tv_list_title);
        View moreView = view.findViewById(R.id.list_more);
        ListView listView = (ScrollListView) view.findViewById(R.id.list);
        titleView.setText("游戏攻略");
        AutoArrangeLayout autoArrangeLayout = (AutoArrangeLayout) view
                .findViewById(R.id.ly_auto_array);
        // The type 1 row's items are the groups list, whose first and only element is the
        // StratGroup.
        StratGroup group = (StratGroup) this.rows.get(position).items.get(0);
        List<StratSubItemBean> list = group.tags;
        // Both resets run before adding words so a recycled band doesn't keep the previous set of
        // tags.
        autoArrangeLayout.clear();
        autoArrangeLayout.removeAllViews();
        if (list != null) {
            for (StratSubItemBean bean : list) {
                autoArrangeLayout.addWord(bean.sub_name);
            }

            // The listener gets the same tag list that was just shown, so a clicked word's index
            // lines up with its StratSubItemBean.
            autoArrangeLayout.setOnItemClickListener(new StratTagClickListener(this, list, context));
            autoArrangeLayout.showWords();
        } else {
            // A null tag list hides the whole tag section while the strategy list below still
            // shows.
            view.findViewById(R.id.ly_strat_tag).setVisibility(View.GONE);
        }

        listView.setAdapter(new GameDetailStratAdapter(this, position));
        listView.setOnItemClickListener(new StratItemListener(this, context));
        moreView.setOnClickListener(new StratMoreListener(this, context));
        return view;
    }

    /**
     * Carries the tags and the strategy entries together so both travel in one row item.
     */
    class StratGroup {
        public List<StratSubItemBean> tags;
        public List<StratSubItemBean> strats;

        public StratGroup(List<StratSubItemBean> stratTags, List<StratSubItemBean> list) {
            this.tags = stratTags;
            this.strats = list;
        }
    }

    /**
     * Uses the same band layout as the gift band; only the title, adapter and listeners differ.
     */
    private View bindForumBand(Context context, View view, int position) {
        if (view == null) {
            view = View.inflate(context, R.layout.layout_band_list, null);
        }
        TextView titleView = (TextView) view.findViewById(R.id.tv_list_title);
        View moreView = view.findViewById(R.id.list_more);
        ListView listView = (ScrollListView) view.findViewById(R.id.list);
        titleView.setText("论坛热门帖子");
        listView.setAdapter(new GameDetailArticleAdapter(this, position));
        listView.setOnItemClickListener(new ArticleItemListener(this, context));
        moreView.setOnClickListener(new GameDetailForumMoreListener(this, context));
        return view;
    }

    /**
     * The recommend band shows its games in a grid rather than a list and has no "more" link.
     */
    private View bindRecommendBand(Context context, View view, final int position) {
        if (view == null) {
            view = View.inflate(context, R.layout.layout_game_recommand, null);
        }
        TextView titleView = (TextView) view.findViewById(R.id.tv_list_title);
        GridView gridView = (GridView) view.findViewById(R.id.grid);
        titleView.setText("大家也在玩");
        gridView.setAdapter(new GameDetailRecommendAdapter(this, position, context));
        gridView.setOnItemClickListener(new GameMoreItemListener(this, context));
        return view;
    }

    /**
     * Pairs a view type, 0 to 3 as set in the constructor, with the list that band shows; the
     * wildcard lets any bean list fit.
     */
    class RowItem {

        public RowItem(int type, List<? extends Object> items) {
            this.type = type;
            this.items = items;
        }

        public int type;
        public List<? extends Object> items;

    }

    /**
     * Package-visible so the nested band adapters can format times: the input is seconds, zero
     * gives a fixed text, the current day gives a "today" label, this year gives MM-dd and earlier
     * years yy-MM-dd.
     */
    final String formatTime(long time) {
        time = time * 1000;
        String timeStr = null;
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

}

/*
 * Shows search results as game names and colors each occurrence of the current keyword. setItems
 * and setItemsAndKeyword both replace the rows in the one backing list. Only setItemsAndKeyword
 * changes the keyword, so results set through setItems are still highlighted with the last keyword
 * given.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<GameItemBean> items;
    /**
     * Search text to highlight; a null or empty value turns highlighting off.
     */
    private String keyword;

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public SearchAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList<GameItemBean>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public GameItemBean getItemAt(int position) {
        if (items.size() > position)
            return items.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    public void setItems(List<GameItemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemsAndKeyword(List<GameItemBean> items, String keyword) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
        this.keyword = keyword;
    }

    public ArrayList<GameItemBean> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        SearchViewHolder viewHolder;
        GameItemBean gameItemBean = getItemAt(position);
        if (convertView == null) {
            viewHolder = new SearchViewHolder();
            assert convertView != null;
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.game_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchViewHolder) convertView.getTag();
        }
        SpannableString word = new SpannableString(gameItemBean.game_name);
        // 根据用户输入的内容高亮显示
        if (!StringUtil.isNullOrEmpty(keyword)) {
            int len = keyword.length();
            // Starting at minus the keyword length makes the first search begin at index 0; each
            // later search starts just past the previous match, so matches never overlap.
            int start = 0 - len;
            while (true) {
                // indexOf is case sensitive. For the name abcab and keyword ab, the matches at 0
                // and 3 are colored, then the search from 5 returns -1 and ends the loop. For aaa
                // and aa, only index 0 is colored.
                start = gameItemBean.game_name.indexOf(keyword, start + len);
                if (start < 0)
                    break;
                // Each match gets its own span object, because setting one span instance again
                // moves it rather than adding a second range.
                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.highlight_blue));
                word.setSpan(span, start, start + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        viewHolder.nameText.setText(word);
        return convertView;
    }

    static class SearchViewHolder {
        TextView nameText;
    }
}

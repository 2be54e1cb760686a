/*
 * Displays article rows from the list inside an ArticleListInfo, using the item_my_collection
 * layout. getView reuses recycled rows through a holder kept in the view's tag, then fills the
 * title, picture and time of the article at that position. addArticles and clear change the same
 * list that getCount and getArticles read, then call notifyDataSetChanged so the list redraws.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.storage.bean.ArticleBean;
import com.brimemex.ptbuskits.storage.info.ArticleListInfo;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter {
    private List<ArticleBean> articles;
	private Context context;
	
	public ArticleListAdapter(Context context, ArticleListInfo info) {
		super();
		this.context = context;
		// Keeps the list reference it was given, so changes made by addArticles and clear go into
		// that list, and getArticles returns it to callers.
		this.articles = info.getArticleBeanList();
	}
	
	@Override
	public Object getItem(int position) {
		return getArticle(position);
	}

	@Override
	public int getCount() {
		return articles.size();
	}
	
	public ArticleBean getArticle(int position){
		// Only the upper bound is checked. With 3 articles, position 3 gives null instead of an
		// exception, while a negative position goes straight to List.get.
		return articles.size() > position ? articles.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so the same article gets a new id when rows are added in
		// front of it or removed.
		return position;
	}
	
	public void addArticles(List<ArticleBean> messageList) {
        articles.addAll(messageList);
        notifyDataSetChanged();
    }
	
	public List<ArticleBean> getArticles() {
		return articles;
	}
	
	public void clear() {
		articles.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ArticleBean item = getArticle(position);
        
        ArticleViewHolder holder;
        // A fresh row is inflated against the parent without attaching it, since the ListView
        // attaches it. The holder is stored as the tag so recycled rows skip the findViewById
        // lookups.
        if (convertView == null) {
            holder = new ArticleViewHolder();
            assert convertView != null;
            convertView = LayoutInflater.from( context )
                    .inflate(
                            R.layout.item_my_collection,
                            parent, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.article_avator);
            holder.title = (TextView) convertView.findViewById(R.id.article_title);
            holder.time = (TextView) convertView.findViewById(R.id.article_time);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }
        
        holder.title.setText(item.getArticle_title());
        
        if (StringUtil.isNullOrEmpty(item.getArticle_pic())) {
        	holder.avatar.setVisibility(View.VISIBLE);
        } else {
        	holder.avatar.setVisibility(View.VISIBLE);
            ImageDisplayHelper.displayIcon(item.getArticle_pic(), holder.avatar, context);
        }

        // An empty time hides the view with GONE so it takes no space. The else branch sets it
        // VISIBLE again, because a recycled row may still be hidden from an earlier item.
        if (StringUtil.isNullOrEmpty(item.getArticle_time())) {
        	holder.time.setVisibility(View.GONE);
        } else {
        	holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(item.getArticle_time());
        }

		return convertView;
	}
	
	static class ArticleViewHolder {
        ImageView avatar;
        TextView title;
        TextView time;
    }
}

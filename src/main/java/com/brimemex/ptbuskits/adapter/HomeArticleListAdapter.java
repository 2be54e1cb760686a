/*
 * Supplies article rows, each showing a category picture, a title and a relative time. The list
 * grows through addArticles and empties through clear, and both notify the list view. getView
 * reuses rows by keeping their child views in the view's tag.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.storage.bean.ArticleBean;
import com.brimemex.ptbuskits.common.DataParseUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeArticleListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ArticleBean> articles;

	public HomeArticleListAdapter(Context context) {
		this.context = context;
		articles = new ArrayList<ArticleBean>();
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	/**
	 * Returns null for positions at or past the end; getItem passes this through.
	 */
	public ArticleBean getArticle(int position) {
		if (articles.size() > position) {
			return articles.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public Object getItem(int position) {
		return getArticle(position);
	}

	public void addArticles(List<ArticleBean> list) {
		articles.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns the backing list itself, not a copy.
	 */
	public ArrayList<ArticleBean> getArticles() {
		return articles;
	}

	public void clear() {
		articles.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The list view asks only for positions below getCount(), so article is non-null.
		ArticleBean article = getArticle(position);
		HomeArticleViewHolder vh;
		// Child views are looked up once per inflated row and cached in the tag; a reused row
		// takes them back from there.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_home_article, parent, false);

			vh = new HomeArticleViewHolder();
			assert convertView != null;

			vh.picture = (ImageView) convertView.findViewById(R.id.article_pic);
			vh.titleText = (TextView) convertView.findViewById(R.id.article_name);
			vh.timeText = (TextView) convertView.findViewById(R.id.article_time);
			convertView.setTag(vh);
		} else {
			vh = (HomeArticleViewHolder) convertView.getTag();
		}

		ImageDisplayHelper.displayIcon(article.getArticle_category_pic(), vh.picture,
				context);

		vh.titleText.setText(article.getArticle_title());

		// DataParseUtil.formatTimeAgo turns the stored article time into a relative "time ago"
		// label.
		vh.timeText.setText(DataParseUtil.formatTimeAgo(article
				.getArticle_time()));
		return convertView;
	}

	static class HomeArticleViewHolder {
		ImageView picture;
		TextView titleText;
		TextView timeText;
	}

}

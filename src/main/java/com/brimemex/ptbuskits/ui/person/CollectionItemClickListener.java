/*
 * Handles taps on rows of the collections list: it maps the tapped row to a MyCollectionBean in
 * the activity's adapter and opens that article in ArticleWebViewActivity.
 */
package com.brimemex.ptbuskits.ui.person;

import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.storage.bean.MyCollectionBean;
import com.brimemex.ptbuskits.ui.game.ArticleWebViewActivity;

class CollectionItemClickListener implements AdapterView.OnItemClickListener{

    final PersonCollectionsListActivity activity;

    CollectionItemClickListener(PersonCollectionsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // the list has a header row, so data items start at position 1
        if(activity.adapter == null || activity.adapter.getCollections() == null || position < 1 || activity.adapter.getCollections().size() < position) {
            return;
        }
        MyCollectionBean collectionBean =  (MyCollectionBean) activity.adapter.getCollections().get(position -1);
        // Passes the article URL, game id and title from the bean, plus the fixed flag true, to
        // the web view intent.
        activity.startActivity(ArticleWebViewActivity.createIntent(activity, collectionBean.article_url, collectionBean.game_id, collectionBean.article_title, true));
    }
}

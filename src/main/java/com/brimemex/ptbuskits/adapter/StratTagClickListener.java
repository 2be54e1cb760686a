/*
 * Opens the strategy article whose name matches the text of a tapped tag view, searching the
 * sub-item list given at construction.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brimemex.ptbuskits.storage.bean.StratSubItemBean;
import com.brimemex.ptbuskits.ui.game.ArticleWebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class StratTagClickListener implements View.OnClickListener{
    private final GameHomeAdapter parent;
    private List<StratSubItemBean> items;
    private Context context;

    StratTagClickListener(GameHomeAdapter parent, List items, Context context){
        this.parent = parent;
        this.items = items;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        // The first bean whose sub_name equals the view's text wins and the loop stops; with no
        // match, nothing is logged or opened. The view must be a TextView for the cast to succeed.
        for(StratSubItemBean bean : this.items)
            if(bean.sub_name.equals(((TextView)v).getText())){
                MobclickAgent.onEvent(v.getContext(), "action_game_newstag");
                context.startActivity(ArticleWebViewActivity.createIntent(context, bean.sub_url, bean.sub_id, bean.sub_name, true));
                break;
            }
    }
}

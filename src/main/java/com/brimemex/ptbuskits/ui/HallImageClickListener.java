/*
 * Opens the destination of a tapped hall banner image, read from the GameImageBean kept as the
 * view's tag, after logging an analytics event.
 */
package com.brimemex.ptbuskits.ui;

import android.view.View;

import com.brimemex.ptbuskits.forum.PostDetailActivity;
import com.brimemex.ptbuskits.storage.bean.GameImageBean;
import com.brimemex.ptbuskits.ui.game.GameHomeActivity;
import com.umeng.analytics.MobclickAgent;

class HallImageClickListener implements View.OnClickListener {
	final HallFragment hallFragment;
	
	HallImageClickListener(HallFragment hf) {
		hallFragment = hf;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(hallFragment.context, "action_hall_img");
		// The view's tag must be a GameImageBean.
		GameImageBean gameImageBean = (GameImageBean) v.getTag();
		// enter_type "0" opens the game home, "1" a web view of enter_url titled with the game
		// name, "2" a forum post whose id comes from game_id; any other value only logs the event.
		if ("0".equals(gameImageBean.enter_type)) {
			hallFragment.startActivity(
					GameHomeActivity.createIntentFromId(hallFragment.context, gameImageBean.game_id));
		} else if ("1".equals(gameImageBean.enter_type)) {
      hallFragment.startActivity(CommonWebViewActivity.newIntent(hallFragment.context,
        gameImageBean.enter_url, gameImageBean.game_name, gameImageBean.game_id, null));
		} else if ("2".equals(gameImageBean.enter_type)) {
			hallFragment.startActivity(PostDetailActivity.createIntentForPostId(hallFragment.context, gameImageBean.game_id));
		}		
		
	}

}

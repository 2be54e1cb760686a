/*
 * Handles taps on GameHomeActivity's service grid. It reads the tapped GameServiceBean from the
 * adapter, chooses a target screen by the bean's name, and builds that screen's intent from the
 * activity's gameId and homeInfo and, for some services, from data carried by the bean.
 */
package com.brimemex.ptbuskits.ui.game;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brimemex.ptbuskits.forum.ForumListActivity;
import com.brimemex.ptbuskits.storage.bean.GameServiceBean;
import com.brimemex.ptbuskits.ui.gift.GameGiftListActivity;
import com.brimemex.ptbuskits.ui.person.PersonCollectionsListActivity;
import com.brimemex.ptbuskits.ui.recruit.RecruitActivity;

/**
 * A tap on a service cell opens, for this game, what the floating panel's button of that service
 * opens, not floating; 副本 and 卡牌统计 open nothing, as there.
 */
class GameServiceClickListener implements AdapterView.OnItemClickListener {

	final GameHomeActivity activity;

	GameServiceClickListener(GameHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The bean comes from the adapter at the tapped position, not from a list held here.
		GameServiceBean service = (GameServiceBean) parent.getItemAtPosition(position);
		String name = activity.homeInfo.getGameDetail().getName();
		Intent intent = null;
		// Matching uses the exact display name, so any name not listed here leaves intent null and
		// the tap does nothing.
		switch (service.getName()) {
			case "精彩攻略":
				intent = GameStratActivity.createIntent(activity, activity.gameId, name, false);
				break;
			case "卡牌资料":
				// Only this service takes its page address from the cell itself, through
				// service.getUrl().
				intent = CardProfileWebViewActivity.createIntent(activity, service.getUrl(), "卡牌资料", activity.gameId, null, false, false);
				break;
			case "招募":
				// The recruit screen receives the recruit list carried by the tapped bean.
				intent = RecruitActivity.createIntent(activity, activity.gameId, name, service.getRecruitList(), false);
				break;
			case "论坛":
				// The forum is keyed by homeInfo's fId, not by gameId.
				intent = ForumListActivity.newIntent(activity, activity.homeInfo.getfId(), name, false);
				break;
			case "礼包":
				intent = GameGiftListActivity.createIntent(activity, activity.gameId);
				break;
			case "收藏":
				intent = PersonCollectionsListActivity.newIntent(activity, activity.gameId);
				break;
		}
		// This is where names without a case end up: nothing is started.
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}

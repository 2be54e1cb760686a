/*
 * Request helper that fetches game detail data for a GameHomeActivity.HomeLoadTask, using the
 * task's game id and lastId together with the stored user's id and token.
 */
package com.brimemex.ptbuskits.ui.game;

import android.content.Context;

import com.brimemex.ptbuskits.common.SimpleRequsetHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.storage.info.UserInfo;

import java.io.IOException;

import org.apache.http.HttpException;

class GameDetailRequest extends SimpleRequsetHelper {

	final GameHomeActivity.HomeLoadTask loadTask;

	GameDetailRequest(GameHomeActivity.HomeLoadTask loadTask, Context context) {
		super(context);
		this.loadTask = loadTask;
	}

	@Override
	protected String loadDefaultData() throws HttpException, IOException {
		// The user is loaded from the session each time, so the request always carries the current
		// id and token.
		UserInfo info = UserSession.getInstance(loadTask.activity.context).loadUser();
		// The literal "20" is sent as given, between lastId and the user id.
		return new PTBusRequest(loadTask.activity.context).getGameDetailRequest(loadTask.gameId, loadTask.lastId,
				"20", info.getUserId(), info.getToken());
	}

}

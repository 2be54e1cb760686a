/*
 * Gson TypeToken subclass that captures the full generic type Result<GameHomeInfo>, so JSON can be
 * parsed into it.
 */
package com.brimemex.ptbuskits.ui.game;

import com.google.gson.reflect.TypeToken;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.GameHomeInfo;

/**
 * Subclassing keeps the generic type argument at runtime, where Gson can read it.
 */
class GameHomeResultType extends TypeToken<Result<GameHomeInfo>> {

	final GameHomeActivity.HomeLoadTask loadTask;

	GameHomeResultType(GameHomeActivity.HomeLoadTask loadTask) {
		this.loadTask = loadTask;
	}

}

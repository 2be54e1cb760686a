/*
 * Backs a list of games and keeps a subscription status for each game next to the game list. Each
 * row shows a game's name, type, icon and rating, plus a button. addGames appends games and one
 * SubStatus per game in the same order, so index i in one list matches index i in the other, and
 * clear empties both. getView binds a recycled or newly inflated row and attaches fresh click
 * listeners for that row's game. The inner background task adds or cancels a subscription through
 * SubGameStore; on success it updates the matching SubStatus and the button text, then posts a
 * refresh event.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplus.ui.ToastManager;
import com.google.gson.JsonObject;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.eventbus.EventMessage;
import com.brimemex.ptbuskits.eventbus.EventType;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.storage.bean.SubStatus;
import com.brimemex.ptbuskits.storage.store.SubGameStore;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;
import org.json.JSONException;

public class HallGameListAdapter extends BaseAdapter {

	/**
	 * Rows in display order; getGames returns this list itself, not a copy.
	 */
	private ArrayList<GameItemBean> gameItems;
	Context context;

	/**
	 * Runs parallel to gameItems: entry i holds the status for game i, and handleResult relies on
	 * this when it indexes by position.
	 */
	private ArrayList<SubStatus> subStatuses = new ArrayList<SubStatus>();

	private boolean loading = false;

	public HallGameListAdapter(Context context) {
		this.context = context;
		gameItems = new ArrayList<GameItemBean>();
	}

	public int getCount() {
		return gameItems.size();
	}

	/**
	 * Returns null for any position at or past the end instead of throwing; a negative position
	 * still reaches get and throws.
	 */
	public GameItemBean getGame(int position) {
		if (gameItems.size() > position) {
			return gameItems.get(position);
		}
		return null;
	}

	public long getItemId(int position) {

		return position;
	}

	@Override
	public Object getItem(int position) {
		return getGame(position);
	}

	/**
	 * Builds each SubStatus from the game's option_1 in list order, so the two lists stay aligned
	 * before the single change notification.
	 */
	public void addGames(List<GameItemBean> list) {
		gameItems.addAll(list);
		for (GameItemBean gameItem : list) {
			SubStatus subStatus = new SubStatus(gameItem.option_1);
			subStatuses.add(subStatus);
		}
		notifyDataSetChanged();
	}

	public ArrayList<GameItemBean> getGames() {
		return gameItems;
	}

	/**
	 * Both lists must be cleared together, or later positions would map to another game's status.
	 */
	public void clear() {
		gameItems.clear();
		subStatuses.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The list view asks only for positions below getCount(), so gameItem is non-null here.
		GameItemBean gameItem = getGame(position);
		HallGameViewHolder vh;
		// A null convertView means there is no row to reuse: inflate one, look up its child views
		// once and keep them in the tag so reuse skips findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_hallgame, parent, false);

			vh = new HallGameViewHolder();
			assert convertView != null;

			vh.layout = (RelativeLayout) convertView
					.findViewById(R.id.game_layout);
			vh.icon = (ImageView) convertView.findViewById(R.id.game_icon);
			vh.nameText = (TextView) convertView
					.findViewById(R.id.game_name);
			vh.typeText = (TextView) convertView
					.findViewById(R.id.game_type);
			vh.rating = (RatingBar) convertView.findViewById(R.id.game_rate);
			vh.subButton = (TextView) convertView.findViewById(R.id.btn_sub);

			convertView.setTag(vh);
		} else {
			vh = (HallGameViewHolder) convertView.getTag();
		}
		vh.nameText.setText(gameItem.game_name);
		vh.typeText.setText(gameItem.game_type);

		// The label is reset on each bind so a reused row never keeps the text from the game it
		// showed before.
		vh.subButton.setText(R.string.download_game);

		ImageDisplayHelper.displayIcon(gameItem.game_icon, vh.icon, context);

		vh.rating.setRating(Float.valueOf(gameItem.game_rate));

		// New listeners are made on each bind because a recycled row may now show a different
		// game; listeners kept from before would act on the previous item.
		GameItemClickListener gameItemClickListener = new GameItemClickListener(
				this, gameItem);

		GameUrlClickListener gameUrlClickListener = new GameUrlClickListener(
				this, vh, gameItem);

		vh.layout.setOnClickListener(gameItemClickListener);
		vh.subButton.setOnClickListener(gameUrlClickListener);

		return convertView;
	}

	/**
	 * Runs the add or cancel request off the main thread in doInBackground, then applies the
	 * outcome on the main thread in onPostExecute; position must be a valid index into
	 * subStatuses.
	 */
	private class HallGameSubTask extends
			AsyncTask<Void, Void, Result<JsonObject>> {
		private GameItemBean game = new GameItemBean();
		/**
		 * State before the request: true sends a cancel, false an add. It is flipped only when the
		 * server answers with code 0.
		 */
		private boolean subscribed = false;
		private Button button;
		private int position;

		public HallGameSubTask(GameItemBean game, boolean subscribed,
				Button button, int position) {
			this.game = game;
			this.subscribed = subscribed;
			this.button = button;
			this.position = position;
		}

		@Override
		protected Result<JsonObject> doInBackground(Void... params) {
			return subscribe(params);
		}

		@Override
		protected void onPostExecute(Result<JsonObject> result) {
			handleResult(result);
		}

		/**
		 * A null result, which subscribe returns after any caught exception, skips every step
		 * here.
		 */
		protected void handleResult(Result<JsonObject> result) {
			if (null != result) {

				// Code 0 counts as success: the flag flips, the status and the label follow it,
				// and listeners of REFRESH_MY_SUB are told to reload. Any other code only shows
				// the server's message.
				if (null != result && result.getCode() == 0) {
					subscribed = !subscribed;
					// "1" marks the game as subscribed, "0" as not subscribed
					if (subscribed) {
						subStatuses.get(position).setSubed("1");
						button.setText(R.string.cancel_subscription);
					} else {
						subStatuses.get(position).setSubed("0");
						button.setText(R.string.subscription);
					}

					ToastManager.getInstance(context).makeToast(
							result.getMsg(), false);
					EventBus.getDefault().post(
							new EventMessage<Object>(EventType.REFRESH_MY_SUB));
				} else {
					ToastManager.getInstance(context).makeToast(
							result.getMsg(), false);
				}

				// Re-enabled after both success and failure codes, once a result exists.
				button.setClickable(true);
			}
		}

		/**
		 * Picks the store call from the current flag; any of the four caught exceptions is printed
		 * and yields null.
		 */
		protected Result<JsonObject> subscribe(Void... params) {
			Result<JsonObject> result = null;
			try {
				if (subscribed) {
					result = new SubGameStore(context).cancelSubGame(game);
				} else {
					result = new SubGameStore(context).addSubGame(game);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	static class HallGameViewHolder {
		public RelativeLayout layout;
		ImageView icon;
		TextView nameText;
		TextView typeText;
		RatingBar rating;
		TextView subButton;
	}
}

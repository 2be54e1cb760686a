/*
 * Lets the user turn the floating window on or off for one game, given as a FloatItemBean in the
 * intent. On start, FloatStateTask asks FloatingGameStore whether an entry exists for the item's
 * package name, then sets enabled and the button icon from the answer. FloatSaveTask flips
 * enabled, then saves or deletes the item in the store. The back arrow, close text and float
 * button all share one SetFloatClickListener.
 */
package com.brimemex.ptbuskits.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.FloatItemBean;
import com.brimemex.ptbuskits.storage.store.FloatingGameStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.sql.SQLException;

/** 悬浮窗页面
 */
@BindId(R.layout.activity_setfloating)
public class SetFloatActivity extends BaseActivity {

	private static final String TAG = "SetFloatActivity";

	private Context context;
	/**
	 * Must be non-null, because FloatStateTask reads item.packagename.
	 */
	FloatItemBean item = null;

	@BindId(R.id.text_top_right)
	private TextView rightText;
	@BindId(R.id.text_top_title)
	private TextView titleView;
	@BindId(R.id.img_top_back)
	private ImageView backButton;
	@BindId(R.id.btn_float)
	private ImageView floatButton;
	
	private static final String EXTRA_FLOAT_ITEM = "FloatItemBean";
	
	/**
	 * Mirrors whether the store holds the item; both tasks write it on the UI thread.
	 */
	private boolean enabled = false;
	private boolean floatMode = false;
	/**
	 * Built when the field is initialised, with this activity, and shared by all three clickable
	 * views.
	 */
	private View.OnClickListener clickListener = new SetFloatClickListener(this);

	/**
	 * The item is passed as a Serializable extra. The new-task flag is added only in float mode,
	 * since Android needs it when the starting context is not an Activity.
	 */
	public static Intent createIntent(Context context, FloatItemBean item, boolean floatMode) {
		Intent intent = new Intent(context, SetFloatActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_FLOAT_ITEM, item);
		intent.putExtras(bundle);
		intent.putExtra("float", floatMode);
		if (floatMode) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
	
	private static final int STATE_OPEN = 1;
	private static final int STATE_CLOSED = 0;

	private void readIntent() {
		Intent intent = getIntent();
		item = (FloatItemBean) intent.getSerializableExtra(EXTRA_FLOAT_ITEM);
		floatMode = intent.getBooleanExtra("float", false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewInjector.injectActivity(this, this);
		readIntent();
		setupViews(this);
	}

	private void setupViews(Context context) {
		this.context = context;
		titleView.setText(R.string.set_floating);
		if (floatMode) {
			backButton.setVisibility(View.GONE);
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(R.string.close);
		} else {
			backButton.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(clickListener);
		floatButton.setOnClickListener(clickListener);
		rightText.setOnClickListener(clickListener);
		
		// The query starts only after the views are bound, because applyFloatState sets
		// floatButton's image.
		new FloatStateTask().execute();
	}

	/**
	 * Picks the open or closed icon from enabled; call it after enabled changes.
	 */
	final void updateFloatIcon() {
		if (enabled) {
			floatButton.setImageResource(R.drawable.open_float);
		} else {
			floatButton.setImageResource(R.drawable.close_float);
		}
	}

	/**
	 * Flips enabled first (onPreExecute), then saves item if now enabled or deletes it otherwise.
	 */
	class FloatSaveTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			// The flip happens on the UI thread before doInBackground runs, so saveFloatItem sees
			// the new state.
			enabled = !enabled;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			return saveFloatItem(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onToggled(result);
		}

		protected Boolean saveFloatItem(String... params) {
			try {
				if (enabled) {
					new FloatingGameStore(context).saveItem(item);
				} else {
					new FloatingGameStore(context).deleteItem(item);
				}
				new FloatingGameStore(context).getAllItems();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// TRUE is returned even after a SQLException.
			return Boolean.TRUE;
		}

		protected void onToggled(Boolean result) {
			super.onPostExecute(result);
		}
	}

	private class FloatStateTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			return queryFloatState(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			applyFloatState(result);
		}

		protected Boolean queryFloatState(String... params) {
			boolean result = false;
			try {
				// A SQLException leaves result false, so the closed icon is shown.
				result = new FloatingGameStore(context).hasItemForPackage(item.packagename);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void applyFloatState(Boolean result) {
			super.onPostExecute(result);
			enabled = result;
			if (enabled) {
				floatButton.setImageResource(R.drawable.open_float);
			} else {
				floatButton.setImageResource(R.drawable.close_float);
			}
		}
	}
}

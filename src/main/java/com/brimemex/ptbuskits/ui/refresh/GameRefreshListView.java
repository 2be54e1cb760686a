/*
 * A ListView that adds pull-to-refresh at the top and automatic load-more at the bottom. It
 * registers itself as its own scroll listener. Each onScroll decides whether the user is at the
 * top or at the end of the list and sets pulling and refreshMode. The touch overrides then feed
 * vertical drags to the header's state machine. A release in the ready state, or reaching the last
 * row, sets loadingMore and calls the client's OnRefreshListener or OnLoadMoreListener. The client
 * must then call refreshComplete or refreshFail, which reset the header or footer and clear
 * loadingMore.
 */
package com.brimemex.ptbuskits.ui.refresh;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplus.util.LayoutUtil;
import com.brimemex.ptbuskits.R;

public class GameRefreshListView extends ListView implements OnScrollListener {
	/**
	 * Y of the gesture's ACTION_DOWN, recorded by both touch overrides; the header's onMove
	 * measures the drag from it.
	 */
	private int touchStartY;
	private boolean pulling;
	private OnScrollListener scrollListener;

	private static final int MODE_TOP_PULL = 1;
	private static final int MODE_BOTTOM_PULL = 2;
	private static final int MODE_MORE = 3;
	/**
	 * Set by setNoMore, or by onScroll when every item fits on screen; while true, no load-more
	 * starts.
	 */
	boolean noMore = false;
	/**
	 * True from the start of a refresh or load-more until refreshComplete or refreshFail; it
	 * blocks touch-driven pulling and a second load-more.
	 */
	private boolean loadingMore = false;
	/**
	 * One of the MODE_ constants, chosen in onScroll; refreshComplete and refreshFail use it to
	 * pick the header or the footer.
	 */
	private int refreshMode = 0;

	public GameRefreshListView(Context context) {
		super(context);
		init();
	}

	public GameRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}	

	public GameRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Calls super because setOnScrollListener is overridden to only store the client's
		// listener; this keeps the list receiving its own scroll callbacks, which it then
		// forwards.
		super.setOnScrollListener(this);
	}

	/**
	 * Only the first call takes effect. The header's layout ids must be set beforehand, since
	 * attach inflates them; because attach calls addHeaderView, call this before setAdapter on
	 * platforms older than API 19.
	 */
	public void setRefreshPull(PullRefreshHeader pull, OnRefreshListener listener) {
		if (pullAttached) {
			return;
		}
		
		pullAttached = true;
		this.pullHeader = pull;
		pullHeader.attach(this, listener, getContext());
	}
	
	/**
	 * Requires setRefreshPull to have run, since pullHeader is null until then.
	 */
	public String getHeadViewClass() {
		return pullHeader.getHeaderClassName();
	}

	/**
	 * Only the first call takes effect; the footer's layout id must be set first, as attach throws
	 * IllegalArgumentException when none was given.
	 */
	public void setRefreshMore(LoadMoreFooter footer, OnLoadMoreListener listener) {
		if (moreAttached) {
			return;
		}
		
		moreAttached = true;
		this.footer = footer;
		footer.attach(this, listener, getContext());
	}

	private int scrollOffset;

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the client's listener instead of replacing this view as the scroll listener; both
		// scroll callbacks forward to it.
		this.scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// When the adapter has items and they all fit on screen, for example 4 items in 4 visible
		// slots, there is nothing to scroll to, so load-more is switched off.
		if (moreAttached && !noMore) {
			if (firstVisibleItem == this.getFirstVisiblePosition()) {
				if (totalItemCount != 0 && totalItemCount <= visibleItemCount) {
					noMore = true;
				}
			}
		}
		// pulling is recomputed on every scroll. The branches are tried in order: top of the list
		// with a header; then the last row reached with a footer that is not loading, not noMore
		// and not failed, which starts load-more at once; then, with no footer, the last child
		// fully shown.
		pulling = false;
		if (pullAttached && firstVisibleItem == 0) {
			pulling = true;
			// While a load-more runs, MODE_MORE is kept so refreshComplete or refreshFail still
			// reach the footer.
			if (!loadingMore || refreshMode != MODE_MORE) refreshMode = MODE_TOP_PULL;
		} else if (moreAttached && !noMore && !loadingMore && footer.state != LoadMoreFooter.STATE_FAILED
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			pulling = true;
			refreshMode = MODE_MORE;
			moreRefresh();
		} else if (!moreAttached && firstVisibleItem + visibleItemCount == totalItemCount) {
			View v = view.getChildAt(visibleItemCount - 1);
			if (v != null) {
				Rect bounds = new Rect();
				v.getLocalVisibleRect(bounds);
				if (v.getHeight() == bounds.bottom) {
					pulling = true;
					refreshMode = MODE_BOTTOM_PULL;
				}
			}
		}

		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	private PullRefreshHeader pullHeader;
	private LoadMoreFooter footer;
	private float lastX;
	private float lastY;
	private float totalDx;
	private float totalDy;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only while pulling: a drag whose summed horizontal travel exceeds its vertical travel
		// returns false, so the list does not take the gesture; otherwise ListView decides.
		if (pulling) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = ev.getX();
				lastY = ev.getY();
				// DOWN starts a new gesture, so the totals restart; touchStartY is set here too
				// because a child that handles DOWN keeps it from reaching onTouchEvent.
				totalDx = totalDy = 0;

				if (refreshMode == MODE_TOP_PULL || refreshMode == MODE_BOTTOM_PULL) {
					touchStartY = (int) lastY;
				}

				break;
			case MotionEvent.ACTION_MOVE:
				float y = ev.getY();
				float x = ev.getX();
				// Absolute steps are summed, so back-and-forth motion still counts; moves of 10
				// right and 3 down give 10 against 3, and the gesture is not intercepted.
				totalDx += Math.abs(x - lastX);
				totalDy += Math.abs(y - lastY);
				lastX = x;
				lastY = y;

				if (totalDy < totalDx) {
					return false;
				}
			default:
				break;
			}
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// In top mode drags move the header and a release finishes it; this is skipped while
		// loadingMore. ListView's own handling always runs afterwards, so the list still scrolls.
		if (pulling && !loadingMore) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (refreshMode == MODE_TOP_PULL || refreshMode == MODE_BOTTOM_PULL) {
					touchStartY = (int) ev.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (refreshMode == MODE_TOP_PULL) {
					pullHeader.onMove(touchStartY, ev);
				} else if (refreshMode == MODE_BOTTOM_PULL){
				}

				break;
			case MotionEvent.ACTION_UP:
				if (refreshMode == MODE_TOP_PULL) {
					pullHeader.onRelease();
				} else if(refreshMode == MODE_BOTTOM_PULL){
				}
				break;
			}
		} else if(ev.getAction() == MotionEvent.ACTION_UP){
			if(refreshMode == MODE_TOP_PULL) pullHeader.onRelease();
		}
		return super.onTouchEvent(ev);
	}

	private boolean pullAttached = false;
	private boolean moreAttached = false;

	/**
	 * Call when onRefresh or onLoadMore work has finished; clearing loadingMore re-enables pulling
	 * and load-more.
	 */
	public void refreshComplete() {
		if (refreshMode == MODE_TOP_PULL) {
			pullHeader.finishRefresh();
		} else if (refreshMode == MODE_MORE) {
			footer.showIdle();
		}
		loadingMore = false;
	}

	/**
	 * For a load-more the footer enters its failed state, and onScroll starts no further load-more
	 * until refreshComplete or the footer's loadMore changes that state.
	 */
	public void refreshFail() {
		if (refreshMode == MODE_TOP_PULL) {
			pullHeader.finishRefresh();
		} else if (refreshMode == MODE_MORE) {
			footer.showFailed();
		}
		loadingMore = false;
	}

	/**
	 * Pass true when no further pages exist; onScroll and the footer then start no load-more.
	 */
	public void setNoMore(boolean noMore) {
		this.noMore = noMore;
	}

	private void moreRefresh() {
		// loadingMore is set before the footer calls the listener, so a refreshComplete made from
		// inside onLoadMore is not overwritten.
		loadingMore = true;
		footer.startLoadMore(noMore);
	}

	/**
	 * Base for the top header: subclasses set the two layout ids and draw the states, while this
	 * class owns padding and state changes. A drag moves IDLE to PULLING, and PULLING to READY
	 * once half the drag reaches releaseThreshold. Releasing in READY enters REFRESHING and calls
	 * onRefresh; releasing in PULLING, or finishRefresh, returns to IDLE.
	 */
	public abstract static class PullRefreshHeader {

		private static final String TAG = "RefreshPull";

		private static final int STATE_READY = 0x00;
		private static final int STATE_PULLING = 0x01;
		private static final int STATE_REFRESHING = 0x02;
		private static final int STATE_LOADING = 0x02;
		private static final int STATE_IDLE = 0x03;

		private GameRefreshListView listView;
		private OnRefreshListener listener;
		private LinearLayout headerView;
		private View contentView;
		private LinearLayout paddingView;

		/**
		 * 刚开始头部不可见的
		 */
		private int state = STATE_IDLE;

		/**
		 * Drag offset last applied to the padding, in pixels; onRelease resets it to 0 so the next
		 * drag starts collapsed.
		 */
		private int currentPadding;
		private int releaseThreshold;
		/**
		 * Pixels hidden at the top and at the bottom of paddingView while idle, by negative
		 * padding.
		 */
		private int headerPadding;

		private int contentLayoutId = -1;
		private int headerLayoutId = -1;

		/**
		 * Inflates the header layout, takes its ly_game_image child as the padded container and
		 * inflates the content into it, as wide as the screen with a 40:64 height.
		 */
		private void attach(GameRefreshListView listView, OnRefreshListener listener, Context mContext) {
			this.listView = listView;
			this.listener = listener;
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			this.headerView = (LinearLayout) mInflater.inflate(headerLayoutId, null, false);
			paddingView = (LinearLayout) headerView.findViewById(R.id.ly_game_image);
			this.contentView = mInflater.inflate(contentLayoutId, paddingView, false);
			if (this.headerView == null || paddingView == null) {
				throw new IllegalArgumentException("please setView!");
			}
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			// On a 1080-pixel-wide screen the content is 1080 by 675, and headerPadding is 675 / 6
			// = 112.5, truncated to 112.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dm.widthPixels, (int) (dm.widthPixels*40.0/64));
			contentView.setLayoutParams(params);
			
			headerPadding = (int) (dm.widthPixels*40.0/64 * 1.0 / 6);
			releaseThreshold = headerPadding - LayoutUtil.GetPixelByDIP(mContext, 5);
			// Starts collapsed, matching the initial STATE_IDLE.
			paddingView.setPadding(0, -headerPadding, 0, -headerPadding);
			paddingView.addView(contentView, contentView.getLayoutParams());;
			
			// A zero-height, non-selectable header goes in before headerView, so headerView sits
			// at list position 1.
			TextView mTextView = new TextView(mContext);
			mTextView.setHeight(0);
			this.listView.addHeaderView(mTextView,null,false);
			
			this.listView.addHeaderView(headerView, null, false);
			onAttached(headerView);
		}

		public final void setHeaderLayoutId(int headerLayoutId) {
			this.headerLayoutId = headerLayoutId;
		}

		public final void setContentLayoutId(int contentLayoutId) {
			this.contentLayoutId = contentLayoutId;
		}

		public final View getContentView() {
			return (contentView);
		}

		public String getHeaderClassName() {
			return headerView.getClass().getName();
		}

		/**
		 * Setting the list's loadingMore stops touch handling until the client calls
		 * refreshComplete or refreshFail.
		 */
		private void startRefresh() {
			listView.loadingMore = true;
			if (listener != null) {
				listener.onRefresh();
			}
		}

		/**
		 * Releasing in PULLING collapses the header; releasing in READY reveals it fully and
		 * starts the refresh. In other states only currentPadding is reset.
		 */
		private void onRelease() {
			currentPadding = 0;
			if (state == STATE_PULLING) {
				// show idle
				setState(STATE_IDLE);
			}
			if (state == STATE_READY) {
				// show loading
				setState(STATE_REFRESHING);
				startRefresh();
			}
		}

		private void finishRefresh() {
			// show idle
			setState(STATE_IDLE);
		}

		private void onMove(int touchStartY, MotionEvent event) {
			// Positive for a downward drag. Half of it is compared with releaseThreshold: with a
			// threshold of 97, an offset of 150 gives 75 and PULLING, 200 gives 100 and READY.
			// setSelection(0) holds the list at its top while dragging.
			int offset = (int) event.getY() - touchStartY;

			if (state == STATE_READY) {
				listView.setSelection(0);
				if (offset > 0 && offset / 2 < releaseThreshold) {
					// show pulling
					setState(STATE_PULLING);
				} else if (offset <= 0) {
					// show idle
					setState(STATE_IDLE);
				}
			}
			if (state == STATE_PULLING) {
				listView.setSelection(0);
				if (offset / 2 >= releaseThreshold) {
					// show ready
					setState(STATE_READY);
				} else if (offset <= 0) {
					// show idle
					setState(STATE_IDLE);
				}
			}
			// The checks run in sequence, so one call can move IDLE to PULLING; dragging back to
			// or above the start point returns to IDLE.
			if (state == STATE_IDLE && offset > 0) {
				// show pulling
				setState(STATE_PULLING);
			}
			// currentPadding steps one pixel at a time toward offset, and the padding is half of
			// it minus headerPadding, capped at 0. With headerPadding 112, an offset of 100 gives
			// -62, and 224 or more shows the whole content.
			if (state == STATE_PULLING || state == STATE_READY) {
				while (currentPadding > offset) {
					currentPadding--;
					if ((currentPadding / 2 - headerPadding) > 0) {
						paddingView.setPadding(0, 0, 0, 0);
					} else {
						paddingView.setPadding(0, currentPadding / 2 - headerPadding, 0, currentPadding / 2 - headerPadding);
					}
				}
				while (currentPadding < offset) {
					currentPadding++;
					if ((currentPadding / 2 - headerPadding) > 0) {
						paddingView.setPadding(0, 0, 0, 0);
					} else {
						paddingView.setPadding(0, currentPadding / 2 - headerPadding, 0, currentPadding / 2 - headerPadding);
					}
				}
			}
		}

		/**
		 * The state is stored before the subclass is notified; REFRESHING shows the whole content,
		 * IDLE restores the collapsed padding, and other states leave the padding to onMove.
		 */
		private void setState(int state) {
			this.state = state;
			switch (state) {
			case STATE_READY:
				onReady(contentView);
				break;
			case STATE_PULLING:
				onPulling(contentView);
				break;
			case STATE_REFRESHING:
				paddingView.setPadding(0, 0, 0, 0);
				onLoading(contentView);
				break;
			case STATE_IDLE:
				paddingView.setPadding(0, -headerPadding, 0, -headerPadding);
				onIdle(contentView);
				break;
			}
		}

		/**
		 * Optional hook, run once after the header is added to the list.
		 */
		public void onAttached(View headerView) {};

		public abstract void onPulling(View contentView);

		public abstract void onReady(View contentView);

		public abstract void onLoading(View contentView);

		public abstract void onIdle(View contentView);
	}

	/**
	 * Base for the bottom footer: a subclass sets the layout id and draws loading, failed and
	 * idle. The footer is hidden until a load starts, and showIdle hides it again.
	 */
	public abstract static class LoadMoreFooter {

		private static final String TAG = "RefreshPull";

		private static final int STATE_LOADING = 0x01;
		private static final int STATE_FAILED = 0x02;
		private static final int STATE_IDLE = 0x03;
		
		private OnLoadMoreListener loadMoreListener;
		private GameRefreshListView listView;
		private View footerView;		
		/**
		 * Read directly by the list's onScroll; STATE_FAILED blocks automatic load-more.
		 */
		private int state = STATE_IDLE;
		private int footerLayoutId = -1;
		
		public final void setFooterLayoutId(int footerLayoutId) {
			this.footerLayoutId = footerLayoutId;
		}

		public final View getFooterView() {
			return footerView ;
		}
		
		/**
		 * Retry entry point: it ignores the list's noMore flag and is skipped only while a load is
		 * running.
		 */
		public void loadMore() {
			startLoadMore(false);
		}

		private void attach(GameRefreshListView listView,OnLoadMoreListener loadMoreListener,Context mContext) {
			
			
			this.loadMoreListener = loadMoreListener;
			this.listView = listView;
			// With the id left at -1 nothing is inflated and the null check below throws;
			// otherwise the footer is added hidden and non-selectable.
			if(this.footerLayoutId != -1)this.footerView = LayoutInflater.from(mContext)
					.inflate(this.footerLayoutId, null);
			if(this.footerView == null){
				throw new IllegalArgumentException("please setView!");
			}else{
				this.footerView.setVisibility(View.GONE);
				this.listView.addFooterView(footerView, null, false);
				this.onAttached(this.footerView);
			}
		}
		
		private void startLoadMore(boolean noMore) {
			// The state becomes LOADING before the listener runs, so repeated scroll callbacks at
			// the end, or a call from inside onLoadMore, start no second load.
			if (!noMore && state != STATE_LOADING) {
				state = STATE_LOADING;
				onLoading(footerView);
				this.footerView.setVisibility(View.VISIBLE);
				this.loadMoreListener.onLoadMore();
			}
		}
		
		private void showFailed() {
			// Visibility is left as is, so the footer stays shown with its failure.
			state = STATE_FAILED;
			onFailed(footerView);
		}

		private void showIdle() {
			state = STATE_IDLE;
			footerView.setVisibility(View.GONE);
			onIdle(footerView);
		}

		public void onAttached(View footerView){};

		public abstract void onLoading(View footerView);

		public abstract void onFailed(View footerView);
		
		public abstract void onIdle(View footerView);
	}

	/**
	 * Called once per release in the ready state; finish with refreshComplete or refreshFail.
	 */
	public static interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * Called each time a load-more starts; finish with refreshComplete, or refreshFail to leave
	 * the footer failed.
	 */
	public static interface OnLoadMoreListener {
		public void onLoadMore();
	}
}

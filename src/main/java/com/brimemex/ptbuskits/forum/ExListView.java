/*
 * An ExpandableListView that draws a pinned group header over its rows and adds a pull-to-refresh
 * header at the top and a load-more footer at the bottom. onScroll recomputes listState and
 * touchEnabled on every scroll. Depending on where the list sits, it arms the pull header, starts
 * a footer load, or marks the bottom. Touches pass through processPullAndMore, which feeds drags
 * to the PullRefreshHeader, and through processHeaderView, which turns taps inside the pinned
 * header into a group toggle. The adapter must also implement GroupStateAdapter, whose per-row
 * states position and fade the pinned header. Callers end every load with refreshComplete or
 * refreshFail, which clear refreshing.
 */
package com.brimemex.ptbuskits.forum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.androidplus.util.LayoutUtil;

/**
 * description ExListView 提供分组下拉刷新和分组上拉加载
 * ExListView Provide refresh and loading
 *
 */
public class ExListView extends ExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    private String TAG = "ExListView";

    /**
     * Public values that getmState can return; STATE_PULL_REFRESH equals the private STATE_PULL,
     * so comparing getmState() with it detects that the list is at the top with pull enabled.
     */
    public final static int STATE_NONE = 0;
    public final static int STATE_PULL_REFRESH = 1;
    //状态，下拉刷新中
    private boolean refreshing = false;
    //默认不隐藏
    private boolean hasHidden = false;
    /**
     * Overwritten by onScroll on each callback, and left unchanged by that reset while refreshing,
     * so refreshComplete and refreshFail can still see which of header or footer started the load.
     */
    private int listState = STATE_NONE;

    /**
     * Pull state: pull is enabled and the first flat item is at the top, so drags go to the
     * refresh header.
     */
    private final static int STATE_PULL = 1;
    /**
     * Release state: load-more is off and the last item is fully visible; touch handling then
     * swallows moves and ups without effect.
     */
    private final static int STATE_RELEASE = 2;
    /**
     * Set when a footer load is triggered from onScroll; refreshComplete and refreshFail check it
     * to reset or fail the footer.
     */
    private final static int STATE_MORE_REFRESH = 3;

    /**
     * Default that onScroll assigns whenever no refresh is running; a later branch of onScroll may
     * replace it in the same call.
     */
    private final static int STATE_MORE_LOAD = 4;

    private final static int MAX_ALPHA = 255;

    private boolean pullEnabled = false;
    /**
     * Once true, onScroll never triggers a footer load; it is set by setNoMore or automatically
     * when all items fit on screen.
     */
    private boolean noMore = false;
    /**
     * Y of the ACTION_DOWN that starts a pull, used as the origin for the drag offset in
     * PullRefreshHeader.onPull.
     */
    private int touchDownY;
    private boolean loadMoreEnabled = false;
    /**
     * Recomputed by onScroll; true only at an edge where the pull header or footer should react to
     * touches.
     */
    private boolean touchEnabled;
    private PullRefreshHeader pullRefreshHeader;
    private LoadMoreFooter loadMoreFooter;

    public ExListView(Context context) {
        super(context);
        registerListener();
    }

    public ExListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerListener();
    }

    public ExListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerListener();
    }

    /**
     * May return any of the public or private state values, 0 to 4.
     */
    public int getmState() {
        return listState;
    }

    /**
     * While true, processPullAndMore ignores touches and onScroll neither starts a footer load nor
     * resets listState.
     */
    public void setRefreshingState(boolean refreshingState) {
        this.refreshing = refreshingState;
    }

    public Boolean isRefreshing() {
        return this.refreshing;
    }

    public boolean ismHasHidden() {
        return hasHidden;
    }

    /**
     * When true, both onInterceptTouchEvent and onTouchEvent consume every event, so the list and
     * its rows ignore all touches.
     */
    public void setmHasHidden(boolean mHasHidden) {
        this.hasHidden = mHasHidden;
    }

    /**
     * header
     */
    private View headerView;
    /**
     * Measured in onMeasure; used both as the header's layout size and as the hit box, anchored at
     * the view's top-left, for header taps.
     */
    private int headerWidth;
    private int headerHeight;
    /**
     * <p>
     * 判断是否需要绘制
     */
    private boolean headerVisible = true;
    /**
     * <p>
     * 当前Header对应的各种可见状态
     */
    private int headerGroupState = -1;

    /**
     * <p>
     * 设置Header
     *
     * @param view the headerView
     */
    public void setHeaderView(View view) {
        // The pinned header is never added as a child: onMeasure measures it, onLayout and
        // configureHeaderView lay it out, and dispatchDraw draws it. The fading edge is disabled
        // so the edge fade is not drawn over the header.
        this.headerView = view;
        this.headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (this.headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    /**
     * <p>
     * 注册侦听器
     */
    private void registerListener() {
        // 设置侦听器
        setOnScrollListener(this);
        // onChildClick is not registered, so child clicks use whatever listener a caller sets.
        setOnGroupClickListener(this);
    }

    /**
     * onHeader点击响应方法
     * <p>
     * 1.不是第一个Group
     * <p>
     * 2.是第一个Group
     */
    private void headerViewClick() {
        // With flat position 0 at the top, a header tap does nothing. Otherwise the group under
        // the first visible row is toggled, its new state is written back to the adapter, and the
        // list scrolls so that group's row is at the top.
        if (this.getFirstVisiblePosition() == 0) {
            // header点击无反应
        } else {
            long pos = this.getExpandableListPosition(this.getFirstVisiblePosition());
            // 0xFFFFFFFFL equals ExpandableListView.PACKED_POSITION_VALUE_NULL, returned for
            // header or footer rows; mapping it to 0 makes such rows count as group 0.
            if (pos == 0xFFFFFFFFL) {
                pos = 0L;
            }
            int groupPos = ExpandableListView.getPackedPositionGroup(pos);
            if (adapter != null) {
                if (adapter.getGroupState(groupPos) == GroupStateAdapter.STATE_EXPANDED) {
                    this.collapseGroup(groupPos);
                    adapter.setGroupExpanded(groupPos, GroupStateAdapter.STATE_HIDDEN);
                } else {
                    this.expandGroup(groupPos);
                    adapter.setGroupExpanded(groupPos, GroupStateAdapter.STATE_EXPANDED);
                }
                this.setSelectedGroup(groupPos);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true intercepts the gesture, so the events go to this view's onTouchEvent
        // instead of the rows.
        if (hasHidden) {
            return true;
        } else {
            // Taps inside the pinned header's box are taken from the rows beneath it.
            if (processHeaderView(ev)) {
                return true;
            } else {
                if (touchEnabled) {
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // touchDownY is recorded only in pull or release state, so a down
                            // elsewhere does not move the pull origin; processPullAndMore repeats
                            // this check for downs that reach onTouchEvent directly.
                            if (listState != STATE_RELEASE && listState != STATE_PULL) {
                                break;
                            }
                            touchDownY = (int) ev.getY();
                            break;
                        default:
                    }
                }
                return super.onInterceptTouchEvent(ev);
            }
        }
    }

    /**
     * Starts true, is set on every move and cleared on each up; setMoved lets callers reset it
     * from outside.
     */
    private boolean moved = true;

    public void setMoved(boolean moved) {
        this.moved = moved;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (hasHidden) {
            return true;
        } else {
            // Runs before the header check, so pull drags are tracked even when the pinned header
            // consumes the event.
            processPullAndMore(ev);
            if (processHeaderView(ev)) {
                return true;
            } else {
                if (MotionEvent.ACTION_DOWN == ev.getAction()) {
                    // 记录触摸位置
                    downRawX = ev.getRawX();
                    downRawY = ev.getRawY();
                } else if (MotionEvent.ACTION_MOVE == ev.getAction()) {
                    // 记录触摸位置
                    moved = true;
                    // The start point is overwritten on every move, so the up is compared with the
                    // last move position, not the original down.
                    downRawX = ev.getRawX();
                    downRawY = ev.getRawY();
                } else if (MotionEvent.ACTION_UP == ev.getAction()) {
                    // If the up lands exactly where the last move was, the up still reaches super.
                    // Any other up after a move is consumed, so super never sees it and no item
                    // click fires.
                    float upX = ev.getRawX(), upY = ev.getRawY();
                    // 滑动过且不是点击时直接消费事件
                    if (!(downRawX == upX && downRawY == upY) && moved) {
                        moved = false;
                        return true;
                    }
                    moved = false;
                }
                // Exceptions from super.onTouchEvent are printed and swallowed, and the event
                // still counts as consumed.
                try {
                    return super.onTouchEvent(ev);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    private float downRawY;

    private float downRawX;

    /**
     * 处理下拉刷新的触摸事件
     */
    private void processPullAndMore(MotionEvent ev) {
        // Touches are ignored away from an edge (touchEnabled false) and while any refresh or load
        // is running.
        if (!touchEnabled || refreshing) {
            return;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listState != STATE_RELEASE && listState != STATE_PULL) {
                    break;
                }
                touchDownY = (int) ev.getY();
                break;
            // In pull state each move is passed to the header with touchDownY as origin; in
            // release state moves are swallowed.
            case MotionEvent.ACTION_MOVE:
                if (listState == STATE_PULL) {
                    pullRefreshHeader.onPull(touchDownY, ev);
                    return;
                }
                if (listState == STATE_RELEASE) {
                    return;
                }
                break;
            // In pull state the header decides on the up whether to start a refresh or collapse.
            case MotionEvent.ACTION_UP:
                if (listState == STATE_PULL) {
                    pullRefreshHeader.onRelease();
                    return;
                }
                if (listState == STATE_RELEASE) {
                    return;
                }
                break;
            default:
        }
    }

    /**
     * header的一系列配置
     */
    private float downX, downY;

    /**
     * Active only while headerVisible. A down inside the header box is consumed. An up counts as a
     * header click when it is inside the box and has drifted from the down by no more than the box
     * size. Example: header 720x100, down (50,40), up (60,45): drift 10 and 5, so the group
     * toggles.
     */
    private boolean processHeaderView(MotionEvent ev) {
        if (headerVisible) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    if (downX <= headerWidth && downY <= headerHeight) {
                        // header点击
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float x = ev.getX();
                    float y = ev.getY();
                    float offsetX = Math.abs(x - downX);
                    float offsetY = Math.abs(y - downY);
                    // 如果从Down到UP之前，手指仍然在header上
                    if (x <= headerWidth && y <= headerHeight && offsetX <= headerWidth && offsetY <= headerHeight) {
                        if (headerView != null) {
                            headerViewClick();
                            return true;
                        }
                    }
                    break;
                default:
            }
        }
        return false;
    }

    /**
     * The same object given to setAdapter; the cast there means the adapter passed in must
     * implement this interface as well.
     */
    private GroupStateAdapter adapter;

    /**
     * GroupStateAdapter adapter.
     */
    public interface GroupStateAdapter {

        /**
         * getChildState drives configureHeaderView: HIDDEN hides the pinned header, EXPANDED pins
         * it at the top fully opaque, and PARTIAL pushes it up and fades it as the group's last
         * row scrolls out.
         */
        int STATE_HIDDEN = 0x00;
        int STATE_EXPANDED = 0x01;
        int STATE_PARTIAL = 0x02;

        /**
         * param groupPosition index of group.
         * <p/>
         * return STATE_HIDDEN header is hidden.
         * <p/>
         * STATE_EXPANDED header is fully expand.
         * <p/>
         * STATE_PARTIAL header is partial collapsed.
         */
        int getGroupState(int groupPosition);

        /**
         * 返回指定组和子项位置上header的状态
         */
        int getChildState(int groupPosition, int childPosition);

        /**
         * result 1.header
         * 2.groupPosition group index,
         * 3.childPosition child index of in the group,
         * 4.alpha: 255 completely displayed.
         *
         */
        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        /**
         * Called by this view after every toggle with STATE_EXPANDED or STATE_HIDDEN, so
         * getGroupState keeps matching the list's expansion.
         */
        void setGroupExpanded(int groupPosition, int state);
    }

    // ExpandableListView Listeners

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // A null adapter passes the cast; the pinned-header code checks for null before using it.
        super.setAdapter(adapter);
        this.adapter = (GroupStateAdapter) adapter;
    }

    // 当group点击事件的监听
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Toggles by the adapter's recorded state, not the list's own expansion. A group in
        // STATE_PARTIAL is left unchanged.
        if (adapter.getGroupState(groupPosition) == GroupStateAdapter.STATE_HIDDEN) {
            adapter.setGroupExpanded(groupPosition, GroupStateAdapter.STATE_EXPANDED);
            ((ExpandableListView) parent).expandGroup(groupPosition);
        } else if (adapter.getGroupState(groupPosition) == GroupStateAdapter.STATE_EXPANDED) {
            adapter.setGroupExpanded(groupPosition, GroupStateAdapter.STATE_HIDDEN);
            ((ExpandableListView) parent).collapseGroup(groupPosition);
        }
        // Returning true stops the default handling, which would toggle the group a second time.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is not a child, so it is measured here with the list's own specs and its
            // size is stored for layout and hit tests.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // At the top with pull active, the pinned header is collapsed to zero height.
        // headerGroupState becomes HIDDEN so any other state seen after scrolling away forces a
        // fresh layout.
        if (this.listState == STATE_PULL) {
            if (headerView != null) {
                headerView.layout(0, 0, headerWidth, 0);
            }
            headerGroupState = GroupStateAdapter.STATE_HIDDEN;
            return;
        }
        long pos = getExpandableListPosition(this.getFirstVisiblePosition());
        if (pos == 0xFFFFFFFFL) {
            pos = 0L;
        }
        int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
        int childPosition = ExpandableListView.getPackedPositionChild(pos);

        // 如果header已经下滚但不可见
        int childState = adapter != null ? adapter.getChildState(groupPosition, childPosition) : headerGroupState;
        // The header is laid out here only when the first row's state differs from the last one
        // handled; configureHeaderView then shifts it for partial states. Without an adapter
        // childState equals headerGroupState, so nothing is laid out.
        if (headerView != null && adapter != null && childState != headerGroupState) {
            headerGroupState = childState;
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        configureHeaderView(groupPosition, childPosition);
    }

    /**
     * 组和子的配置
     */
    public void configureHeaderView(int groupPosition, int childPosition) {
        // Does nothing without a header, an adapter, or any groups.
        if (headerView == null || adapter == null || ((ExpandableListAdapter) adapter).getGroupCount() == 0) {
            return;
        }
        // While either of the first two flat positions is at the top, the pinned header is not
        // drawn, so it does not cover the list's first rows.
        if (getFirstVisiblePosition() == 0 || getFirstVisiblePosition() == 1) {
            headerVisible = false;
            return;
        }
        int state = adapter.getChildState(groupPosition, childPosition);
        switch (state) {
            case GroupStateAdapter.STATE_HIDDEN:
                headerVisible = false;
                break;
            case GroupStateAdapter.STATE_EXPANDED:
                // 0x00FF is 255, full opacity.
                adapter.configureHeader(headerView, groupPosition, childPosition, 0x00FF);
                // Re-laid out only when moved, so a scroll in the same state costs no layout.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case GroupStateAdapter.STATE_PARTIAL:
                // The header slides up by however much the first visible row's bottom is above the
                // header height, and fades in step. Example: height 100, bottom 40 gives y = -60
                // and alpha (100 - 60) * 255 / 100 = 102. The local headerHeight is the laid-out
                // height and shadows the measured field used in layout().
                View firstView = getChildAt(0);
                int bottom = firstView.getBottom();
                int headerHeight = headerView.getHeight();
                int y;
                int alpha;
                // The headerHeight > 0 check avoids dividing by zero before the header has been
                // laid out.
                if (bottom < headerHeight && headerHeight > 0) {
                    y = bottom - headerHeight;
                    alpha = ((headerHeight + y) * 255) / headerHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                // The adapter receives the computed alpha so it can draw the header faded.
                adapter.configureHeader(headerView, groupPosition, childPosition, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, this.headerHeight + y);
                }
                headerVisible = true;
                break;
            default:
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so it sits on top of the rows.
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    // Scroll Listener
    private OnScrollListener scrollListener;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // If the items already fit on screen (for example 5 total with 5 visible), noMore is set
        // so a short list never starts a footer load; only setNoMore(false) clears it.
        if (loadMoreEnabled && !noMore) {
            if (firstVisibleItem == getFirstVisiblePosition() && totalItemCount != 0 && totalItemCount <= visibleItemCount) {
                noMore = true;
            }
        }

        if (!refreshing) {
            this.listState = STATE_MORE_LOAD;
        }

        // The three branches are exclusive, and the top-of-list pull check wins over the bottom
        // checks.
        touchEnabled = false;
        if (pullEnabled && firstVisibleItem == 0) {
            // 处理刷新头，仅在最顶端进行处理
            touchEnabled = true;
            this.listState = STATE_PULL;
        } else if (loadMoreEnabled && !noMore && !refreshing && loadMoreFooter.state != LoadMoreFooter.STATE_FAILED && view.getLastVisiblePosition() == view.getCount() - 1) {

            // Fires when the last visible position is the last flat item, which is the footer once
            // attached, and the footer is not FAILED. moreRefresh sets refreshing, so later
            // scrolls do not fire again until refreshComplete or refreshFail.
            touchEnabled = true;
            this.listState = STATE_MORE_REFRESH;
            moreRefresh();

        } else if (!loadMoreEnabled && (firstVisibleItem + visibleItemCount == totalItemCount)) {
            // With load-more off, the release state is set only when the last visible child is
            // fully shown: its visible rect's bottom equals its height.
            View lastItem = view.getChildAt(visibleItemCount - 1);
            if (lastItem != null) {
                Rect rect = new Rect();
                lastItem.getLocalVisibleRect(rect);
                if (lastItem.getHeight() == rect.bottom) {
                    // 处理刷新尾，仅在最底端进行处理
                    touchEnabled = true;
                    this.listState = STATE_RELEASE;
                }
            }
        }
        // The list registers itself as its own scroll listener, so a non-null scrollListener
        // receives the same callbacks forwarded from here.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Pinned header state is refreshed on every scroll, and requestLayout makes onLayout
        // re-place it.
        long pos = this.getExpandableListPosition(firstVisibleItem);
        if (pos == 0xFFFFFFFFL) {
            pos = 0L;
        }
        int groupPos = ExpandableListView.getPackedPositionGroup(pos);
        int childPos = ExpandableListView.getPackedPositionChild(pos);

        configureHeaderView(groupPos, childPos);
        requestLayout();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean collapseGroup(int groupPos) {
        return super.collapseGroup(groupPos);
    }

    /**
     * 展开指定位置的组
     *
     * @param groupPosition The group to expand
     */
    @Override
    public boolean expandGroup(int groupPosition) {
        return super.expandGroup(groupPosition);
    }


    /**
     * 刷新头的初始化，注入，和layout设置
     */
    public void setRefreshPull(PullRefreshHeader refreshPullHeader, PullRefreshListener listener) {
        // Only the first call takes effect. attach inflates the header and adds it as a list
        // header, and throws IllegalArgumentException if setLayoutResId was not called first.
        if (pullEnabled) {
            return;
        }
        pullEnabled = true;
        this.pullRefreshHeader = refreshPullHeader;
        pullRefreshHeader.attach(this, listener, getContext());
    }

    /**
     * 刷新尾初始化，注入，layout设置
     */
    public void setRefreshMore(LoadMoreFooter refreshMoreFooter, LoadMoreListener listener) {
        // Only the first call takes effect; attach adds the footer and throws
        // IllegalArgumentException when no layout resource was set.
        if (loadMoreEnabled) {
            return;
        }
        loadMoreEnabled = true;
        this.loadMoreFooter = refreshMoreFooter;
        loadMoreFooter.attach(this, listener, getContext());
    }


    /**
     * 刷新成功后对刷新尾/头的处理
     */
    public void refreshComplete() {
        // The header is reset when listState is the pull state at call time. The footer is reset
        // after a load-more or whenever a load is in progress. refreshing is always cleared.
        if (this.listState == STATE_PULL) {
            pullRefreshHeader.resetHeader();
        }
        if (this.listState == STATE_MORE_REFRESH || (loadMoreFooter != null && loadMoreFooter.state == LoadMoreFooter.STATE_IDLE)) {
            loadMoreFooter.resetFooter();
        }
        // Clearing refreshing lets onScroll start footer loads again and lets processPullAndMore
        // accept touches.
        refreshing = false;
    }

    /**
     * 刷新失败尾/头的处理
     */
    public void refreshFail() {
        // The header is collapsed as on success.
        if (this.listState == STATE_PULL) {
            pullRefreshHeader.resetHeader();
        }
        // The footer goes to FAILED, which blocks automatic loads in onScroll until
        // refreshComplete resets it or startLoading retries.
        if (this.listState == STATE_MORE_REFRESH || (loadMoreFooter != null && loadMoreFooter.state == LoadMoreFooter.STATE_IDLE)) {
            loadMoreFooter.showFailed();
        }
        refreshing = false;
    }


    /**
     * 判断是否还存在更多可以加载
     *
     * @param noMore boolean 没有内容，get不到更多的内容了
     */
    public void setNoMore(boolean noMore) {
        // Can also be set to true by onScroll when all items fit on screen.
        this.noMore = noMore;
    }

    /**
     * 刷新尾上拉加载的初始化
     */
    private void moreRefresh() {
        // refreshing is set even when setLoading skips the listener because a footer load is
        // already pending.
        refreshing = true;
        loadMoreFooter.setLoading(noMore);
    }

    /**
     * <p>
     * 下拉刷新动画逻辑
     */
    public abstract static class PullRefreshHeader {

        /**
         * Owns a LinearLayout container whose negative top padding hides the header above the
         * list. Drags shrink that padding, and changeState drives the hooks and the HeaderScroller
         * animation between collapsed and shown.
         */
        private static final String TAG = "RefreshPull";
        /**
         * RELEASE_IDLE means dragged past maxDistance, so releasing starts a refresh; PULLING
         * means dragged less; DONE means collapsed; REFRESHING means a refresh is in progress with
         * the header shown.
         */
        private static final int STATE_RELEASE_IDLE = 0;
        private static final int STATE_PULLING = 1;
        private static final int STATE_REFRESHING = 2;
        private static final int STATE_DONE = 3;
        /**
         * Finger distance is divided by this for the visible pull, so a 120 px drag shows 100 px
         * of header.
         */
        private static final double RESISTANCE = 1.2;
        private int state = STATE_DONE;
        private int layoutResId = -1;
        private int backgroundResId = -1;
        private int headerWidth;
        private int headerHeight;
        private LinearLayout container;
        private View headerView;
        private HeaderScroller scroller;
        private int paddingOffset;
        private PullRefreshListener callback;
        private ExListView listView;
        /**
         * Converted with LayoutUtil.GetPixelByDIP in attach, then folded into maxDistance.
         */
        private int triggerDistance = 50;
        /**
         * In attach this becomes 10 + headerHeight + triggerDistance. Example: header 150 px and
         * trigger 100 px give 260, so the finger must travel 312 px to reach RELEASE_IDLE.
         */
        private int maxDistance = 10;
        /**
         * A Handler made with the no-argument constructor uses the Looper of the thread that
         * creates this header; HeaderScroller frames run there.
         */
        private Handler handler = new Handler();

        /**
         * headerView is only ever set by inflation here, so setLayoutResId must be called before
         * setRefreshPull.
         */
        private void attach(ExListView expListView, PullRefreshListener callback, Context context) {
            this.listView = expListView;
            this.callback = callback;
            LayoutInflater inflater = LayoutInflater.from(context);
            triggerDistance = LayoutUtil.GetPixelByDIP(context, triggerDistance);



            container = new LinearLayout(context);
            container.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            container.setOrientation(LinearLayout.VERTICAL);
            // Inflating with the container as parent but not attached gives headerView
            // LinearLayout params, which addView then reuses.
            if (layoutResId != -1) {
                headerView = inflater.inflate(layoutResId, container, false);
            }
            if (headerView == null) {
                throw new IllegalArgumentException("please setView!");
            }

            // 测量headerView以获得其宽高
            MeasureUtil.measureView(headerView);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
            maxDistance = maxDistance + headerHeight + triggerDistance;
            container.setPadding(0, -headerHeight, 0, 0);
            container.addView(headerView, headerView.getLayoutParams());
            if (backgroundResId != -1) {
                container.setBackgroundResource(backgroundResId);
            }
            // Added as a non-selectable list header, so it occupies flat position 0.
            this.listView.addHeaderView(container, null, false);
            onHeaderAttached(headerView);
        }

        public final void setBackgroundResId(int backgroundResId) {
            this.backgroundResId = backgroundResId;
        }

        public final void setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
        }

        public final View getHeaderView() {
            return headerView;
        }

        /**
         * 刷新时的回调函数
         */
        private void startRefresh() {
            // Setting the list's refreshing flag blocks pull and load-more touches until
            // refreshComplete or refreshFail.
            listView.refreshing = true;
            if (callback != null) {
                callback.onRefresh();
            }
        }

        /**
         * <p>
         * 当用户释放了触摸事件
         */
        private void onRelease() {
            // A release below the threshold collapses the header. A release past it shows the
            // header and calls the listener. The first branch changes state to DONE, so the second
            // cannot also run.
            paddingOffset = 0;
            if (state == STATE_PULLING) {
                changeState(STATE_DONE);
            }
            if (state == STATE_RELEASE_IDLE) {
                changeState(STATE_REFRESHING);
                startRefresh();
            }
        }

        /**
         * <p>
         * 重置刷新头
         */
        private void resetHeader() {
            // Collapses the header; onReset fires only when leaving REFRESHING.
            changeState(STATE_DONE);
        }

        /**
         * 当屏幕在pulling的时候
         */
        private void onPull(int touchDownY, MotionEvent ev) {
            // The checks run in sequence, so one call can move DONE to PULLING and then update the
            // padding. States other than PULLING and RELEASE_IDLE leave the padding alone.
            int offset = (int) ev.getY() - touchDownY;
            if (state == STATE_RELEASE_IDLE) {
                // Keeps the list pinned at its first row while the header is being dragged.
                listView.setSelection(0);
                if (offset > 0 && offset / RESISTANCE < maxDistance) {
                    changeState(STATE_PULLING);
                } else if (offset <= 0) {
                    changeState(STATE_DONE);
                }
            }
            if (state == STATE_PULLING) {
                listView.setSelection(0);
                if (offset / RESISTANCE >= maxDistance) {
                    changeState(STATE_RELEASE_IDLE);
                } else if (offset <= 0) {
                    changeState(STATE_DONE);
                }
            }
            if (state == STATE_DONE && offset > 0) {
                changeState(STATE_PULLING);
            }
            // paddingOffset steps one pixel at a time toward the raw offset, and the padding
            // becomes offset / 1.2 - headerHeight. Example: header 150, offset 120 gives -50, with
            // 100 px shown.
            if (state == STATE_PULLING || state == STATE_RELEASE_IDLE) {
                while (paddingOffset > offset) {
                    paddingOffset--;
                    container.setPadding(0, (int) (paddingOffset / RESISTANCE) - headerHeight, 0, 0);
                }
                while (paddingOffset < offset) {
                    paddingOffset++;
                    container.setPadding(0, (int) (paddingOffset / RESISTANCE) - headerHeight, 0, 0);
                }
            }
        }

        /**
         * onPrepare runs on entering PULLING, onReady on entering RELEASE_IDLE, onRefreshing on
         * entering REFRESHING, and onReset on reaching DONE from REFRESHING.
         */
        public abstract void onPrepare(View headerView);

        public abstract void onReady(View headerView);

        public abstract void onRefreshing(View headerView);

        public abstract void onReset(View headerView);

        /**
         * Called once, at the end of attach, with the inflated header.
         */
        public void onHeaderAttached(View header) {
        }

        /**
         * offset is the visible header height in pixels: 0 hides it fully, headerHeight shows it
         * fully.
         */
        private void setOffset(int offset) {
            container.setPadding(0, offset - headerHeight, 0, 0);
        }

        /**
         * <p>
         * 改变状态的方法，根据用户的操作
         */
        private void changeState(int newState) {
            // The hooks run on every call, even when newState equals the current state.
            int oldState = state;
            state = newState;
            switch (state) {
                case STATE_RELEASE_IDLE:
                    onReady(headerView);
                    break;
                case STATE_PULLING:
                    onPrepare(headerView);
                    break;
                case STATE_REFRESHING:
                    animateTo(container);
                    onRefreshing(headerView);
                    break;
                case STATE_DONE:
                    animateTo(container);
                    if (STATE_REFRESHING == oldState) {
                        onReset(headerView);
                    }
                    break;
                default:
            }
        }

        /**
         * 改变状态时候的回调，跟上一个方法结合
         *
         * @param child 刷新头容器的引用
         */
        private void animateTo(View child) {
            // Any running animation is stopped first. The new one starts from the container's
            // current height, which is the visible part of the header, and targets 0 for DONE or
            // headerHeight for REFRESHING.
            if (scroller != null && scroller.isRunning()) {
                scroller.stop();
            }
            if (state == STATE_DONE) {
                scroller = new HeaderScroller(handler, child.getHeight(), 0);
            } else if (state == STATE_REFRESHING) {
                scroller = new HeaderScroller(handler, child.getHeight(), headerHeight);
            }
            handler.post(scroller);
        }

        private final class HeaderScroller implements Runnable {

            /**
             * A 16 ms frame delay gives about 60 frames per second over a 400 ms animation.
             */
            static final int FRAME_DELAY_MS = 16; // 1000/60
            static final int DURATION_MS = 400;
            private final Handler handler;
            private final int fromOffset;
            private final int toOffset;
            private final Interpolator interpolator;
            private boolean running = true;
            private long startTime = -1;
            private int currentOffset = -1;

            public HeaderScroller(Handler handler, int offset, int tarOffset) {
                this.handler = handler;
                this.fromOffset = offset;
                this.toOffset = tarOffset;
                this.interpolator = new AccelerateDecelerateInterpolator();
            }

            @Override
            public void run() {
                // The first frame only records the start time; offsets change from the next frame
                // on.
                if (startTime == -1) {
                    startTime = System.currentTimeMillis();
                } else {
                    // calculate normalized duration (0 to 1000)
                    long normalizedDuration = Math.max(Math.min(((System.currentTimeMillis() - startTime) * 1000) / DURATION_MS, 1000), 0);

                    // calculate the percentage according to the interpolation
                    float delta = fromOffset - toOffset;
                    // Elapsed time is scaled to 0..1000 and eased. Example: from 150 to 0 at 200
                    // ms gives 500, the curve gives 0.5, the delta is 75, and the offset is 75.
                    delta = Math.round(interpolator.getInterpolation(normalizedDuration / 1000f) * delta);

                    // now apply the calculated offset
                    currentOffset = fromOffset - (int) delta;
                    // At 400 ms the curve reaches 1, so currentOffset equals toOffset and the loop
                    // ends.
                    setOffset(currentOffset);
                }

                // if we did not reach our target, call the handler again
                if (running && toOffset != currentOffset) {
                    // The next frame is posted until stop() is called or the target is reached.
                    handler.postDelayed(this, FRAME_DELAY_MS);
                } else {
                    stop();
                }
            }

            /**
             * Also removes any pending frame, so a stopped scroller never runs again.
             */
            public void stop() {
                running = false;
                handler.removeCallbacks(this);
            }

            public boolean isRunning() {
                return running;
            }
        }
    }

    /**
     * <p>
     * 上拉加载动画逻辑
     */
    public abstract static class LoadMoreFooter {
        /**
         * Holds the footer hidden except while a load runs (STATE_IDLE) or after a failure. Its
         * state gates both automatic and manual loads.
         */
        private static final String TAG = "RefreshPull";
        /**
         * STATE_IDLE marks a load in progress, STATE_FAILED a failed load, and STATE_DONE no
         * pending load; state starts as STATE_DONE.
         */
        private final static int STATE_IDLE = 1;
        private final static int STATE_FAILED = 2;
        private final static int STATE_DONE = 3;
        private int state = STATE_DONE;
        private int layoutResId = -1;
        private View footerView;
        private LoadMoreListener callback;
        private ExListView listView;

        public final void setLayoutResId(int resid) {
            this.layoutResId = resid;
        }

        public final View getFooterView() {
            return footerView;
        }

        /**
         * The footer is inflated without a parent. It starts GONE and is added as a non-selectable
         * list footer, so it is the last flat item.
         */
        private void attach(ExListView expListView, LoadMoreListener callback, Context context) {
            this.listView = expListView;
            this.callback = callback;
            if (layoutResId != -1) {
                LayoutInflater inflater = LayoutInflater.from(context);
                footerView = inflater.inflate(layoutResId, null);
            }
            if (footerView == null) {
                throw new IllegalArgumentException("please setView!");
            }
            footerView.setVisibility(View.GONE);
            this.listView.addFooterView(footerView, null, false);
            onFooterAttached(footerView);
        }

        /**
         * <p>
         * 滚动事件，如果需要load，则调用该方法，此方法为手动调用
         * Call this method, if necessary load
         */
        public void startLoading() {
            // A manual retry that ignores noMore and works from DONE or FAILED. It does not set
            // the list's refreshing flag.
            setLoading(false);
        }

        /**
         * <p>
         * 配置setLoadMore，这个是正式的方法
         */
        private void setLoading(boolean noMore) {
            // The IDLE check stops a second onLoadMore while one is pending. onPrepare runs before
            // the footer is shown and before the listener is called.
            if (!noMore && state != STATE_IDLE) {
                state = STATE_IDLE;
                onPrepare(footerView);
                footerView.setVisibility(View.VISIBLE);
                callback.onLoadMore();
            }
        }

        /**
         * The footer stays visible in FAILED state, and onScroll will not start another load
         * automatically.
         */
        private void showFailed() {
            state = STATE_FAILED;
            onFailed(footerView);
        }

        /**
         * Hides the footer and calls the onLoading hook after a load ends.
         */
        private void resetFooter() {
            state = STATE_DONE;
            footerView.setVisibility(View.GONE);
            onLoading(footerView);
        }

        /**
         * onPrepare runs when a load starts, onFailed on failure, and onLoading when the footer is
         * reset.
         */
        public abstract void onPrepare(View footer);

        public abstract void onFailed(View footer);

        public abstract void onLoading(View footer);

        public void onFooterAttached(View footer) {
        }
    }

    /**
     * 刷新回调
     */
    public interface PullRefreshListener {
        /**
         * 刷新回调，代实现
         */
        void onRefresh();
    }

    /**
     * 加载回调
     */
    public interface LoadMoreListener {
        /**
         * 尝试更新，更新内容为实现定义
         */
        void onLoadMore();
    }
}

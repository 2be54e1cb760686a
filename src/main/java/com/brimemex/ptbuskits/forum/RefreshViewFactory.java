/*
 * Builds the pull-to-refresh header and the load-more footer used by ExListView, each bound to its
 * own layout resource. Each holder looks up its child views in its attach callback. Its state
 * callbacks then switch the visibility, text and animation of those views. The attach callback
 * must therefore run before any state callback, because until then the view fields are null.
 */
package com.brimemex.ptbuskits.forum;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;

public class RefreshViewFactory {

    public static ExListView.PullRefreshHeader createHeader(){
        RefreshHeaderHolder headerHolder = new RefreshHeaderHolder();
        headerHolder.setLayoutResId(R.layout.refresh_listview_refresh_header);
        return headerHolder;
    }

    public static ExListView.LoadMoreFooter createFooter(){
        RefreshFooterHolder footerHolder = new RefreshFooterHolder();
        footerHolder.setLayoutResId(R.layout.refresh_listview_refresh_footer);
        return footerHolder;
    }

    /**
     * 刷新头视图
     */
    private static class RefreshHeaderHolder extends ExListView.PullRefreshHeader {

        private ImageView arrowImage;
        private ProgressBar progressBar;
        private TextView tipsText;
        private RotateAnimation flipUpAnimation;
        private RotateAnimation flipDownAnimation;

        @Override
        public void onHeaderAttached(View headerView) {
            arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
            tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
            progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);

            // Half turn from 0 to 180 degrees about the arrow's centre, taking 200 ms at constant
            // speed. Fill-after keeps the arrow turned once the animation ends.
            flipUpAnimation = new RotateAnimation(0, 180,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            flipUpAnimation.setInterpolator(new LinearInterpolator());
            flipUpAnimation.setDuration(200);
            flipUpAnimation.setFillAfter(true);

            // Reverse half turn, from 180 back to 0, with the same centre, speed and fill-after.
            flipDownAnimation = new RotateAnimation(180, 0,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            flipDownAnimation.setInterpolator(new LinearInterpolator());
            flipDownAnimation.setDuration(200);
            flipDownAnimation.setFillAfter(true);
        }

        /**
         * Pull state: turns the arrow back to its resting direction and shows the pull label.
         * Arrow and progress-bar visibility are left as the earlier states set them.
         */
        @Override
        public void onPrepare(final View hView) {
            progressBar.setProgress(0);
            tipsText.setVisibility(View.VISIBLE);
            // Clearing first cancels any running rotation, so the new one starts from its own
            // start angle.
            arrowImage.clearAnimation();
            arrowImage.startAnimation(flipDownAnimation);
            tipsText.setText(R.string.pull_to_refresh_pull_label);
        }

        /**
         * Release state: the arrow turns over, the progress bar is hidden, and the label asks the
         * user to release.
         */
        @Override
        public void onReady(final View hView) {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tipsText.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.startAnimation(flipUpAnimation);
            tipsText.setText(R.string.pull_to_refresh_release_label);
        }

        /**
         * Refreshing state: the progress bar replaces the arrow. The animation is cleared before
         * hiding, so no fill-after rotation is kept.
         */
        @Override
        public void onRefreshing(final View hView) {
            progressBar.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            tipsText.setText(R.string.pull_to_refresh_refreshing_label);
        }

        @Override
        public void onReset(final View hView) {
            progressBar.setVisibility(View.GONE);
            // Clearing the animation without starting a new one returns the arrow to its unrotated
            // layout orientation.
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.VISIBLE);
            tipsText.setText(R.string.pull_to_refresh_pull_label);
        }
    }

    /**
     * 刷新脚视图
     */
    static class RefreshFooterHolder extends ExListView.LoadMoreFooter {
        private View loadingView;
        private View retryView;

        /**
         * Private, so footers are created through createFooter, which also sets the layout id.
         */
        private RefreshFooterHolder() {
        }

        @Override
        public void onFooterAttached(View headerView) {
            loadingView = headerView.findViewById(R.id.footer_loading);
            retryView = headerView.findViewById(R.id.footer_retry);
            // Clicks on the retry view are handed to a DialogCancelListener that holds this
            // footer.
            retryView.setOnClickListener(new DialogCancelListener(this));
        }

        @Override
        public void onPrepare(View footerView) {
            retryView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailed(View footerView) {
            loadingView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoading(View footerView) {
            // While loading, both the loading view and the retry view are hidden.
            retryView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }
}

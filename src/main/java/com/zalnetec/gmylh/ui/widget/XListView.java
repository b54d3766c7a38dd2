package com.zalnetec.gmylh.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetec.gmylh.R;

/**
 * ListView with pull-to-refresh and a load-more footer. Its own refresh header is added in the
 * constructor, so it is always the first header: the first row of the adapter is position 1, or
 * later when callers add headers of their own. While load-more is enabled a footer row asks for
 * more; tapping it calls onLoadMore. Pulling the list down at its top past a threshold and
 * releasing calls onRefresh while refresh is enabled.
 */
public class XListView extends ListView {

	/**
	 * Pull distance in dp past which a release starts a refresh.
	 */
	private static final int PULL_DISTANCE_DP = 50;

	private IXListViewListener mListViewListener;

	/**
	 * The header row; it holds the inflated header, which is GONE while nothing is pulled, so the
	 * row then has no height.
	 */
	private LinearLayout mHeaderView;
	private View mHeaderContent;
	private TextView mHeaderHint;

	private View mFooterView;
	private TextView mFooterHint;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mReadyToRefresh = false;

	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	/**
	 * -1 marks no gesture in progress; the first event of a gesture then sets it even when
	 * ACTION_DOWN was not seen.
	 */
	private float mLastY = -1;
	private int mPullDistance;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Threshold in pixels: 50 dp times the screen density, e.g. 100 px at density 2.0.
		mPullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);

		mHeaderContent = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderHint = (TextView) mHeaderContent.findViewById(R.id.xlistview_header_hint);
		mHeaderView = new LinearLayout(context);
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mHeaderContent.setVisibility(View.GONE);
		// Added in the constructor, before any adapter can be set, and not selectable, so tapping
		// the empty row does nothing.
		addHeaderView(mHeaderView, null, false);

		mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint);
		mFooterHint.setText("查看更多");
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * Turning refresh off also hides a refresh in progress.
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			stopRefresh();
		}
	}

	/**
	 * Adds the footer row while enabled and removes it while disabled.
	 */
	public void setPullLoadEnable(boolean enable) {
		if (enable && !mEnablePullLoad) {
			// Not selectable in the list; the footer's own click listener calls startLoadMore
			// instead.
			addFooterView(mFooterView, null, false);
		} else if (!enable && mEnablePullLoad) {
			removeFooterView(mFooterView);
		}
		mEnablePullLoad = enable;
		// Any change of the setting also ends a pending load and resets the footer text.
		mPullLoading = false;
		mFooterHint.setText("查看更多");
	}

	/**
	 * 停止刷新, 收起下拉的头部.
	 */
	public void stopRefresh() {
		mPullRefreshing = false;
		mReadyToRefresh = false;
		mHeaderContent.setVisibility(View.GONE);
	}

	/**
	 * 停止加载更多, 底部恢复为查看更多.
	 */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterHint.setText("查看更多");
	}

	private void startLoadMore() {
		// Further taps do nothing until stopLoadMore, so onLoadMore runs once per load.
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			mFooterHint.setText("正在加载...");
			if (mListViewListener != null) {
				mListViewListener.onLoadMore();
			}
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderHint.setText("正在刷新...");
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the ACTION_DOWN position, so deltaY is the whole pull so far.
			float deltaY = ev.getY() - mLastY;
			// Only a downward pull with the first row at the top shows the header.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0 && deltaY > 0) {
				mHeaderContent.setVisibility(View.VISIBLE);
				// Recomputed on every move, so pulling back under the threshold before release
				// cancels the refresh.
				mReadyToRefresh = deltaY > mPullDistance;
				mHeaderHint.setText(mReadyToRefresh ? "松开刷新数据" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release past the threshold refreshes; any other end of the pull hides the header
			// again.
			mLastY = -1;
			// A cancelled gesture never starts a refresh.
			if (mReadyToRefresh && ev.getAction() == MotionEvent.ACTION_UP) {
				mReadyToRefresh = false;
				startRefresh();
			} else if (!mPullRefreshing) {
				mReadyToRefresh = false;
				mHeaderContent.setVisibility(View.GONE);
			}
			break;
		}
		// Every event still reaches ListView, so scrolling and clicks keep working during a pull.
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新和加载更多的回调.
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}

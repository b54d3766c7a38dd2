/*
 * A pager based on HomeViewPager that shares gestures with one ViewGroup named by a resource id
 * string, and hands the gesture to it at both ends. packConflictViewId resolves the name from the
 * root view, and postParentMoveViewNotification blocks or releases that group's interception,
 * retrying a failed lookup. The group is blocked on ACTION_DOWN and after each move this pager
 * handles. It is released when the first page is dragged right or the last page is dragged left
 * past its edge. mTouchState marks an active drag so later MOVE events are intercepted.
 */
package com.zalnetec.gmylh.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import netlib.util.ResourceUtil;

public class PlaneViewPager extends HomeViewPager {
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	private ViewGroup parentView;
	private int mTouchState = TOUCH_STATE_REST;
	private float mLastMotionX;
	private String viewId = null;
	private boolean mIsBeingDragged;

	public PlaneViewPager(Context context) {
		super(context);
		intView();
	}

	public PlaneViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		intView();
	}

	private void intView() {
	}

	/**
	 * The group is cleared for a null or empty name, for an id of 0 or less, or when the view
	 * found is not a ViewGroup.
	 */
	public void packConflictViewId(String viewId) {
		this.viewId = viewId;
		if (viewId == null || viewId.equals("")) {
			parentView = null;
			return;
		}
		ResourceUtil resourceUtil = ResourceUtil.getInstance(getContext());
		int id = resourceUtil.getViewId(viewId);
		if (id > 0) {
			View v = getRootView().findViewById(id);
			if (v instanceof ViewGroup) {
				parentView = (ViewGroup) v;
				return;
			}
		}
		parentView = null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		mIsBeingDragged = super.onInterceptTouchEvent(ev);
		setFocusable(true);
		final int action = ev.getAction();
		// While a drag is marked as active, every MOVE is intercepted, whatever the superclass
		// decided.
		if (action == MotionEvent.ACTION_MOVE && mTouchState != TOUCH_STATE_REST) {
			return true;
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			postParentMoveViewNotification(true);
			break;
		}
		return mIsBeingDragged;
	}

	private void postParentMoveViewNotification(boolean flage) {
		if(parentView == null && viewId!=null) {
			packConflictViewId(viewId);
		}
		if (parentView != null) {
			parentView.requestDisallowInterceptTouchEvent(flage);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean touchBack = false;

		int action = event.getAction();
		float x = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:// 按下时进来
			mLastMotionX = x;
			break;

		case MotionEvent.ACTION_MOVE:// 移动的时候
			int item_Num_index = getCurrentItem();
			// Previous x minus current x: positive while the finger moves left toward later pages,
			// for example 300 then 260 gives 40.
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;

			// On the first page at or left of the left edge, a rightward move releases the group
			// and returns without reaching super.
			if (item_Num_index == 0 && getScrollX() <= 0) {
				if (deltaX < 0) {
					postParentMoveViewNotification(false);
					mTouchState = TOUCH_STATE_REST;
					return touchBack;
				}
			}
			// With 3 pages 720 px wide, item 2 and scrollX 1440, the test 1440 >= 2*720 holds, so
			// a leftward move (deltaX > 0) releases the group. An empty adapter gives count - 1 =
			// -1, so item 0 also passes the page test.
			if (getAdapter() != null) {
				if (getCurrentItem() >= getAdapter().getCount() - 1
						&& getScrollX() >= item_Num_index * getWidth()) {
					if (deltaX > 0) {
						postParentMoveViewNotification(false);
						mTouchState = TOUCH_STATE_REST;
						return touchBack;
					}
				}
			}

			mTouchState = TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		}

		// The release lasts only for the skipped move: any event that reaches this point blocks
		// the group again.
		touchBack = super.onTouchEvent(event);
		postParentMoveViewNotification(true);
		return touchBack;
	}

}

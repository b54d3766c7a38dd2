/*
 * A ViewPager that shares touch gestures with one ViewGroup named by a resource id string.
 * packConflictViewId resolves the name through ResourceUtil and searches the whole window from the
 * root view. postParentMoveViewNotification then calls requestDisallowInterceptTouchEvent on that
 * group, and retries the lookup if it failed earlier. The group is blocked from intercepting on
 * ACTION_DOWN and after each touch event this pager handles. It is released only when the first
 * page is dragged right past its left edge. mTouchState records an active drag, so later MOVE
 * events are intercepted.
 */
package com.zalnetec.gmylh.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import netlib.util.ResourceUtil;

public class MainViewPager extends ViewPager {
	/**
	 * Cached result of the name lookup; null when the name is empty or did not resolve to a
	 * ViewGroup.
	 */
	private ViewGroup parentView;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	private int mTouchState = TOUCH_STATE_REST;
	private boolean mIsBeingDragged;
	private float mLastMotionX;
	/**
	 * The name is kept so the lookup can be retried later, for example once the named view has
	 * been added to the hierarchy.
	 */
	private String viewId = null;

	public MainViewPager(Context context) {
		super(context);
		intView();
	}

	public MainViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		intView();
	}

	private void intView() {
	}

	/**
	 * The group is cleared when the name is null or empty, when ResourceUtil gives an id of 0 or
	 * less, or when the view found is not a ViewGroup.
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
			// The search starts from the root view, so the named group can be anywhere in this
			// window, not only an ancestor.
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
		// super runs first on every event so ViewPager's own drag tracking sees the whole gesture,
		// even when this method then returns true anyway.
		mIsBeingDragged = super.onInterceptTouchEvent(ev);
		setFocusable(true);
		final int action = ev.getAction();
		// While a drag is marked as active, every MOVE is intercepted, whatever ViewPager decided.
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

	/**
	 * If an earlier lookup failed but a name is stored, the lookup is retried here before the
	 * group is notified.
	 */
	private void postParentMoveViewNotification(boolean flage) {
		if(parentView == null && viewId!=null) {
			packConflictViewId(viewId);
		}
		if (parentView != null) {
			parentView.requestDisallowInterceptTouchEvent(flage);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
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
			// deltaX is the previous x minus the current x, so it is negative while the finger
			// moves right: last 200 and now 230 gives -30.
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;

			// On the first page at or left of the left edge, a rightward move returns false
			// without reaching super, so the pager does not consume it and the released group can
			// take it.
			if (item_Num_index == 0 && getScrollX() <= 0) {
				if (deltaX < 0) {
					// on the first page dragging right: let the parent take the gesture
					postParentMoveViewNotification(false);
					
					mTouchState = TOUCH_STATE_REST;
					return touchBack;
				}
			} else if (getAdapter() != null) {
				if (getCurrentItem() >= getAdapter().getCount() - 1
						&& getScrollX() >= item_Num_index * getWidth()) {
					if (deltaX > 0) {
						mTouchState = TOUCH_STATE_REST;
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

		// After ViewPager handles the event, the group is blocked from intercepting again.
		touchBack = super.onTouchEvent(event);
		postParentMoveViewNotification(true);
		return touchBack;
	}

}

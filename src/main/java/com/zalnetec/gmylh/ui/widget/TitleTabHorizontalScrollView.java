/*
 * A row of six text tabs that marks one selected tab and can drive a ViewPager, plus touch
 * handling that lets a named ancestor view take over a horizontal swipe. A tap, a call to
 * changeItem or a pager page change sets index and restyles the tabs through changeStatus, and
 * setViewPager links the pager and the tabs both ways. packConflictViewId names the ancestor, and
 * the touch methods tell it not to intercept touches except when a swipe runs past an edge.
 */
package com.zalnetec.gmylh.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetec.gmylh.R;

import java.util.List;

import netlib.util.ResourceUtil;

public class TitleTabHorizontalScrollView extends LinearLayout {

	/**
	 * Touch states kept in mTouchState: at rest, or in a move this view is handling.
	 */
	private static final int TOUCH_STATE_REST = 0;

	private static final int TOUCH_STATE_SCROLLING = 1;

	private ViewPager viewPager;

	private Context mContext;

	private TextView economic, social, political, music, myMusic, vip;

	/**
	 * The selected tab, 0 to 5 in the order political, economic, social, music, myMusic, vip; it
	 * is also the pager page to show.
	 */
	private int index = 0;

	/**
	 * MotionEvent.ACTION_DOWN记下触屏ScrollView的值
	 */
	private float mLastMotionX;

	private int mTouchState = TOUCH_STATE_REST;

	/**
	 * The ancestor found by packConflictViewId, whose touch interception is switched off and on;
	 * null when no ancestor was found.
	 */
	private ViewGroup parentView;

	/**
	 * Resource name of that ancestor, kept so the lookup can be retried later.
	 */
	private String viewId = null;

	private OnItemClickListener listener;

	/**
	 * What the superclass interception returned for the last intercepted event.
	 */
	private boolean mIsBeingDragged;

	public TitleTabHorizontalScrollView(Context context) {
		super(context);
		mContext = context;
		initView();
		initAction();
	}

	public TitleTabHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
		initAction();
	}

	private void initView() {
		// Attaches the tab layout's views to this layout, so the lookups below find them.
		LayoutInflater.from(mContext)
				.inflate(R.layout.tab_text_view, this, true);
		economic = (TextView) findViewById(R.id.economic);
		social = (TextView) findViewById(R.id.social);
		political = (TextView) findViewById(R.id.political);
		music = (TextView) findViewById(R.id.btn_music);
		myMusic = (TextView) findViewById(R.id.btn_my_music);

		vip = (TextView) findViewById(R.id.btn_vip);
	}

	/**
	 * Every tab stores its index, redraws the tabs, then moves the pager if one is set and tells
	 * the listener if one is set; the pager page number equals the tab index.
	 */
	private void initAction() {
		TextView[] tabs = {political, economic, social, music, myMusic, vip};
		for (int i = 0; i < tabs.length; i++) {
			final int tabIndex = i;
			tabs[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					index = tabIndex;
					changeStatus();
					if (viewPager != null) {
						viewPager.setCurrentItem(index);
					}
					if (listener != null) {
						listener.clickItem(index);
					}
				}
			});
		}
	}

	/**
	 * Restyles all six tabs for index. The selected tab gets white text on the head_view_btn_bg
	 * drawable, and every other tab gets title_text text on white. An index outside 0 to 5 matches
	 * no branch, so the old styling stays.
	 */
	private void changeStatus() {
		if (index == 0) {
			economic.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			political.setTextColor(mContext.getResources().getColor(
					R.color.white));
			social.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			economic.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			myMusic.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			myMusic.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			music.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			political.setBackgroundResource(R.drawable.head_view_btn_bg);
			social.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			music.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			vip.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			vip.setTextColor(mContext.getResources().getColor(R.color.title_text));
		} else if (index == 1) {
			economic.setTextColor(mContext.getResources().getColor(
					R.color.white));
			political.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			social.setTextColor(mContext.getResources().getColor(
					R.color.title_text));

			music.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			economic.setBackgroundResource(R.drawable.head_view_btn_bg);
			political.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			social.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			music.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			myMusic.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			myMusic.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			
			vip.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			vip.setTextColor(mContext.getResources().getColor(R.color.title_text));
		} else if (index == 2) {
			economic.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			political.setTextColor(mContext.getResources().getColor(
					R.color.title_text));

			music.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			social.setTextColor(mContext.getResources().getColor(R.color.white));
			economic.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			political.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			music.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			social.setBackgroundResource(R.drawable.head_view_btn_bg);
			myMusic.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			myMusic.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			
			vip.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			vip.setTextColor(mContext.getResources().getColor(R.color.title_text));
		} else if (index == 3) {
			economic.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			political.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			social.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			music.setTextColor(mContext.getResources().getColor(R.color.white));
			economic.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			political.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			social.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			music.setBackgroundResource(R.drawable.head_view_btn_bg);
			myMusic.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			myMusic.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			
			vip.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			vip.setTextColor(mContext.getResources().getColor(R.color.title_text));
		} else if (index == 4) {
			economic.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			political.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			social.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			music.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			economic.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			political.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			social.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			music.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));

			myMusic.setBackgroundResource(R.drawable.head_view_btn_bg);
			myMusic.setTextColor(mContext.getResources().getColor(R.color.white));
			vip.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			vip.setTextColor(mContext.getResources().getColor(R.color.title_text));
			
		} else if (index == 5) {
			economic.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			political.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			social.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			music.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			economic.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			political.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			social.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			music.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			myMusic.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
			myMusic.setTextColor(mContext.getResources().getColor(
					R.color.title_text));
			vip.setBackgroundResource(R.drawable.head_view_btn_bg);
			vip.setTextColor(mContext.getResources().getColor(R.color.white));
		}
	}

	/**
	 * Only restyles the tabs. Unlike a tap, it neither moves the pager nor calls the listener, so
	 * the pager's page-change listener can call it without moving the pager again.
	 */
	public void changeItem(int index) {
		this.index = index;
		changeStatus();
	}

	/**
	 * Moves the new pager to the current index straight away, so tabs and pager agree, and marks
	 * the tab of each page the pager turns to, so a swipe moves the mark too.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		changeStatus();
		if (viewPager != null) {
			viewPager.setCurrentItem(index);
			// Setting this replaces any page-change listener the pager already had.
			viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					changeItem(position);
				}
			});
		}
	}

	/**
	 * Sets the six tab texts in the pager's order.
	 */
	public void setAllTitle(List<String> titles) {
		TextView[] tabs = {political, economic, social, music, myMusic, vip};
		// Extra titles are ignored, and when there are fewer titles than tabs, the remaining tabs
		// keep their text.
		for (int i = 0; i < tabs.length && i < titles.size(); i++) {
			tabs[i].setText(titles.get(i));
		}
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Looks the name up as a view id through ResourceUtil and searches for it from the root view.
	 * Only a positive id that finds a ViewGroup is kept. Any other case, including a null or empty
	 * name, clears parentView but still stores viewId.
	 */
	public void packConflictViewId(String viewId) {
		this.viewId = viewId;
		if (viewId != null && !viewId.equals("")) {
			ResourceUtil resourceUtil = ResourceUtil.getInstance(getContext());
			int id = resourceUtil.getViewId(viewId);
			if (id > 0) {
				View v = getRootView().findViewById(id);
				if (v instanceof ViewGroup) {
					parentView = (ViewGroup) v;
					return;
				}
			}
		}
		parentView = null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		/*
		 * Shortcut the most recurring case: the user is in the dragging state
		 * and he is moving his finger. We want to intercept this motion.
		 */
		mIsBeingDragged = super.onInterceptTouchEvent(ev);
		setFocusable(true);

		final int action = ev.getAction();
		// While this view is mid-scroll, each further move is taken from the children and handed
		// to onTouchEvent.
		if ((action == MotionEvent.ACTION_MOVE)
				&& (mTouchState != TOUCH_STATE_REST)) {
			return true;
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Each new gesture starts by telling the ancestor not to intercept, so this view can
			// handle the swipe first.
			postParentMoveViewNotification(true);
			break;
		case MotionEvent.ACTION_MOVE:

			break;
		case MotionEvent.ACTION_UP:

			break;
		}

		// In every other case the superclass result decides.
		return mIsBeingDragged;
	}

	/**
	 * Retries the lookup on each call while parentView is still null and a name is stored, so a
	 * lookup that failed earlier can succeed later. With no ancestor found, the call does nothing.
	 */
	private void postParentMoveViewNotification(boolean flage) {
		if (parentView == null && viewId != null) {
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

		final int action = event.getAction();
		final float x = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaX is positive when the finger moves left. For example, a previous x of 120 and
			// a new x of 100 give deltaX 20.
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			// At either edge, hand the swipe back to the conflicting parent view
			if (index == 0 && getScrollX() <= 0) {
				if (deltaX < 0) {
					postParentMoveViewNotification(false);
					mTouchState = TOUCH_STATE_REST;
					// Returning here skips both super and the final disallow request, so the
					// ancestor is left allowed to intercept.
					return false;
				}
			} else if (index >= 2 && getScrollX() >= index * getWidth()) {
				if (deltaX > 0) {
					postParentMoveViewNotification(false);
					mTouchState = TOUCH_STATE_REST;
					return false;
				}
			}
			// Any other move counts as this view's own scroll, so onInterceptTouchEvent claims the
			// moves that follow.
			mTouchState = TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		touchBack = super.onTouchEvent(event);
		// After every event that reaches this point, the ancestor is again told not to intercept.
		postParentMoveViewNotification(true);
		return touchBack;
	}

	/**
	 * Called with the tab's index when a tab is tapped.
	 */
	public interface OnItemClickListener {
		public void clickItem(int position);
	}
}

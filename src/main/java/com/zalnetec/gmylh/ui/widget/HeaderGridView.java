package com.zalnetec.gmylh.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header views in front of the adapter's items: with one header, the header is
 * position 0 and the first item position 1. A header takes one plain cell, is not clickable, and
 * its getItem is null. Headers must be added before setAdapter.
 */
public class HeaderGridView extends GridView {

	/**
	 * setAdapter reads these, so headers must already be here when it runs.
	 */
	private List<View> headerViews = new ArrayList<View>();

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View view) {
		headerViews.add(view);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// With no headers yet the adapter is not wrapped, and a header added afterwards never
		// shows.
		if (headerViews.size() > 0 && adapter != null) {
			super.setAdapter(new HeaderAdapter(adapter));
		} else {
			super.setAdapter(adapter);
		}
	}

	/**
	 * Puts the header views before the wrapped adapter's items; item views come from the wrapped
	 * adapter unchanged, so their tags stay.
	 */
	private class HeaderAdapter implements WrapperListAdapter {

		private ListAdapter adapter;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public int getCount() {
			// Example: 1 header and 10 items give 11 positions.
			return headerViews.size() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			if (position < headerViews.size()) {
				return null;
			}
			// Shifted by the header count: with 2 headers, position 2 is item 0.
			return adapter.getItem(position - headerViews.size());
		}

		@Override
		public long getItemId(int position) {
			if (position < headerViews.size()) {
				// Headers have id -1, since they have no item.
				return -1;
			}
			return adapter.getItemId(position - headerViews.size());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < headerViews.size()) {
				// The header view itself is returned and convertView is ignored.
				return headerViews.get(position);
			}
			return adapter.getView(position - headerViews.size(), convertView, parent);
		}

		/**
		 * Headers are never recycled, so an item never gets a header as its convertView.
		 */
		@Override
		public int getItemViewType(int position) {
			if (position < headerViews.size()) {
				return ITEM_VIEW_TYPE_IGNORE;
			}
			return adapter.getItemViewType(position - headerViews.size());
		}

		@Override
		public int getViewTypeCount() {
			// Headers use ITEM_VIEW_TYPE_IGNORE, which is not counted as a type.
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean isEmpty() {
			// Not empty while any header exists, even with no items.
			return getCount() == 0;
		}

		@Override
		public boolean areAllItemsEnabled() {
			// False because header positions are disabled.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			if (position < headerViews.size()) {
				return false;
			}
			return adapter.isEnabled(position - headerViews.size());
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go to the wrapped adapter, so its notifyDataSetChanged refreshes this
			// grid.
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			// Code that unwraps gets the original adapter, whose positions are not shifted.
			return adapter;
		}
	}
}

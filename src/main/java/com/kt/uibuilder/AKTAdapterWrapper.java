package com.kt.uibuilder;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Base of the list adapters that draw their own rows over another ListAdapter (usually an
 * ArrayAdapter on the caller's list). Every ListAdapter call is handed on to delegate; subclasses
 * override getView and, where they keep their own list, getCount and getItem.
 * An observer registered here (the list view's) is registered on delegate as well, so a change
 * told to either adapter refreshes the list: notifyDataSetChanged on the wrapped adapter, or
 * notifyDataSetChanged on this one after a subclass has updated its own row state.
 */
public class AKTAdapterWrapper extends BaseAdapter {

	/**
	 * The wrapped adapter. Subclasses may set it again, but only before the adapter is given to a
	 * list, since observers are registered on the adapter held at that time.
	 */
	protected ListAdapter delegate;

	public AKTAdapterWrapper(ListAdapter adapter) {
		delegate = adapter;
	}

	@Override
	public int getCount() {
		return delegate.getCount();
	}

	@Override
	public Object getItem(int position) {
		return delegate.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return delegate.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return delegate.getView(position, convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		return delegate.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return delegate.getViewTypeCount();
	}

	@Override
	public boolean hasStableIds() {
		return delegate.hasStableIds();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return delegate.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return delegate.isEnabled(position);
	}

	/**
	 * Empty by this adapter's own count, which a subclass may take from its own list.
	 */
	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		delegate.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		delegate.unregisterDataSetObserver(observer);
	}
}

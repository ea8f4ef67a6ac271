/*
 * Shared base for the gallery grid adapters: keeps the context, a layout inflater made from it,
 * the item list and a column width that subclasses read when sizing cells.
 */
package com.cyrilia.photoghosteffect.Gallery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseGalleryAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList<T> items;
    protected int columnWidth;

    public BaseGalleryAdapter(Context context, ArrayList<T> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Drops the list and context; getCount and getItem read items, so the adapter can't serve the
     * grid afterwards.
     */
    public void clear() {
        this.items = null;
        this.context = null;
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

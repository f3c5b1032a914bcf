// Stand-in for the customised lljjcoder city picker's AbstractWheelTextAdapter: makes the text rows
// of a WheelView from an item layout, the row of the given current item at the large text size and
// the others at the small one, and keeps every text view it made (getTestViews) so callers can
// recolour them.
package com.lljjcoder.citypickerview.widget.wheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class AbstractWheelTextAdapter {

    /**
     * No layout: the row is a plain TextView; no text id: the row layout is itself the TextView.
     */
    public static final int NO_RESOURCE = 0;

    protected Context context;
    private final int itemResourceId;
    private int itemTextResourceId;
    private final int currentItem;
    private final int maxsize;
    private final int minsize;
    private final int textColor;
    private final ArrayList<View> testViews = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem,
                                       int maxsize, int minsize, int textColor) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
        this.textColor = textColor;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * The row for an item, reusing convertView (a row this adapter made before) when given.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            if (itemResourceId == NO_RESOURCE) {
                view = new TextView(context);
            } else {
                view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
            }
            testViews.add(textView(view));
        }
        TextView textView = textView(view);
        textView.setText(getItemText(index));
        textView.setTextSize(index == currentItem ? maxsize : minsize);
        textView.setTextColor(textColor);
        return view;
    }

    public ArrayList<View> getTestViews() {
        return testViews;
    }

    private TextView textView(View view) {
        if (itemTextResourceId == NO_RESOURCE) {
            return (TextView) view;
        }
        return (TextView) view.findViewById(itemTextResourceId);
    }
}

/*
 * Extends the leanback list row presenter so that one stored item-click listener is put on each
 * row's view holder when its view attaches to the window. The listener is cleared when the view
 * detaches. Set the listener before rows attach, because holders that are already attached are not
 * updated.
 */
package com.belnomex.bevatv.presenter.recommend.base;

import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

public class BaseListRowPresenter extends ListRowPresenter {

    private BaseOnItemViewClickedListener onItemViewClickedListener;

    public void setOnItemViewClickedListener(BaseOnItemViewClickedListener listener) {
        this.onItemViewClickedListener = listener;
    }


    @Override
    protected void onRowViewAttachedToWindow(RowPresenter.ViewHolder vh) {
        super.onRowViewAttachedToWindow(vh);
        // If no listener was set, nothing is attached, so attached rows keep whatever listener
        // their holder already had.
        if (onItemViewClickedListener != null) {
            vh.setOnItemViewClickedListener(onItemViewClickedListener);
        }
    }

    @Override
    protected void onRowViewDetachedFromWindow(RowPresenter.ViewHolder vh) {
        super.onRowViewDetachedFromWindow(vh);
        // The same null check means a presenter without a listener never clears one on detach.
        if (onItemViewClickedListener != null) {
            vh.setOnItemViewClickedListener(null);
        }
    }
}

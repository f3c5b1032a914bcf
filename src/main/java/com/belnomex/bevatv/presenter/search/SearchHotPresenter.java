/*
 * Binds hot search keywords: each String item is shown as the text of an inflated item_search_hot
 * view. A click on it passes that same string to the listener, if one is set.
 */
package com.belnomex.bevatv.presenter.search;

import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvator.tv.erge.R;

public class SearchHotPresenter extends Presenter {

    /**
     * Looked up when a click happens, so it may be set or changed after items are bound.
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public SearchHotPresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object arg) {
        // Non-String items are skipped and their view keeps its old text.
        if (arg instanceof String) {
            final String hotKey = (String) arg;
            ViewHolder vh = (ViewHolder) holder;

            vh.mTitle.setText(hotKey);

            // A new click handler is set on each bind, capturing this item's key so recycled views
            // report the right keyword.
            vh.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(hotKey);
                    }
                }
            });
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(String hotKey);
    }

    class ViewHolder extends Presenter.ViewHolder {

        TextView mTitle;

        public ViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.search_hot_key);
        }
    }
}

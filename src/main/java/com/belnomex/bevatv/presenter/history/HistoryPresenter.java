/*
 * Binds watch-history album items to HistoryView tiles and reports a click on a tile through one
 * optional listener. Bind passes the bean to the tile and replaces the tile's click handler. The
 * handler checks the listener field when clicked, so a listener set later still receives clicks on
 * tiles that are already bound. Nothing is cleaned up on unbind.
 */
package com.belnomex.bevatv.presenter.history;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnomex.bevatv.bean.history.HistoryVideoAlbumBean;
import com.belnomex.bevatv.view.HistoryView;
import com.evvator.tv.erge.R;

public class HistoryPresenter extends Presenter{

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(HistoryVideoAlbumBean historyVideoAlbumBean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context cx = parent.getContext();
        View view = LayoutInflater.from(cx).inflate(R.layout.item_history_view,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Items that are not history beans are skipped, and the holder keeps its earlier content
        // and handler.
        if(item instanceof HistoryVideoAlbumBean){
            final HistoryVideoAlbumBean historyVideoAlbumBean = (HistoryVideoAlbumBean)item;
            ViewHolder vh = (ViewHolder)viewHolder;
            vh.mContent.setData(historyVideoAlbumBean);
            // The handler captures the bean, so each click reports the item bound to this tile at
            // that moment.
            vh.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(historyVideoAlbumBean);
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

    class ViewHolder extends Presenter.ViewHolder{
        HistoryView mContent;
        public ViewHolder(View view){
            super(view);
            // The cast assumes item_history_view in the inflated layout is a HistoryView.
            mContent = (HistoryView)view.findViewById(R.id.item_history_view);
        }
    }
}

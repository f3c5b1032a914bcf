/*
 * Binds collection items to CollectView tiles and forwards clicks to a single listener held by the
 * presenter. The listener field is read when a tile is clicked, not when it is bound, so
 * setOnItemClickListener may be called before or after the rows appear. While the listener is
 * null, clicks do nothing. Each bind replaces the tile's click handler, so a recycled tile reports
 * only its current item.
 */
package com.belnomex.bevatv.presenter.collect;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnomex.bevatv.bean.collect.CollectVideoBean;
import com.belnomex.bevatv.view.CollectView;
import com.evvator.tv.erge.R;

public class CollectPresenter extends Presenter {
    /**
     * Shared by every tile this presenter binds, and null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the bound item as Object: a CollectVideoBean from the first branch of
         * onBindViewHolder, or any other item from the second branch.
         */
        void onClick(Object item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context cx = parent.getContext();
        View view = LayoutInflater.from(cx).inflate(R.layout.item_collect_view,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if(item instanceof CollectVideoBean){
            final CollectVideoBean videoBean = (CollectVideoBean)item;
            ViewHolder vh = (ViewHolder)viewHolder;
            vh.mContent.setData(videoBean);
            vh.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(videoBean);
                    }
                }
            });
        }else{
            // An item that is not a CollectVideoBean is still bound and passed unchanged to both
            // CollectView and the listener, so the receiver must check its type itself.
            final Object bean = item;
            ViewHolder vh = (ViewHolder)viewHolder;
            vh.mContent.setData(bean);
            vh.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(bean);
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
        CollectView mContent;
        public ViewHolder(View view){
            super(view);
            mContent = (CollectView)view.findViewById(R.id.item_collect_view);
        }
    }
}

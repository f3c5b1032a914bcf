/*
 * Shows collection navigation entries as text labels, taking the title directly from
 * CollectNaviBean rather than from nested node data. The holder caches one TextView at creation,
 * bind sets its text, and unbind has nothing to release.
 */
package com.belnomex.bevatv.presenter.collect;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnomex.bevatv.bean.collect.CollectNaviBean;
import com.evvator.tv.erge.R;

public class CollectNaviPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context cx = parent.getContext();
        View view = LayoutInflater.from(cx).inflate(
                R.layout.item_collect_navi,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Other item types are ignored, which leaves a recycled holder's earlier title in place.
        if(item instanceof CollectNaviBean){
            CollectNaviBean itemBean = (CollectNaviBean)item;
            ViewHolder vh = (ViewHolder)viewHolder;
            vh.mTitle.setText(itemBean.getTitle());
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    class ViewHolder extends Presenter.ViewHolder{
        TextView mTitle;
        public ViewHolder(View view){
            super(view);
            // The cast assumes collect_navi_item_title in item_collect_navi is a TextView.
            mTitle = (TextView)view.findViewById(R.id.collect_navi_item_title);
        }
    }
}

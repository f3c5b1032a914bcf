/*
 * Shows plain strings as navigation labels, reusing the category navigation item layout and its
 * title id. Bind sets the text only when the item is a String. Unbind is empty because nothing
 * besides the text is attached.
 */
package com.belnomex.bevatv.presenter.home;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvator.tv.erge.R;

public class PrivacyNaviPresenter extends Presenter{

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context cx = parent.getContext();
        View view = LayoutInflater.from(cx).inflate(
                R.layout.item_category_navi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if(item instanceof String){
            String s = (String)item;
            ViewHolder vh = (ViewHolder)viewHolder;
            vh.mTitle.setText(s);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    class ViewHolder extends Presenter.ViewHolder {
        TextView mTitle;

        public ViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.category_navi_item_title);
        }
    }
}

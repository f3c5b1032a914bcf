/*
 * Shows category navigation entries as plain text labels. Each holder inflates the navigation item
 * layout and caches its title TextView. Binding copies the title from the bean's node data, and
 * unbinding does nothing because no listener or image is attached.
 */
package com.belnomex.bevatv.presenter.category;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnomex.bevatv.bean.category.CategoryItemBean;
import com.evvator.tv.erge.R;

public class CategoryNaviPresenter extends Presenter{

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context cx = parent.getContext();
        View view = LayoutInflater.from(cx).inflate(
                R.layout.item_category_navi,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Items that are not a CategoryItemBean are skipped, and the holder keeps its previous
        // text.
        if (item instanceof CategoryItemBean) {
            CategoryItemBean itemBean = (CategoryItemBean)item;
            ViewHolder vh = (ViewHolder)viewHolder;
            vh.mTitle.setText(itemBean.getNode_object_data().getTitle());
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    class ViewHolder extends Presenter.ViewHolder{
        TextView mTitle;
        public ViewHolder(View view) {
            super(view);
            // The TextView is found once per holder, so bind does not search the view tree on
            // every item.
            mTitle = (TextView)view.findViewById(R.id.category_navi_item_title);
        }
    }
}

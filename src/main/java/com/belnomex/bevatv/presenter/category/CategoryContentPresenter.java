/*
 * Renders category album items as clickable title tiles that open the media player.
 * onCreateViewHolder inflates the tile layout once per holder. onBindViewHolder fills the
 * ImgCategoryTitleView from the bean's node data and attaches a click handler that builds a player
 * route from that data's item id. onUnbindViewHolder removes that handler when the holder leaves
 * the screen.
 */
package com.belnomex.bevatv.presenter.category;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnomex.bevatv.bean.category.CategoryVideoAlbumBean;
import com.belnomex.bevatv.manager.RouteManager;
import com.belnomex.bevatv.view.ImgCategoryTitleView;
import com.evvator.tv.erge.R;

public class CategoryContentPresenter extends Presenter{

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context cx = parent.getContext();
        View view = LayoutInflater.from(cx).inflate(R.layout.item_category_title,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Items of any other type leave the holder untouched, so it keeps whatever it showed last.
        if (item instanceof CategoryVideoAlbumBean) {
            final CategoryVideoAlbumBean itemBean = (CategoryVideoAlbumBean)item;
            final ViewHolder vh = (ViewHolder)viewHolder;
            vh.mContent.setData(itemBean.getNode_object_data());
            // The handler captures itemBean, so a click always opens the item bound last to this
            // holder. The second route argument is passed as 0.
            vh.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteManager.actionStartActivity(vh.mContent.getContext(),
                            RouteManager.getMediaPlayerRouteInfo(itemBean.getNode_object_data().getItem_id(),0));
                }
            });
        }
    }

    /**
     * Clearing the listener drops the handler that holds the old bean while the holder waits
     * unbound to be reused.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ((ViewHolder)viewHolder).mContent.setOnClickListener(null);
    }

    class ViewHolder extends Presenter.ViewHolder {
        ImgCategoryTitleView mContent;
        public ViewHolder(View view) {
            super(view);
            // The cast assumes the view with this id in item_category_title is an
            // ImgCategoryTitleView.
            mContent = (ImgCategoryTitleView)view.findViewById(R.id.category_title_item);
        }
    }
}

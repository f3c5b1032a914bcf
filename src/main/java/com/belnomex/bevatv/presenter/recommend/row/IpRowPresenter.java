/*
 * Sets up the recommend page's hot IP row on top of BaseListRowPresenter. Each time a row holder
 * is initialized, it sets spacing and focus scrolling on that row's grid and registers an item
 * click listener. Clicking a RecommendSpaceRowItemBean opens the item's extend schema through
 * SchemaManager and then reports the click to analytics.
 */
package com.belnomex.bevatv.presenter.recommend.row;

import android.annotation.SuppressLint;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowItemBean;
import com.belnomex.bevatv.constant.DataRangersEventConstants;
import com.belnomex.bevatv.manager.SchemaManager;
import com.belnomex.bevatv.presenter.recommend.base.BaseListRowPresenter;
import com.belnomex.bevatv.utils.AnalyticDataRangerUtil;
import com.belnomex.bevatv.utils.UIUtils;

/**
 * 推荐页面 热播IP
 * */
public class IpRowPresenter extends BaseListRowPresenter{
    @SuppressLint("RestrictedApi")
    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder vh) {
        super.initializeRowViewHolder(vh);
        ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder) vh;
        // Only spacing and scroll strategy are changed here, and clipping is left at its default.
        // FOCUS_SCROLL_ITEM scrolls just far enough to bring the newly focused item into view.
        holder.getGridView().setHorizontalSpacing(UIUtils.mm2px(10));
        holder.getGridView().setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ITEM);
        // The listener is stored on the presenter, not on the holder, so each initialized row sets
        // it again with an equivalent handler.
        setOnItemViewClickedListener(new BaseOnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
                if (item instanceof RecommendSpaceRowItemBean) {
                    RecommendSpaceRowItemBean bean = (RecommendSpaceRowItemBean) item;
                    SchemaManager.actionStartSchema(rowViewHolder.view.getContext(), bean.getNode_object_data().getExtend_schema());
                    // Navigation starts before the analytics call. The label joins item_id and
                    // title with no separator, so id 12 and title Foo give "12Foo".
                    AnalyticDataRangerUtil.onRecommendContentClick(bean.getNode_object_data().getItem_id() + bean.getNode_object_data().getTitle(), DataRangersEventConstants.Value.ClickButton.CONTENT);
                }
            }
        });
    }
}

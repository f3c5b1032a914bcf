/*
 * Sets up a three-line recommend grid on top of BaseListRowPresenter. When a row holder is
 * initialized, the row's grid is unclipped, given horizontal and vertical spacing, split into
 * three rows and set to item-level focus scrolling, and the presenter's click listener is
 * registered. A clicked RecommendSpaceRowItemBean opens its extend schema through SchemaManager,
 * and then the click is logged.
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
 * 推荐页面 3行
 * */
public class ThreeRowPresenter extends BaseListRowPresenter{
    @SuppressLint("RestrictedApi")
    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder vh) {
        super.initializeRowViewHolder(vh);
        ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder) vh;
        // Clipping is off for both children and padding, so item views may draw beyond the grid
        // edges.
        holder.getGridView().setClipChildren(false);
        holder.getGridView().setClipToPadding(false);
        holder.getGridView().setHorizontalSpacing(UIUtils.mm2px(14));
        // Vertical spacing only matters because setNumRows below stacks more than one row; it sets
        // the gap between those rows.
        holder.getGridView().setVerticalSpacing(UIUtils.mm2px(14));
        // The horizontal grid lays its items across three rows, so each column holds up to three
        // items.
        holder.getGridView().setNumRows(3);
        holder.getGridView().setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ITEM);
        setOnItemViewClickedListener(new BaseOnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
                if (item instanceof RecommendSpaceRowItemBean) {
                    RecommendSpaceRowItemBean bean = (RecommendSpaceRowItemBean) item;
                    // Non-bean items do nothing. For a bean, navigation comes first, then the
                    // analytics label, which is item_id and title joined, for example "7Bar".
                    SchemaManager.actionStartSchema(rowViewHolder.view.getContext(), bean.getNode_object_data().getExtend_schema());
                    AnalyticDataRangerUtil.onRecommendContentClick(bean.getNode_object_data().getItem_id() + bean.getNode_object_data().getTitle(), DataRangersEventConstants.Value.ClickButton.CONTENT);
                }
            }
        });
    }
}

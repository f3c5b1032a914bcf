/*
 * Sets up a two-line recommend grid on top of BaseListRowPresenter. Each row holder initialization
 * unclips the grid, sets horizontal and vertical gaps, asks for two rows, sets item-level focus
 * scrolling and registers the presenter's click listener. A clicked RecommendSpaceRowItemBean is
 * routed through SchemaManager by its extend schema, and then the click goes to analytics.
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
 * 推荐页面 2行
 * */
public class TwoRowPresenter extends BaseListRowPresenter{
    @SuppressLint("RestrictedApi")
    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder vh) {
        super.initializeRowViewHolder(vh);
        ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder) vh;
        // Turning off both clip flags lets item views draw outside the grid and its padding.
        holder.getGridView().setClipChildren(false);
        holder.getGridView().setClipToPadding(false);
        holder.getGridView().setHorizontalSpacing(UIUtils.mm2px(15));
        // This is the gap between the two stacked rows; horizontal spacing is the gap between
        // columns.
        holder.getGridView().setVerticalSpacing(UIUtils.mm2px(14));
        holder.getGridView().setNumRows(2);
        // FOCUS_SCROLL_ITEM scrolls just enough to keep the focused item visible.
        holder.getGridView().setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ITEM);
        setOnItemViewClickedListener(new BaseOnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
                if (item instanceof RecommendSpaceRowItemBean) {
                    RecommendSpaceRowItemBean bean = (RecommendSpaceRowItemBean) item;
                    // Only RecommendSpaceRowItemBean items react to a click. The analytics label
                    // concatenates item_id and title, so id 3 and title Baz give "3Baz".
                    SchemaManager.actionStartSchema(rowViewHolder.view.getContext(), bean.getNode_object_data().getExtend_schema());
                    AnalyticDataRangerUtil.onRecommendContentClick(bean.getNode_object_data().getItem_id() + bean.getNode_object_data().getTitle(), DataRangersEventConstants.Value.ClickButton.CONTENT);
                }
            }
        });
    }
}

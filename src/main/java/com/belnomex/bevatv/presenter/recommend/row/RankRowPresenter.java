/*
 * Sets up the recommend page's ranking row on top of BaseListRowPresenter. Row holder
 * initialization turns off grid clipping, sets horizontal spacing and item-level focus scrolling,
 * and registers the presenter's click listener. A clicked RecommendSpaceRowItemBean opens its
 * extend schema through SchemaManager, and then its id and title are reported to analytics.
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
 * 推荐页面 排行榜
 * */
public class RankRowPresenter extends BaseListRowPresenter {
    @SuppressLint("RestrictedApi")
    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder vh) {
        super.initializeRowViewHolder(vh);
        ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder) vh;
        // Both clip flags are turned off so that item views can draw outside the grid's own bounds
        // and padding.
        holder.getGridView().setClipChildren(false);
        holder.getGridView().setClipToPadding(false);
        holder.getGridView().setHorizontalSpacing(UIUtils.mm2px(14));
        holder.getGridView().setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ITEM);
        // Setting the listener on the presenter means every row that uses this presenter shares
        // one handler, and each new holder sets it again.
        setOnItemViewClickedListener(new BaseOnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
                if (item instanceof RecommendSpaceRowItemBean) {
                    RecommendSpaceRowItemBean bean = (RecommendSpaceRowItemBean) item;
                    SchemaManager.actionStartSchema(rowViewHolder.view.getContext(), bean.getNode_object_data().getExtend_schema());
                    // The analytics label is the item id and title joined with nothing between
                    // them.
                    AnalyticDataRangerUtil.onRecommendContentClick(bean.getNode_object_data().getItem_id() + bean.getNode_object_data().getTitle(), DataRangersEventConstants.Value.ClickButton.CONTENT);
                }
            }
        });
    }
}

/*
 * Sets up a two-line recommend grid with titles on top of BaseListRowPresenter. Row holder
 * initialization unclips the grid, sets spacing, two rows and item-level focus scrolling, then
 * adds an item decoration that gives alternate positions a negative bottom offset, and registers
 * the presenter's click listener. A clicked RecommendSpaceRowItemBean opens its extend schema
 * through SchemaManager and is then logged to analytics.
 */
package com.belnomex.bevatv.presenter.recommend.row;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowItemBean;
import com.belnomex.bevatv.constant.DataRangersEventConstants;
import com.belnomex.bevatv.manager.SchemaManager;
import com.belnomex.bevatv.presenter.recommend.base.BaseListRowPresenter;
import com.belnomex.bevatv.utils.AnalyticDataRangerUtil;
import com.belnomex.bevatv.utils.UIUtils;

/**
 * 推荐页面 2行 带标题
 * */
public class TwoTitleRowPresenter extends BaseListRowPresenter{
    @SuppressLint("RestrictedApi")
    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder vh) {
        super.initializeRowViewHolder(vh);
        ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder) vh;
        // The clip flags must be off, or the negative offsets from the decoration below would get
        // cut at the grid edges.
        holder.getGridView().setClipChildren(false);
        holder.getGridView().setClipToPadding(false);
        holder.getGridView().setHorizontalSpacing(UIUtils.mm2px(15));
        holder.getGridView().setVerticalSpacing(UIUtils.mm2px(14));
        holder.getGridView().setNumRows(2);
        holder.getGridView().setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ITEM);
        // The decoration is added on every call, so a grid that went through initialization more
        // than once would carry more than one of them.
        holder.getGridView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the child's adapter position decides the offset: even positions 0, 2, 4 get
                // mm2px(-117) as their bottom, and odd positions get 0.
                boolean flag = parent.getChildPosition(view) % 2 == 0 ;
                if(flag){
                    // A negative bottom offset shrinks the space reserved below the item, so
                    // whatever follows it is laid out closer by that amount.
                    outRect.bottom = UIUtils.mm2px(-117);
                }else{
                    // The 0 is set explicitly because outRect is reused across calls and could
                    // still hold an earlier value.
                    outRect.bottom = 0;
                }
            }
        });
        setOnItemViewClickedListener(new BaseOnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
                if (item instanceof RecommendSpaceRowItemBean) {
                    RecommendSpaceRowItemBean bean = (RecommendSpaceRowItemBean) item;
                    // The label sent to analytics is item_id immediately followed by title, for
                    // example "5Qux".
                    SchemaManager.actionStartSchema(rowViewHolder.view.getContext(), bean.getNode_object_data().getExtend_schema());
                    AnalyticDataRangerUtil.onRecommendContentClick(bean.getNode_object_data().getItem_id() + bean.getNode_object_data().getTitle(), DataRangersEventConstants.Value.ClickButton.CONTENT);
                }
            }
        });
    }
}

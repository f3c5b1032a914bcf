/*
 * Binds the recommend page header block, a fixed layout of seven tiles, from one
 * RecommendSpaceRowBean. onBindViewHolder acts only for the header show type: it feeds the first
 * children of the row to the banner and content tiles, chooses between play history and a fifth
 * child for the third content tile, and binds fixed history and collect tiles. bindData picks
 * behaviour first by tile view class and then by data class, sets the tile's data, and attaches a
 * click listener that either opens a schema or starts the media player, reporting each click to
 * analytics.
 */
package com.belnomex.bevatv.presenter.recommend.row;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnomex.bevatv.bean.history.HistoryVideoAlbumBean;
import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowBean;
import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowItemBean;
import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowItemDataBean;
import com.belnomex.bevatv.constant.DataRangersEventConstants;
import com.belnomex.bevatv.manager.HistoryManager;
import com.belnomex.bevatv.manager.RouteManager;
import com.belnomex.bevatv.manager.SchemaManager;
import com.belnomex.bevatv.utils.AnalyticDataRangerUtil;
import com.belnomex.bevatv.view.HomeHistoryView;
import com.belnomex.bevatv.view.ImgContentTitleView;
import com.belnomex.bevatv.view.ImgContentView;
import com.evvator.tv.erge.R;

import java.util.List;

public class RecommendHeaderPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // The layout must contain every id the nested ViewHolder looks up, with matching view
        // classes, because the holder casts each one directly.
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_recommend, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder vh = (ViewHolder) viewHolder;
        // Items that are not a RecommendSpaceRowBean, or rows of another show type, leave the
        // holder exactly as it was.
        if (item instanceof RecommendSpaceRowBean) {
            RecommendSpaceRowBean rowBean = (RecommendSpaceRowBean) item;
            // 仅处理头部推荐区的展示类型
            if (27 == rowBean.getNode_object_data().getShow_type()) {
                // Children 0 to 3 are read without a size check, so the header row must carry at
                // least four children.
                List<RecommendSpaceRowItemBean> contents = rowBean.getNode_relation_children();
                final Context context = vh.view.getContext();
                // Each tile's class decides which bindData branch runs: the banners are
                // ImgContentView, content1 and content2 are ImgContentTitleView.
                bindData(context, vh.mBanner1, contents.get(0).getNode_object_data(),false);
                bindData(context, vh.mBanner2, contents.get(1).getNode_object_data(),false);
                bindData(context, vh.mContent1, contents.get(2).getNode_object_data(),false);
                bindData(context, vh.mContent2, contents.get(3).getNode_object_data(),false);
                // When there is no current history, the third content tile uses child 4 if it
                // exists, and otherwise shows child 3 again. For example, a row with exactly four
                // children shows the same item in content2 and content3.
                if (HistoryManager.mCurrentHistory == null) {
                    if (contents.size() > 4) {
                        bindData(context, vh.mContent3, contents.get(4).getNode_object_data(),false);
                    } else {
                        bindData(context, vh.mContent3, contents.get(3).getNode_object_data(),false);
                    }
                } else {
                    // The HomeHistoryView branch of bindData only reacts to a
                    // RecommendSpaceRowItemDataBean or a HistoryVideoAlbumBean, so the history
                    // object takes effect only if it is one of these.
                    bindData(context, vh.mContent3, HistoryManager.mCurrentHistory,false);
                }
                //历史和收藏做固定
                bindData(context, vh.mHistory, "history",false);
                // The plain strings reach the String branch of the ImgContentView case, which maps
                // them to native schemas through SchemaManager.getNativeSchema.
                bindData(context, vh.mCollect, "collect",false);
            }
        }
    }

    /**
     * Dispatches on the view's class, then on the data's class. If no pair matches, for example a
     * String given to an ImgContentTitleView, nothing is set, and the view keeps its earlier data
     * and click listener. The boolean is passed unchanged to setData for the two ImgContent view
     * types, and every call in this class passes false.
     */
    private void bindData(final Context context, View view, Object dataBean, boolean isRecommendSpaceRowItemDataBean) {
        if (view instanceof ImgContentView) {
            final ImgContentView contentView = (ImgContentView) view;
            if (dataBean instanceof RecommendSpaceRowItemDataBean) {
                final RecommendSpaceRowItemDataBean itemDataBean = (RecommendSpaceRowItemDataBean) dataBean;
                contentView.setData(itemDataBean,isRecommendSpaceRowItemDataBean);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the context and the bean are final captures, so the click uses the
                        // values from this bind, not from a later one.
                        SchemaManager.actionStartSchema(context, itemDataBean.getExtend_schema());
                        AnalyticDataRangerUtil.onRecommendContentClick(itemDataBean.getItem_id() + itemDataBean.getTitle(), DataRangersEventConstants.Value.ClickButton.CONTENT);
                    }
                });
            } else if (dataBean instanceof String) {
                final String type = (String) dataBean;
                contentView.setData(type,isRecommendSpaceRowItemDataBean);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaManager.actionStartSchema(context, SchemaManager.getNativeSchema(type));
                        // For the fixed tiles, the string type itself is the analytics label, such
                        // as "history".
                        AnalyticDataRangerUtil.onRecommendContentClick(type, DataRangersEventConstants.Value.ClickButton.CONTENT);
                    }
                });
            }
        } else if (view instanceof ImgContentTitleView) {
            final ImgContentTitleView contentTitleView = (ImgContentTitleView) view;
            if (dataBean instanceof RecommendSpaceRowItemDataBean) {
                final RecommendSpaceRowItemDataBean itemDataBean = (RecommendSpaceRowItemDataBean) dataBean;
                contentTitleView.setData(itemDataBean,isRecommendSpaceRowItemDataBean);
                contentTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaManager.actionStartSchema(context, itemDataBean.getExtend_schema());
                        AnalyticDataRangerUtil.onRecommendContentClick(itemDataBean.getItem_id() + itemDataBean.getTitle(), DataRangersEventConstants.Value.ClickButton.CONTENT);
                    }
                });
            }
        } else if (view instanceof HomeHistoryView) {
            final HomeHistoryView contentTitleView = (HomeHistoryView) view;
            if (dataBean instanceof RecommendSpaceRowItemDataBean) {
                final RecommendSpaceRowItemDataBean itemDataBean = (RecommendSpaceRowItemDataBean) dataBean;
                contentTitleView.setData(itemDataBean);
                contentTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaManager.actionStartSchema(context, itemDataBean.getExtend_schema());
                        AnalyticDataRangerUtil.onRecommendContentClick(itemDataBean.getItem_id() + itemDataBean.getTitle(), DataRangersEventConstants.Value.ClickButton.CONTENT);
                    }
                });
            } else if (dataBean instanceof HistoryVideoAlbumBean) {
                final HistoryVideoAlbumBean historyVideoAlbumBean = (HistoryVideoAlbumBean) dataBean;
                contentTitleView.setData(historyVideoAlbumBean);
                contentTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // History items skip schema routing and open the media player route
                        // directly with the saved id and position, so playback can resume where it
                        // stopped.
                        RouteManager.actionStartActivity(context, RouteManager.getMediaPlayerRouteInfo(historyVideoAlbumBean.getId(),historyVideoAlbumBean.getPosition()));
                        AnalyticDataRangerUtil.onRecommendContentClick(historyVideoAlbumBean.getId() + historyVideoAlbumBean.getTitle(), DataRangersEventConstants.Value.ClickButton.CONTENT);
                    }
                });
            }
        }
    }

    /**
     * The holder owns no listeners or resources that need releasing here; listeners are replaced
     * at the next bind.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    /**
     * The views are looked up once per inflated layout, and each is cast to the class that
     * bindData dispatches on.
     */
    public static class ViewHolder extends Presenter.ViewHolder {
        private final ImgContentView mBanner1;
        private final ImgContentView mBanner2;
        private final ImgContentTitleView mContent1;
        private final ImgContentTitleView mContent2;
        private final HomeHistoryView mContent3;
        private final ImgContentView mHistory;
        private final ImgContentView mCollect;

        public ViewHolder(View view) {
            super(view);
            mBanner1 = (ImgContentView) view.findViewById(R.id.home_recommend_banner1);
            mBanner2 = (ImgContentView) view.findViewById(R.id.home_recommend_banner2);
            mContent1 = (ImgContentTitleView) view.findViewById(R.id.home_recommend_content1);
            mContent2 = (ImgContentTitleView) view.findViewById(R.id.home_recommend_content2);
            mContent3 = (HomeHistoryView) view.findViewById(R.id.home_recommend_content3);
            mHistory = (ImgContentView) view.findViewById(R.id.home_recommend_history);
            mCollect = (ImgContentView) view.findViewById(R.id.home_recommend_collect);
        }
    }
}

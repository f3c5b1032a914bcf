/*
 * Binds topic video albums into a TopicView. Binding hands the album's node object data to the
 * view. A click starts the media player route built from that data's item id.
 */
package com.belnomex.bevatv.presenter.topic;

import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnomex.bevatv.bean.topic.TopicVideoAlbumBean;
import com.belnomex.bevatv.manager.RouteManager;
import com.belnomex.bevatv.view.TopicView;
import com.evvator.tv.erge.R;

public class TopicContentPresenter extends Presenter {

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder holder, Object item) {
        if (item instanceof TopicVideoAlbumBean) {
            final TopicVideoAlbumBean albumBean = (TopicVideoAlbumBean) item;
            final ViewHolder vh = (ViewHolder) holder;
            // Non-album items are skipped entirely, so neither data nor click handler changes for
            // them.
            vh.mContent.setData(albumBean.getNode_object_data());
            vh.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The route is built at click time from the album captured in this bind, with
                    // 0 passed as the second argument.
                    RouteManager.actionStartActivity(vh.mContent.getContext(), RouteManager.getMediaPlayerRouteInfo(albumBean.getNode_object_data().getItem_id(), 0));
                }
            });
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    class ViewHolder extends Presenter.ViewHolder {

        TopicView mContent;

        public ViewHolder(View view) {
            super(view);
            mContent = (TopicView) view.findViewById(R.id.item_topic_view);
        }
    }
}

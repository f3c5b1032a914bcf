/*
 * Presents OTTVideoBean items in rows inflated from item_mini_player_list, each drawn by the row's
 * PlayerMiniItemView from its bean. Clicking a row sends that bean to the listener registered by
 * setOnItemClickListener, with no filtering.
 */
package com.belnomex.bevatv.presenter.player;

import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnomex.bevatv.bean.content.OTTVideoBean;
import com.belnomex.bevatv.view.PlayerMiniItemView;
import com.evvator.tv.erge.R;

public class VideoListPresenter extends Presenter {

    /**
     * Null until set; because it is read inside the click handler, setting it after rows appear
     * still takes effect.
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mini_player_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        // Other item types change nothing, so a reused row keeps its old bean and click handler.
        if (o instanceof OTTVideoBean) {
            final OTTVideoBean videoBean = (OTTVideoBean) o;
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.mContent.setData(videoBean);

            // Rebinding swaps in a listener over the new bean, which a recycled row needs in order
            // to report the right item.
            setOnClickListener(viewHolder, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(videoBean);
                    }
                }
            });
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(OTTVideoBean videoBean);
    }

    class ViewHolder extends Presenter.ViewHolder {

        PlayerMiniItemView mContent;

        public ViewHolder(View view) {
            super(view);
            mContent = (PlayerMiniItemView) view.findViewById(R.id.item_mini_player_list);
        }
    }
}

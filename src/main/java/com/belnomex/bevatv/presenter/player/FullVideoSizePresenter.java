/*
 * Renders video size choices in rows inflated from item_full_videosize, writing each
 * VideoSizeBean's title with a "P" suffix and its description. The highlighted row follows hasHd:
 * with it set, the row whose title equals SharedPreferencesUtil.getVideoSize() is checked; without
 * it, the 480 row is. The tag image appears when VideoSizeManager.isVipVideosize accepts the bean,
 * and a click is forwarded only when the row's title is not the stored size.
 */
package com.belnomex.bevatv.presenter.player;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.bean.player.VideoSizeBean;
import com.belnomex.bevatv.manager.VideoSizeManager;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.SharedPreferencesUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.evvator.tv.erge.R;

public class FullVideoSizePresenter extends Presenter {

    private OnItemClickListener onItemClickListener;

    /**
     * Defaults to true; a change through setHasHd applies to rows bound afterwards, since this
     * class does not redraw existing rows.
     */
    private boolean hasHd = true;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_full_videosize, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder baseViewHolder, Object o) {
        if (o instanceof VideoSizeBean) {
            final VideoSizeBean sizeBean = (VideoSizeBean) o;
            ViewHolder viewHolder = (ViewHolder) baseViewHolder;
            viewHolder.mTitle.setText(sizeBean.getTitle() + "P");
            viewHolder.mDesc.setText(sizeBean.getDesc());
            // Needed for the tag image load below.
            Context context = viewHolder.view.getContext();

            if (hasHd) {
                if (sizeBean.getTitle() == SharedPreferencesUtil.getVideoSize()) {
                    viewHolder.mBg.setBackgroundResource(R.drawable.shape_full_videosize_checked);
                } else {
                    viewHolder.mBg.setBackgroundResource(R.drawable.shape_full_videosize_uncheck);
                }
            } else {
                //无高清时选中480P
                if (sizeBean.getTitle() == 480) {
                    viewHolder.mBg.setBackgroundResource(R.drawable.shape_full_videosize_checked);
                } else {
                    viewHolder.mBg.setBackgroundResource(R.drawable.shape_full_videosize_uncheck);
                }
            }

            if (VideoSizeManager.isVipVideosize(sizeBean)) {
                // Loads the tag image with UIUtils.mm2px(30.0F) passed as the rounding size for
                // its top-right corner.
                ImageUtil.loadImageRoundedCorners(context, viewHolder.mTag, R.mipmap.ic_video_vip_tag, UIUtils.mm2px(30.0F), ImageUtil.CornerType.TOP_RIGHT);
                viewHolder.mTag.setVisibility(View.VISIBLE);
            } else {
                // Hiding it is required because views are recycled and an earlier bean may have
                // shown the tag.
                viewHolder.mTag.setVisibility(View.GONE);
            }

            setOnClickListener(baseViewHolder, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断当前不是选中状态
                    if (sizeBean.getTitle() != SharedPreferencesUtil.getVideoSize()) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(sizeBean);
                        }
                    }
                }
            });
        }
    }

    public void setHasHd(boolean hasHd) {
        this.hasHd = hasHd;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(VideoSizeBean bean);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    class ViewHolder extends Presenter.ViewHolder {

        TextView mTitle;
        TextView mDesc;
        ImageView mBg;
        ImageView mTag;

        public ViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.normal_player_full_videosize_item_title);
            mDesc = (TextView) view.findViewById(R.id.normal_player_full_videosize_item_desc);
            mBg = (ImageView) view.findViewById(R.id.normal_player_full_videosize_item);
            mTag = (ImageView) view.findViewById(R.id.normal_player_full_videosize_tag);
        }
    }
}

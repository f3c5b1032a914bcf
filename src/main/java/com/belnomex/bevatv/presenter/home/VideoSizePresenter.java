/*
 * Binds video size entries into setting rows: each VideoSizeBean is shown as its title with a "P"
 * suffix plus its description, and the row whose title equals SharedPreferencesUtil.getVideoSize()
 * gets the checked background. The tag image is shown when VideoSizeManager.isVipVideosize accepts
 * the bean. A click goes to the listener set through setOnItemClickListener only when the clicked
 * row's title differs from the stored size.
 */
package com.belnomex.bevatv.presenter.home;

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

public class VideoSizePresenter extends Presenter {

    /**
     * Looked up at click time, so it may be set after rows are bound; while it is null, clicks are
     * ignored.
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_vidoesize, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder baseViewHolder, Object o) {
        // Other item types are ignored, so a recycled view keeps what it showed before.
        if (o instanceof VideoSizeBean) {
            final VideoSizeBean sizeBean = (VideoSizeBean) o;
            ViewHolder viewHolder = (ViewHolder) baseViewHolder;
            viewHolder.mTitle.setText(sizeBean.getTitle() + "P");
            viewHolder.mDesc.setText(sizeBean.getDesc());
            Context context = viewHolder.view.getContext();
            // Both branches set a background because rows are recycled; with 720 stored, the row
            // titled 720 gets the checked shape and every other row gets the unchecked one.
            if (sizeBean.getTitle() == SharedPreferencesUtil.getVideoSize()) {
                viewHolder.mBg.setBackgroundResource(R.drawable.shape_setting_videosize_checked);
            } else {
                viewHolder.mBg.setBackgroundResource(R.drawable.shape_setting_videosize_uncheck);
            }

            if (VideoSizeManager.isVipVideosize(sizeBean)) {
                ImageUtil.loadImageRoundedCorners(context, viewHolder.mTag, R.mipmap.ic_video_vip_tag, UIUtils.mm2px(20.0F), ImageUtil.CornerType.TOP_RIGHT);
                viewHolder.mTag.setVisibility(View.VISIBLE);
            } else {
                // Hiding is needed so a recycled row does not keep a tag from an earlier bean.
                viewHolder.mTag.setVisibility(View.GONE);
            }

            // The stored size is read again when the row is clicked: with 720 stored, clicking the
            // 720 row does nothing and clicking 480 notifies the listener.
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
            mTitle = (TextView) view.findViewById(R.id.setting_videosize_item_title);
            mDesc = (TextView) view.findViewById(R.id.setting_videosize_item_desc);
            mBg = (ImageView) view.findViewById(R.id.setting_videosize_item);
            mTag = (ImageView) view.findViewById(R.id.setting_videosize_tag);
        }
    }
}

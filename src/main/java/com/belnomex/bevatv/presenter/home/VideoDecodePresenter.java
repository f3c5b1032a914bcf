/*
 * Draws the video-decode choices as tiles, one Integer per tile, and marks the tile matching the
 * decode mode read through SharedPreferencesUtil. Bind picks the label, the checked or unchecked
 * background, and a click handler. The handler forwards the value only when it differs from the
 * stored mode at click time. This presenter only reads the stored mode and never writes it.
 */
package com.belnomex.bevatv.presenter.home;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.utils.SharedPreferencesUtil;
import com.evvator.tv.erge.R;

public class VideoDecodePresenter extends Presenter {

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int mode);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context cx = parent.getContext();
        View view = LayoutInflater.from(cx).inflate(R.layout.item_setting_decode,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if(item instanceof Integer) {
            final int decode = (Integer) item;
            ViewHolder vh = (ViewHolder) viewHolder;
            // Only 3 gets the system-decoding label; every other value, including an unexpected
            // one, gets the hardware-decoding label.
            if(decode == 3){
                vh.mTitle.setText("系统解码");
            }else{
                vh.mTitle.setText("硬解码");
            }

            // The stored mode is read on each bind, so the highlight shows the preference as it
            // was at bind time. For example, with 3 stored, the tile for 3 is checked and every
            // other tile is unchecked.
            if(decode ==  SharedPreferencesUtil.getDecodeMode()){
                vh.mBg.setBackgroundResource(R.drawable.shape_setting_videosize_checked);
            }else{
                vh.mBg.setBackgroundResource(R.drawable.shape_setting_videosize_uncheck);
            }

            setOnClickListener(vh, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because the comparison happens at click time, picking the mode that is
                    // already stored is ignored, even if this tile was bound before the preference
                    // changed.
                    if(decode != SharedPreferencesUtil.getDecodeMode()){
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(decode);
                        }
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

    class ViewHolder extends Presenter.ViewHolder{
        TextView mTitle;
        ImageView mBg;
        public ViewHolder(View view) {
            super(view);
            mTitle = (TextView)view.findViewById(R.id.setting_decode_item_title);
            mBg = (ImageView)view.findViewById(R.id.setting_decode_item);
        }
    }
}

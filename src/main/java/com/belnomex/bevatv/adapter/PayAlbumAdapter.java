/*
 * Binds the videos of one album to RecyclerView rows, each showing a cover, a title and, when the
 * album itself is not paid, a per-video label. The album passed in with the list decides whether
 * labels appear at all; for a paid album every label background is cleared. A click hands the
 * bound position and the whole list to VideoClickManger. Focus changes restyle the title, so the
 * focused row gets a larger font and a different background.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.ui.VideoClickManger;
import com.belnomex.bevatv.utils.AlbumUtils;
import com.belnomex.bevatv.view.HalfRoundImageView;
import com.belnomex.bevatv.view.LabelView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class PayAlbumAdapter extends RecyclerView.Adapter<PayAlbumAdapter.DataListHolder> {
    /**
     * Held by reference, not copied; the click handler casts it to ArrayList, so callers must pass
     * an ArrayList or a subclass.
     */
    private List<VideoBean> mVideoBeans;

    private AlbumBean albumBean;

    private Context mContext;

    private DisplayImageOptions options;

    private ImageLoader imageLoader;

    public PayAlbumAdapter(Context mContext, ImageLoader loader) {
        this.mContext = mContext;
        this.imageLoader = loader;
        // Exact scaling, memory and disk caching, RGB_565 bitmaps, and the default album image
        // while a cover loads.
        options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(R.mipmap.beva_default_normal)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Replaces the list and the album together, so the paid check in onBindViewHolder uses the
     * album that goes with the current videos.
     */
    public void setDataList(List<VideoBean> data,AlbumBean albumBean){
    	this.albumBean = albumBean;
        this.mVideoBeans = data;
        this.notifyDataSetChanged();
    }

    @Override
    public DataListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ada_detail_album_item, null, false);
        return new DataListHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataListHolder holder, final int position) {
        VideoBean videoBean = mVideoBeans.get(position);
        imageLoader.displayImage(videoBean.getCover(), holder.mIcon, options);
        holder.mName.setText(videoBean.getTitle());
        // For a paid album, setBackgroundResource(0) also clears any label image left on this
        // holder by an earlier bind.
        if(!AlbumUtils.isPaid(albumBean)){
            setLabel(holder.mFreeLabelIV, videoBean.getPaid());
        }else{
            holder.mFreeLabelIV.setBackgroundResource(0);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time together with the full list, so the
                // manager gets both the index and every video in the album.
                VideoClickManger.getInstance(mContext).videoClick(position,
                        (ArrayList<VideoBean>) mVideoBeans);
            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean flag) {
                // A focused row gets the focus colour, the focus background and the dm_text_32px
                // size; losing focus restores the normal colour, background and dm_text_28px size,
                // both sizes applied in pixels.
                if(flag){
                    Logger.i("PayAlbumDetailActivity", "position+++focus======"+position);
                    holder.mName.setTextColor(mContext.getResources().getColor(R.color.video_name_text_focus_color));
                    holder.mName.setBackgroundResource(R.mipmap.ic_text_focus_bg);
                    holder.mName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dm_text_32px));
                }else{
                    holder.mName.setTextColor(mContext.getResources().getColor(R.color.video_name_text_normal_color));
                    holder.mName.setBackgroundResource(R.mipmap.ic_text_unfocus_bg);
                    holder.mName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dm_text_28px));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mVideoBeans != null && mVideoBeans.size() > 0) ? mVideoBeans.size() : 0;
    }

    public class DataListHolder extends RecyclerView.ViewHolder {
        public HalfRoundImageView mIcon;
        public TextView mName;
        public LabelView mFreeLabelIV;

        public DataListHolder(View itemView) {
            super(itemView);
            mFreeLabelIV = (LabelView) itemView.findViewById(R.id.iv_album_detail_label_view);
            mName = (TextView) itemView.findViewById(R.id.tv_album_detail_item_name_view);
            mIcon = (HalfRoundImageView) itemView.findViewById(R.id.iv_album_detail_item_icon_view);
        }
    }


    /**
     * Clears the text and background first so a reused holder does not keep an old label; values 0
     * to 3 each select one label image, and any other value leaves the label blank.
     */
    private void setLabel(LabelView mLabel, int label) {
        mLabel.setText("");
        mLabel.setBackgroundResource(0);
        switch (label) {
            case 0://试看
                mLabel.setBackgroundResource(R.mipmap.label_try_look);
                break;
            case 1://限免
                mLabel.setBackgroundResource(R.mipmap.label_lim_free);
                break;
            case 2://会员
                mLabel.setBackgroundResource(R.mipmap.label_vip);
                break;
            case 3://贝芽付费
                mLabel.setBackgroundResource(R.mipmap.label_pay_erge);
                break;
            default:
                break;
        }
    }
}

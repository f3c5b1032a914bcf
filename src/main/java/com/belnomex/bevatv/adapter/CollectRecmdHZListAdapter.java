/*
 * Backs a list of recommended items, each drawn as a cover image, a title and a label chosen from
 * the item's paid code. setVideoList keeps the caller's list itself rather than a copy, so changes
 * made to it later are read by the next getView call. The image loader is supplied by the caller,
 * while the display options are built here.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnomex.bevatv.bean.RecommendBean;
import com.belnomex.bevatv.view.HalfRoundImageView;
import com.belnomex.bevatv.view.LabelView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evvator.tv.erge.R;

import java.util.List;

public class CollectRecmdHZListAdapter extends BaseAdapter{

    private Context mContext;
    private List<RecommendBean> mBeans;
    private ImageLoader imageLoader;
    /**
     * RGB_565 drops alpha and uses two bytes per pixel, which suits opaque cover images.
     */
    private DisplayImageOptions options;

    public CollectRecmdHZListAdapter(Context context, ImageLoader imageLoader) {
        this.mContext = context;
        this.imageLoader = imageLoader;
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.mipmap.beva_default_normal)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * A null list is allowed and makes getCount return 0.
     */
    public void setVideoList(List<RecommendBean> mBeans) {
        this.mBeans = mBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mBeans != null && mBeans.size() > 0){
            return mBeans.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (mBeans != null && mBeans.size() > 0){
            return mBeans.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the row root's layout params are dropped.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_detail_album_item, null);
            holder.mFreeLabelIV = (LabelView) convertView.findViewById(R.id.iv_album_detail_label_view);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_album_detail_item_name_view);
            holder.mIcon = (HalfRoundImageView) convertView.findViewById(R.id.iv_album_detail_item_icon_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecommendBean mAlbumBean = mBeans.get(position);
        imageLoader.displayImage(mAlbumBean.getImg(), holder.mIcon, options);
        holder.mName.setText(mAlbumBean.getTitle());

        setLabel(holder.mFreeLabelIV, mAlbumBean);
        return convertView;
    }

    /*设置label*/
    private void setLabel(LabelView mLabel, RecommendBean recommendBean) {
        // Resets the label because rows are recycled; free (0) and unknown codes end with no
        // badge. For code 3 the item's url host decides the branch, and host album sets a price
        // text, for example ¥12.0 for a fee of 1200, which stays in place after the final
        // background call.
        mLabel.setText("");
        mLabel.setBackgroundResource(0);
        switch (recommendBean.getPaid()) {
            case 1://限免
                mLabel.setBackgroundResource(R.mipmap.label_lim_free);
                break;
            case 2://vip
                mLabel.setBackgroundResource(R.mipmap.label_vip);
                break;
            case 3://付费
                // Uri.parse throws if getUrl returns null; a url whose authority is album or video
                // gives that host.
                Uri uri = Uri.parse(recommendBean.getUrl());
                if ("video".equals(uri.getHost())) {
                    mLabel.setBackgroundResource(R.mipmap.label_pay_erge);
                } else if ("album".equals(uri.getHost())) {
                    mLabel.setBackgroundResource(R.mipmap.label_pay);
                    mLabel.setText("¥" + recommendBean.getFee() / 100.0);
                    mLabel.setGravity(Gravity.TOP | Gravity.RIGHT);
                }
                //付费项最终统一显示儿歌付费标签
                mLabel.setBackgroundResource(R.mipmap.label_pay_erge);
                break;
        }
    }

    /**
     * Caches the title, label and cover views found when a row is inflated.
     */
    public class ViewHolder {
        TextView mName;//视频名称
        LabelView mFreeLabelIV;//付费或者免费标签
        HalfRoundImageView mIcon;//视频图片
    }
}

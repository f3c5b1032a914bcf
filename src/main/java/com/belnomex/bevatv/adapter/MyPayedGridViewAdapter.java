/*
 * Fills a grid with purchased albums and binds only items that are PaidAlbumBean; items of other
 * types pass through getView with no binding. An item that has a cover is shown at once from its
 * own cover and title. An item without a cover shows the default image and starts an HTTP request
 * for the album's detail, and the parsed AlbumInfoBean supplies the cover and title when the
 * request ends. Each ViewHolder records the item it currently shows in mBoundItem, so a late
 * response can tell whether its row has since been reused for another item.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.AlbumInfoBean;
import com.belnomex.bevatv.bean.PaidAlbumBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.view.HalfRoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class MyPayedGridViewAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> data;
    private ImageLoader mImageLoader;
    /**
     * Exact scaling, memory and disk caching, ARGB_4444 bitmaps, and the default album image while
     * a load is pending.
     */
    private DisplayImageOptions options;

    public MyPayedGridViewAdapter(Context mContext) {
        this.mContext = mContext;
        mImageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.ARGB_4444).showImageOnLoading(R.mipmap.beva_default_normal).build();
    }

    /**
     * Copies mlist into a fresh list, so later changes to the caller's list do not reach the
     * adapter until the next call.
     */
    public void setDataList(List<T> mlist) {
        data = new ArrayList<>();
        data.addAll(mlist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null && data.size() > 0 ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_my_payed_item, null, false);
            mHolder.mPayedLable = (ImageView) convertView.findViewById(R.id.iv_video_label_view);
            mHolder.mName = (TextView) convertView.findViewById(R.id.tv_video_name_view);
            mHolder.mIcon = (HalfRoundImageView) convertView.findViewById(R.id.iv_video_icon_view);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, recycled views included, before any request starts, so the identity
        // check in onEnd compares against the latest item.
        mHolder.mBoundItem = data.get(position);
        if (data.get(position) instanceof PaidAlbumBean) {
            final PaidAlbumBean bean = (PaidAlbumBean) data.get(position);
            if (bean.getCover() == null) {
                mHolder.mIcon.setImageResource(R.mipmap.beva_default_normal);
                // The callback writes into this holder only if the row still shows this item when
                // the request ends.
                final ViewHolder mPaidHolder = mHolder;
                // Requests the album's detail with 1 as the second argument; the parser handed to
                // the callback turns the response into an AlbumInfoBean.
                String url = Constant.getAlbumsDetailUrl(bean.getAlbumId(), 1);
                BeanParser<AlbumInfoBean> parser = new BeanParser<AlbumInfoBean>(AlbumInfoBean.class);
                HttpAsyncUtils.get(url, new HttpCallback(parser) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd(Object obj) {
                        // A null result leaves the row with the default image set above and no
                        // title from this request.
                        if (obj != null) {
                            AlbumInfoBean mAlbumInfoBean = (AlbumInfoBean) obj;
                            // Identity comparison: if the row was rebound to a different item
                            // while the request ran, the response is dropped.
                            if (mAlbumInfoBean != null && mAlbumInfoBean.getData() != null
                                    && mPaidHolder.mBoundItem == bean) {
                                AlbumBean albumBean = mAlbumInfoBean.getData();
                                mImageLoader.displayImage(
                                        albumBean.getCover(), mPaidHolder.mIcon,
                                        options);
                                mPaidHolder.mName.setText(albumBean.getTitle());
                            }
                        }
                    }
                });
            } else {
                mImageLoader.displayImage(
                        bean.getCover(), mHolder.mIcon,
                        options);
                mHolder.mName.setText(bean.getTitle());
            }
        }
        return convertView;
    }


    private class ViewHolder {
        public ImageView mPayedLable;
        public TextView mName;
        public HalfRoundImageView mIcon;
        public Object mBoundItem;
    }
}

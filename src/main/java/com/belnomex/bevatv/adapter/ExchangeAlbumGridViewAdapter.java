/*
 * Binds a list of albums to grid cells, each showing a title and a cover image loaded through the
 * image loader it is given. The owner sets the data with setAlbumList, which replaces the whole
 * list and redraws the grid. getView then reuses recycled cells through a holder stored in the
 * view tag.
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
import com.belnomex.bevatv.view.HalfRoundImageView;
import com.belnomex.bevatv.view.LabelView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAlbumGridViewAdapter extends BaseAdapter {
    private Context mContext;

    private List<AlbumBean> mAlbumBeans;

    private DisplayImageOptions options;

    private ImageLoader imageLoader;

    /**
     * The options ask for images scaled exactly to the view, a default picture while loading,
     * memory and disk caching, and RGB_565 bitmaps, which take two bytes per pixel instead of
     * four. The deprecation warning is suppressed for cacheOnDisc.
     */
    @SuppressWarnings("deprecation")
    public ExchangeAlbumGridViewAdapter(Context mContext, ImageLoader imageLoader) {
        super();
        this.mContext = mContext;
        this.imageLoader = imageLoader;
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.mipmap.beva_default_normal)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Copies the given items into a fresh list, so later changes to the caller's list do not show
     * in the grid until this is called again. A null argument throws from addAll.
     */
    public void setAlbumList(List<AlbumBean> mAlbumBeans) {
        this.mAlbumBeans = new ArrayList<>();
        this.mAlbumBeans.addAll(mAlbumBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports zero both for a null list and for an empty one.
        return mAlbumBeans != null && mAlbumBeans.size() > 0 ? mAlbumBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no data. Otherwise an out-of-range position throws from get.
        return mAlbumBeans != null && mAlbumBeans.size() > 0 ? mAlbumBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its child views are looked up only once. Recycled cells get
        // their holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_detail_album_item, null, false);
            holder.mFreeLabelIV = (LabelView) convertView.findViewById(R.id.iv_album_detail_label_view);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_album_detail_item_name_view);
            holder.mIcon = (HalfRoundImageView) convertView.findViewById(R.id.iv_album_detail_item_icon_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlbumBean albumBean = mAlbumBeans.get(position);
        // Cover and title are set on every call because a recycled cell still shows the album it
        // last displayed.
        imageLoader.displayImage(albumBean.getCover(), holder.mIcon, options);
        holder.mName.setText(albumBean.getTitle());
        setLabel();
        return convertView;
    }

    private void setLabel() {
    }

    public class ViewHolder {
        HalfRoundImageView mIcon;
        LabelView mFreeLabelIV;
        TextView mName;
    }
}

/*
 * Fills a grid with a cover, title and corner label for a list that may hold VideoBean items,
 * AlbumBean items or both. Covers load through the shared ImageLoader, using display options built
 * once in the constructor. setDataList copies the list and refreshes the view. getView branches on
 * each item's runtime type and passes the paid status to setLabel, which picks the label. Items of
 * any other type leave the row as it was last bound.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.view.HalfRoundImageView;
import com.belnomex.bevatv.view.LabelView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class RecordCollectGridAdapter<T> extends BaseAdapter {

    private String TAG = "RecordCollectGridAdapter";

    private Context mContext;
    private List<T> data;
    /**
     * Built once and shared by every row: exact scaling, memory and disk caching, ARGB_4444
     * bitmaps, and a placeholder image shown while loading.
     */
    private DisplayImageOptions options;
    private ImageLoader mImageLoader;

    private class ViewHolder {
        HalfRoundImageView mIcon;
        TextView mName;
        LabelView mFreeLabelIV;
    }

    public RecordCollectGridAdapter(Context context) {
        mContext = context;
        mImageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)//设置图片以如何的编码方式显示
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .showImageOnLoading(R.mipmap.beva_default_normal)// 加载图片时的图片
                .build();
    }

    /**
     * Always stores an ArrayList, which the VideoBean branch of getView relies on when it casts
     * the list. Null input gives zero rows.
     */
    public void setDataList(List<T> list) {
        data = new ArrayList<T>();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (data != null && data.size() > 0) {
            return data.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (data != null && data.size() > 0) {
            return data.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates the item layout and looks up its three children only for a new view. A recycled
        // view gives back its holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_play_record_grid_item, null, false);
            holder.mFreeLabelIV = (LabelView) convertView.findViewById(R.id.iv_record_grid_item_label_view);
            holder.mName=(TextView)convertView.findViewById(R.id.tv_record_grid_item_name_view);
            holder.mIcon=(HalfRoundImageView)convertView.findViewById(R.id.iv_record_grid_item_icon_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The type test runs per item, so one list can mix videos and albums.
        if(data.get(position) instanceof VideoBean){
            // The cast succeeds because data is always the ArrayList built in setDataList. Because
            // of type erasure, it only changes the static type used by get.
            ArrayList<VideoBean> subData= (ArrayList<VideoBean>)data;
            VideoBean model = subData.get(position);
            mImageLoader.displayImage(model.getCover(), holder.mIcon, options);
            holder.mName.setText(model.getTitle());
            // Videos pass type 0 and fee 0, so paid 3 shows the plain pay label with no price.
            setLabel(holder.mFreeLabelIV,model.getPaid(),0,0);
        }else if(data.get(position) instanceof AlbumBean){
            AlbumBean model=(AlbumBean)data.get(position);
            mImageLoader.displayImage(model.getCover(), holder.mIcon, options);
            holder.mName.setText(model.getTitle());
            // Albums pass type 1 and their fee. setLabel uses the fee only when paid is 3.
            setLabel(holder.mFreeLabelIV,model.getPaid(),1,model.getFee());
        }
        return convertView;
    }

    /**
     * Clears the text and background first, so a reused view does not keep the last item's label.
     * Paid values outside 0 to 3 end with no label.
     */
    private void setLabel(LabelView mFreeLabelIV, int paid, int type, int fee) {
        mFreeLabelIV.setText("");
        mFreeLabelIV.setBackgroundResource(0);
        switch (paid) {
            case 0:
                mFreeLabelIV.setBackgroundResource(0);
                break;
            case 1:
                mFreeLabelIV.setBackgroundResource(R.mipmap.label_lim_free);
                break;
            case 2:
                mFreeLabelIV.setBackgroundResource(R.mipmap.label_vip);
                break;
            case 3:
                if(type==1) {
                    mFreeLabelIV.setBackgroundResource(R.mipmap.label_pay);
                    // The fee is divided by 100 as a double. A fee of 1990 shows as "¥19.9" and
                    // 500 as "¥5.0".
                    mFreeLabelIV.setText("¥"+((double) fee)/100);
                    mFreeLabelIV.setGravity(Gravity.TOP | Gravity.RIGHT);
                }
                else
                    mFreeLabelIV.setBackgroundResource(R.mipmap.label_pay_erge);
                break;
        }
    }
}

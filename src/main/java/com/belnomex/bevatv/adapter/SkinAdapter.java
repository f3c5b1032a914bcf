/*
 * Backs a list of skins: keeps its own copy of the SkinInfoBean entries and binds each row's
 * cover, title, type label, action icon and "in use" marker. Each row layout is inflated once and
 * its child views are cached in a ViewHolder stored as the view tag, so recycled rows skip the
 * lookups. The action icon and marker come from the state BevaSkinManager reports for the entry's
 * id. The built-in entry instead checks whether the manager's current skin id is 0.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevaskin.BevaSkinManager;
import com.belnomex.bevaskin.bean.SkinInfoBean;
import com.belnomex.bevatv.utils.ImgLoaderUtils;
import com.belnomex.bevatv.view.LabelView;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class SkinAdapter extends BaseAdapter {
    /**
     * setData clears and refills this list in place, so getCount, getItem and getView always read
     * the latest contents through the same reference.
     */
    private List<SkinInfoBean> data = new ArrayList<>();
    private Context mContext;
    /**
     * Holds the state read for whichever row getView bound last; each bind overwrites it, so it
     * only has meaning inside one getView call.
     */
    private int skinState;

    public SkinAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The elements are copied in, so later changes to dataList are not seen. notifyDataSetChanged
     * makes the attached list call getCount again and rebind the visible rows.
     */
    public void setData(List<SkinInfoBean> dataList) {
        if (data != null) {
            data.clear();
        }
        data.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list yields 0, so the list view asks for no rows.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    @Override
    public SkinInfoBean getItem(int position) {
        // An empty list gives null instead of an exception. With data present, an out-of-range
        // position still throws from List.get.
        if (data != null && data.size() > 0) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so the same id can refer to a different skin after
        // setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A view is inflated only when the list has none to recycle. Otherwise the holder saved as
        // its tag gives back the five child views.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_skin_item, null);
            viewHolder.mImag = (ImageView) convertView.findViewById(R.id.iv_skin_view);
            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.tv_skin_name);
            viewHolder.mAction = (ImageView) convertView.findViewById(R.id.btn_action);
            viewHolder.mLabel = (LabelView) convertView.findViewById(R.id.skin_label_view);
            viewHolder.mSkinUsed = (ImageView) convertView.findViewById(R.id.iv_skin_used_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This local shadows the field of the same name; the list itself is read as this.data.
        SkinInfoBean data = this.data.get(position);
        if (data != null) {
            // built-in default skin entry
            if (data.getId() == -327681) {
                // The built-in entry counts as in use when the current skin id is 0. Its title and
                // picture come from resources rather than from the bean.
                if (BevaSkinManager.getInstants(mContext).getCurrentSkinId() == 0) {
                    viewHolder.mAction.setBackgroundResource(R.mipmap.ic_skin_used);
                    viewHolder.mSkinUsed.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mAction.setBackgroundResource(R.mipmap.ic_skin_use);
                    viewHolder.mSkinUsed.setVisibility(View.GONE);
                }
                viewHolder.mTitle.setText("海底世界");
                viewHolder.mImag.setBackgroundResource(R.mipmap.ic_skin_sea);
            } else {
                // The rounded cover is loaded only when the bean carries a cover value.
                if (data.getCover() != null) {
                    ImgLoaderUtils.setRoundBg(data.getCover(), viewHolder.mImag);
                }
                // Type 1 selects the vip label and type 2 the limited-free label.
                int skinType = data.getType();
                if (skinType == 1) {
                    viewHolder.mLabel.setBackgroundResource(R.mipmap.label_vip);
                } else if (skinType == 2) {
                    viewHolder.mLabel.setBackgroundResource(R.mipmap.label_lim_free);
                }
                viewHolder.mTitle.setText(data.getTitle());
                // The state is read again on every bind, so calling notifyDataSetChanged is enough
                // to refresh the download and use icons.
                skinState = BevaSkinManager.getInstants(mContext).getSkinStateById(data.getId());
                if (skinState == 131073) {
                    //未下载，未使用
                    viewHolder.mAction.setBackgroundResource(R.mipmap.ic_download);
                    viewHolder.mSkinUsed.setVisibility(View.GONE);
                } else if (skinState == 131077) {
                    viewHolder.mAction.setBackgroundResource(R.mipmap.ic_download);
                    viewHolder.mSkinUsed.setVisibility(View.GONE);
                } else if (skinState == 131074) {
                    viewHolder.mAction.setBackgroundResource(R.mipmap.ic_downloading);
                    viewHolder.mTitle.setText("正在下载...");
                    viewHolder.mSkinUsed.setVisibility(View.GONE);
                } else if (skinState == 131075) {
                    viewHolder.mAction.setBackgroundResource(R.mipmap.ic_skin_use);
                    viewHolder.mTitle.setText(data.getTitle());
                    viewHolder.mSkinUsed.setVisibility(View.GONE);
                } else if (skinState == 131076) {
                    viewHolder.mAction.setBackgroundResource(R.mipmap.ic_skin_used);
                    viewHolder.mSkinUsed.setVisibility(View.VISIBLE);
                }

            }
        }
        return convertView;
    }

    /**
     * Caches one row's child views; it is stored as the row's tag when the row is inflated.
     */
    public class ViewHolder {
        public ImageView mImag;
        public TextView mTitle;
        public ImageView mAction;
        public LabelView mLabel;
        public ImageView mSkinUsed;
    }

}

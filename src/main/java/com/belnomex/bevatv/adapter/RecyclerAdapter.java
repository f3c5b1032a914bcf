/*
 * Binds AdInfoDataBean thumbnails into a RecyclerView and reports each bound row to an
 * OnItemSelectListener. The list, image loader and listener come from the constructor, and the
 * list is kept as given rather than copied. onBindViewHolder loads the thumbnail when its URL is
 * not empty. It then makes the row focusable and calls the listener with the row view and its
 * position.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnomex.bevatv.bean.AdInfoDataBean;
import com.belnomex.bevatv.log.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvator.tv.erge.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private Context mContext;
    private List<AdInfoDataBean> mAdInfoBeans;
    private OnItemSelectListener onItemSelectListener;
    private ImageLoader imageLoader;

    /**
     * Keeps the caller's list reference, so the row count and items follow that list as it stands
     * at each bind.
     */
    public RecyclerAdapter(Context context, ImageLoader imageLoader, List<AdInfoDataBean> adInfoDataBeans, OnItemSelectListener onItemSelectListener) {
        mContext = context;
        this.imageLoader = imageLoader;
        this.mAdInfoBeans = adInfoDataBeans;
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * Replaces the listener. Passing null stops the per-bind callback.
     */
    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.ada_pictorial_thumb_recycle_item, null, false);
        final ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerAdapter.ViewHolder holder, int position) {
        Logger.i("onBindViewHolder", "position==" + position);
        AdInfoDataBean bean = mAdInfoBeans.get(position);
        // A null entry or an empty thumbnail URL skips loading, and the holder's ImageView is left
        // untouched.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getLitpic_thumb())) {
                imageLoader.displayImage(bean.getLitpic_thumb(), holder.mIcon);
            }
        }
        holder.itemView.setFocusable(true);
        // The listener is called on every bind, not on focus or click. It therefore hears about
        // each row as it is bound, including rebinds after scrolling.
        if (onItemSelectListener != null) {
            Logger.i("onBindViewHolder", "focusposition==" + position);
            onItemSelectListener.onItemSelected(holder.itemView, position);
        }
    }

    @Override
    public int getItemCount() {
        if (mAdInfoBeans != null && mAdInfoBeans.size() > 0) {
            return mAdInfoBeans.size();
        }
        return 0;
    }

    /**
     * Looks up the image view once per inflated row, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.iv_pictorial_item_view);
        }
    }

    /**
     * Callback given the bound row view and its adapter position.
     */
    public interface OnItemSelectListener {
        void onItemSelected(View view, int position);
    }
}

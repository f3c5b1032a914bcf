/*
 * Pages through ad images for a RecyclingPagerAdapter. Each page is one ImageView loaded from an
 * AdInfoDataBean's getLitpic URL. With looping on, getCount reports Integer.MAX_VALUE and
 * getPosition maps any page index back into the list, so paging can run past the last ad.
 */
package com.belnomex.bevatv.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.AdInfoDataBean;
import com.belnomex.bevatv.view.autoscrollviewpager.RecyclingPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ScreenSaverAdapter extends RecyclingPagerAdapter {
    private List<AdInfoDataBean> adList;
    private ImageLoader mImageLoader;
    /**
     * False after construction. setInfiniteLoop returns the adapter so the call can be chained.
     */
    private boolean isInfiniteLoop;

    public ScreenSaverAdapter(List<AdInfoDataBean> adList) {
        mImageLoader=ImageLoader.getInstance();
        this.adList = adList;
        this.isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : adList.size();
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // With 5 ads, page 12 maps to 12 % 5 = 2. Without looping, the index is used unchanged.
        return isInfiniteLoop ? position % adList.size() : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // Pages are plain ImageViews built in code with the application context, so the holder
            // only needs that one view.
            view = new ImageView(BaseApplication.getInstance());
            holder.imageView = (ImageView) view;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        mImageLoader.displayImage(adList.get(getPosition(position)).getLitpic(),holder.imageView);
        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public ScreenSaverAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}

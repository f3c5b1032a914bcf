/*
 * Draws home navigation tabs in one of two forms chosen for each item. A bean with no dark icon
 * URL gets a text-only label; any other bean gets an icon layout with a title and an image loaded
 * through ImageUtil. The holder caches all four child views at creation, so bind only toggles
 * visibility and sets content. Because holders are recycled, each branch sets the visibility of
 * both the text-only view and the icon container.
 */
package com.belnomex.bevatv.presenter.home;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnomex.bevatv.bean.home.SubNaviBean;
import com.belnomex.bevatv.utils.ImageUtil;
import com.evvator.tv.erge.R;

public class HomeNaviPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context cx = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(cx);
        View view = layoutInflater.inflate(R.layout.item_home_navi,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if(item instanceof SubNaviBean){

            SubNaviBean subNaviBean = (SubNaviBean)item;
            ViewHolder vh = (ViewHolder)viewHolder;

            // TextUtils.isEmpty treats null and "" alike, so either one selects the text-only
            // form. For example, an icon_dark of "" hides mImg and shows the title in mNoImg.
            if (TextUtils.isEmpty(subNaviBean.getIcon_dark())) {
                vh.mImg.setVisibility(View.GONE);
                vh.mNoImg.setVisibility(View.VISIBLE);
                // mTitle and mIcon are not touched here because their container is hidden.
                vh.mNoImg.setText(subNaviBean.getTitle());
            } else {
                // The text-only view is hidden in this branch, so a recycled holder that was
                // text-only does not keep it visible alongside the icon layout.
                vh.mNoImg.setVisibility(View.GONE);
                vh.mImg.setVisibility(View.VISIBLE);
                vh.mTitle.setText(subNaviBean.getTitle());
                // The icon is loaded with the holder's own context and the URL from getIcon_dark.
                ImageUtil.loadImage(viewHolder.view.getContext(), vh.mIcon, subNaviBean.getIcon_dark());
            }
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    class ViewHolder extends Presenter.ViewHolder{
        RelativeLayout mImg;
        TextView mTitle;
        ImageView mIcon;
        TextView mNoImg;
        public ViewHolder(View view) {
            super(view);

            mImg = (RelativeLayout)view.findViewById(R.id.navi_img);
            mTitle = (TextView)view.findViewById(R.id.navi_text);
            mIcon = (ImageView)view.findViewById(R.id.navi_icon);
            mNoImg = (TextView) view.findViewById(R.id.navi_no_img);
        }
    }
}

/*
 * Builds the home page footer row. onCreateViewHolder inflates view_home_footer and wires two
 * buttons: one scrolls the HomeActivity2 host back to the top and focuses its navigation bar, the
 * other opens search through RouteManager. onBindViewHolder ignores the bound item and only fills
 * the version label that the nested ViewHolder looked up once at creation.
 */
package com.belnomex.bevatv.presenter.recommend.row;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnomex.bevatv.activity.HomeActivity2;
import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.manager.RouteManager;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.SystemUtil;
import com.evvator.tv.erge.R;

public class FooterPresenter extends Presenter {
    /**
     * Taken from the parent's context in onCreateViewHolder, and only when that context is a
     * HomeActivity2; the back button handler reads it at click time.
     */
    private HomeActivity2 activity;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        final Context context = parent.getContext();
        if (context instanceof HomeActivity2) {
            activity = (HomeActivity2) context;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_footer, parent, false);
        view.findViewById(R.id.footer_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.scrollToTop();
                activity.mHomeNavi.requestFocus();
            }
        });
        view.findViewById(R.id.footer_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteManager.actionStartActivity(context,RouteManager.getSearchInfo());
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder vh = (ViewHolder) viewHolder;
        // The label is the channel title, a fixed 当前版本: text, then the app version name; for
        // example, title X and version 2.1 give "X 当前版本:2.1".
        String version = ChannelUtils.getChannelTitle()+" 当前版本:"+SystemUtil.getAppVersionName(BVApplication.getContext());
        vh.mVersion.setText(version);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public static class ViewHolder extends Presenter.ViewHolder {
        private final TextView mVersion;

        public ViewHolder(View view) {
            super(view);
            mVersion = (TextView) view.findViewById(R.id.footer_version);
        }
    }
}

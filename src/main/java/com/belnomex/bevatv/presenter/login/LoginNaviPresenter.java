/*
 * Presents login navigation entries: each item is a plain String written into the row's single
 * TextView, which the inner ViewHolder looks up once when the row view is inflated.
 */
package com.belnomex.bevatv.presenter.login;

import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvator.tv.erge.R;

/**
 * 登录导航中Item绑定的Presenter
 */
public class LoginNaviPresenter extends Presenter {

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_navi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder baseViewHolder, Object o) {
        // Non-String items are skipped, leaving a recycled row showing its previous title.
        if (o instanceof String) {
            String title = (String) o;
            ViewHolder viewHolder = (ViewHolder) baseViewHolder;
            viewHolder.tvTitle.setText(title);
        }
    }

    /**
     * Nothing is released on unbind; the next bind overwrites the title.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    class ViewHolder extends Presenter.ViewHolder {

        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.navi_title);
        }
    }
}

/*
 * Binds FullNaviBean items to a single TextView per navigation row, choosing the label from the
 * bean's action value.
 */
package com.belnomex.bevatv.presenter.player;

import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnomex.bevatv.bean.player.FullNaviBean;
import com.evvator.tv.erge.R;

/**
 * 全屏播放器Menu中导航条Presenter
 */
public class MenuNaviPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_full_menu_navi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder baseViewHolder, Object o) {
        // Items of any other type leave the recycled row's text unchanged.
        if (o instanceof FullNaviBean) {
            FullNaviBean bean = (FullNaviBean) o;
            ViewHolder holder = (ViewHolder) baseViewHolder;
            //action为0时标题后显示条目数
            if (bean.getAction() == 0) {
                // A bean with title "A", action 0 and item count 12 is shown as "A(12)"; any other
                // action shows just "A".
                holder.mContent.setText(bean.getTitle() + "(" + bean.getItemCount() + ")");
            } else {
                holder.mContent.setText(bean.getTitle());
            }
        }
    }

    /**
     * Nothing is cleared on unbind; each bind of a FullNaviBean rewrites the text in both
     * branches.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    class ViewHolder extends Presenter.ViewHolder {

        TextView mContent;

        public ViewHolder(View view) {
            super(view);
            mContent = (TextView) view.findViewById(R.id.full_menu_navi_item);
        }
    }
}

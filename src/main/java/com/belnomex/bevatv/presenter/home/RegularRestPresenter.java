/*
 * Draws the options of the regular-rest setting as labelled tiles, one Integer mode per tile, and
 * highlights the tile equal to the mode held by the application's RegularRestHelper. Bind maps the
 * mode number to its label, chooses the checked or unchecked background, and installs a click
 * handler through Presenter.setOnClickListener. A click is forwarded only when it would change the
 * mode, so pressing the option that is already active does nothing.
 */
package com.belnomex.bevatv.presenter.home;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.base.BVApplication;
import com.evvator.tv.erge.R;

public class RegularRestPresenter extends Presenter {

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int mode);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context cx = parent.getContext();
        View view = LayoutInflater.from(cx).inflate(R.layout.item_setting_regularrest,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if(item instanceof Integer) {
            final int mode = (Integer) item;
            ViewHolder vh = (ViewHolder) viewHolder;
            // Eight values have labels: 0 is "no limit", 1 is "after one episode", and 10, 15, 20,
            // 30, 45 and 60 are that many minutes. Any other mode sets no text, so the title keeps
            // whatever it held before.
            switch (mode){
                case 0:
                    vh.mTitle.setText("不限制");
                    break;
                case 1:
                    vh.mTitle.setText("播完一集");
                    break;
                case 10:
                    vh.mTitle.setText("10分钟");
                    break;
                case 15:
                    vh.mTitle.setText("15分钟");
                    break;
                case 20:
                    vh.mTitle.setText("20分钟");
                    break;
                case 30:
                    vh.mTitle.setText("30分钟");
                    break;
                case 45:
                    vh.mTitle.setText("45分钟");
                    break;
                case 60:
                    vh.mTitle.setText("60分钟");
                    break;
            }

            // The current mode is read from the application singleton on every bind, so rebinding
            // the rows after a change moves the highlight. For example, if the stored mode is 20,
            // only the tile bound with 20 gets the checked shape.
            if(mode == BVApplication.getInstance().getRegularRestHelper().getMode()){
                vh.mBg.setBackgroundResource(R.drawable.shape_setting_videosize_checked);
            }else{
                vh.mBg.setBackgroundResource(R.drawable.shape_setting_videosize_uncheck);
            }

            // Presenter.setOnClickListener sets this listener on the holder's root view, so the
            // whole tile is clickable.
            setOnClickListener(vh, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode is read again at click time instead of being reused from bind, so a
                    // tile with a stale highlight still compares against the live value. For
                    // example, choosing 30 while the stored mode is 30 sends nothing.
                    if(mode != BVApplication.getInstance().getRegularRestHelper().getMode()){
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(mode);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends Presenter.ViewHolder{
        TextView mTitle;
        ImageView mBg;
        public ViewHolder(View view) {
            super(view);
            mTitle = (TextView)view.findViewById(R.id.setting_regularrest_item_title);
            mBg = (ImageView)view.findViewById(R.id.setting_regularrest_item);
        }
    }
}

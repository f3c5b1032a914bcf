/*
 * Binds OTTVideoBean items into rows inflated from item_course_full_player_list, passing each bean
 * to the row's CourseFullItemView to draw. A click on a row hands that row's bean to the listener
 * from setOnItemClickListener, with no check of any selected state.
 */
package com.belnomex.bevatv.presenter.player;

import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnomex.bevatv.bean.content.OTTVideoBean;
import com.belnomex.bevatv.view.CourseFullItemView;
import com.evvator.tv.erge.R;

public class CourseFullVideoListPresenter extends Presenter {

    /**
     * Read when a click happens, so it may be set or swapped after binding; while null, clicks do
     * nothing.
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_full_player_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        // Other item types are skipped, so a recycled row keeps its old content and click
        // listener.
        if (o instanceof OTTVideoBean) {
            final OTTVideoBean videoBean = (OTTVideoBean) o;
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.mContent.setData(videoBean);

            // Set anew on every bind, so a reused row reports the bean it was most recently bound
            // to.
            setOnClickListener(viewHolder, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(videoBean);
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

    public interface OnItemClickListener {
        void onClick(OTTVideoBean videoBean);
    }

    class ViewHolder extends Presenter.ViewHolder {

        CourseFullItemView mContent;

        public ViewHolder(View view) {
            super(view);
            mContent = (CourseFullItemView) view.findViewById(R.id.item_full_player_list);
        }
    }
}

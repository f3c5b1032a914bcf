/*
 * Shows paid courses as rounded cover images and hands clicks back to a caller-supplied listener.
 * Bind loads the bean's vertical picture into the cached ImageView through ImageUtil, then sets a
 * click handler on the whole item view. The listener is looked up at click time, so it can be set
 * after rows are bound, and a null listener ignores clicks.
 */
package com.belnomex.bevatv.presenter.course;

import android.content.Context;
import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnomex.bevatv.bean.content.PaidVideoCourseBean;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.evvator.tv.erge.R;

public class MyCoursePresenter extends Presenter {

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(PaidVideoCourseBean courseBean);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context cx = parent.getContext();
        View view = LayoutInflater.from(cx)
                .inflate(R.layout.item_my_course, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Only PaidVideoCourseBean items are drawn; other items leave the holder's old cover and
        // click handler in place.
        if (item instanceof PaidVideoCourseBean) {
            final PaidVideoCourseBean itemBean = (PaidVideoCourseBean) item;
            ViewHolder vh = (ViewHolder) viewHolder;
            // ic_recommend_rank_holder is passed as the placeholder argument. The corner radius
            // comes from UIUtils.mm2px(40.0F), and CornerType.ALL is passed as the corner
            // selection.
            ImageUtil.loadImageRoundedCorners(viewHolder.view.getContext(),vh.mCover,itemBean.getPicture_vert(),
                    R.drawable.ic_recommend_rank_holder, UIUtils.mm2px(40.0F), ImageUtil.CornerType.ALL);
            // The handler goes on the holder's root view rather than on mCover, so the whole item
            // responds to a click.
            vh.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(itemBean);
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
        ImageView mCover;
        public ViewHolder(View view){
            super(view);
            mCover = (ImageView)view.findViewById(R.id.my_course_cover);
        }
    }
}

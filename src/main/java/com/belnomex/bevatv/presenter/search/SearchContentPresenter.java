/*
 * Binds search result cards. Each card shows the item's horizontal picture with rounded corners, a
 * type badge shown only when the object class equals "CmsVideoAlbum", and the item title. A click
 * on the card hands the bound bean to the listener, if one is set.
 */
package com.belnomex.bevatv.presenter.search;

import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.bean.search.SearchItemBean;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.evvator.tv.erge.R;

public class SearchContentPresenter extends Presenter {

    /**
     * Read at click time, not at bind time, so a listener set after binding still receives clicks.
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public SearchContentPresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder holder, Object arg) {
        // Any other item type is ignored, leaving a recycled view with whatever it showed before.
        if (arg instanceof SearchItemBean) {
            final SearchItemBean bean = (SearchItemBean) arg;
            ViewHolder vh = (ViewHolder) holder;

            // The corner radius of 20 goes through UIUtils.mm2px before use; the placeholder
            // drawable shows until the picture loads.
            ImageUtil.loadImageRoundedCorners(holder.view.getContext(), vh.mCover, bean.getNode_object_data().getPicture_hori(),
                    R.drawable.ic_search_content_holder, UIUtils.mm2px(20.0F),
                    ImageUtil.CornerType.ALL);

            // equals is called on obj_class, so that value must be non-null.
            if (bean.getNode_object_data().getObj_class().equals("CmsVideoAlbum")) {
                vh.mType.setVisibility(View.VISIBLE);
            } else {
                vh.mType.setVisibility(View.GONE);
            }

            vh.mTitle.setText(bean.getNode_object_data().getTitle());

            // The listener is replaced on every bind so a recycled view reports the bean it
            // currently shows.
            vh.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(bean);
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
        void onClick(SearchItemBean bean);
    }

    class ViewHolder extends Presenter.ViewHolder {

        ImageView mCover;

        ImageView mType;

        TextView mTitle;

        public ViewHolder(View view) {
            super(view);
            mCover = (ImageView) view.findViewById(R.id.search_content_cover);
            mType = (ImageView) view.findViewById(R.id.search_content_type);
            mTitle = (TextView) view.findViewById(R.id.search_content_title);
        }
    }
}

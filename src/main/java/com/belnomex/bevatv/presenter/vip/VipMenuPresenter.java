/*
 * Shows VIP purchase menu entries in a Leanback row and passes clicks to one listener that the
 * owner sets. onCreateViewHolder inflates item_vip_menu and caches its four text views in the
 * inner ViewHolder. onBindViewHolder fills those views from a VipMenuBean and attaches a click
 * handler. The handler reads the listener field when the click happens, so a listener set after
 * binding is still called.
 */
package com.belnomex.bevatv.presenter.vip;

import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnomex.bevatv.bean.vip.VipMenuBean;
import com.evvator.tv.erge.R;

public class VipMenuPresenter extends Presenter {


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Any other item type leaves the view untouched, so a recycled view keeps the text from
        // its last bind.
        if (item instanceof VipMenuBean) {
            final VipMenuBean menuBean = (VipMenuBean) item;
            ViewHolder mViewHolder = (ViewHolder) viewHolder;

            // Whatever the getters return is appended as text after the yuan sign. For example, a
            // price of 30 and an origin price of 50 show "￥30" and "(原价￥50)".
            mViewHolder.tvPrice.setText("￥" + menuBean.getPrice());
            mViewHolder.tvOriPrice.setText("(原价￥" + menuBean.getPriceOrigin() + ")");
            mViewHolder.tvTitle.setText(menuBean.getName());
            mViewHolder.tvDesc.setText(menuBean.getDescription());
            setOnClickListener(viewHolder, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, not bind time; while it is null, clicks are
                    // dropped.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(menuBean);
                    }
                }
            });
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    /**
     * Looks up the four text views once per inflated layout, so rebinding a recycled view needs no
     * further findViewById calls.
     */
    class ViewHolder extends Presenter.ViewHolder {
        TextView tvPrice;
        TextView tvTitle;
        TextView tvDesc;
        TextView tvOriPrice;
        public ViewHolder(View view) {
            super(view);
            tvPrice = (TextView) view.findViewById(R.id.vip_item_price);
            tvOriPrice = (TextView) view.findViewById(R.id.vip_item_origin_price);
            tvTitle = (TextView) view.findViewById(R.id.vip_item_title);
            tvDesc = (TextView) view.findViewById(R.id.vip_item_desc);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(VipMenuBean bean);
    }
}

/*
 * Shows cards priced in gold, binding either ExchangeHistoryBean or GoodsBean items to one shared
 * layout. setData copies the list and refreshes the view. getView reuses or inflates a row, then
 * picks fields by the item's runtime type: a rounded image via ImgLoaderUtils.setRoundBg, a title,
 * a gold amount with its icon, and a note line. Goods items also get a discount label. Items of
 * other types leave the row as it was last bound.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.bean.ExchangeHistoryBean;
import com.belnomex.bevatv.bean.GoodsBean;
import com.belnomex.bevatv.utils.ImgLoaderUtils;
import com.belnomex.bevatv.view.LabelView;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class ScoreMallAdapter<T> extends BaseAdapter {

    private Context mContext;

    private List<T> data;


    private class ViewHolder {
        ImageView mImag;
        ImageView mGoodsGold;
        TextView mTitle;
        TextView mGold;
        TextView mNote;
        LabelView mLabel;
    }

    public ScoreMallAdapter(Context context) {
        mContext = context;
    }


    /**
     * Copies into a new list, so each call replaces earlier data entirely.
     */
    public void setData(List<T> videoBeanList) {
        data = new ArrayList<T>();
        data.addAll(videoBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (data != null && data.size() > 0) {
            return data.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (data != null && data.size() > 0) {
            return data.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // All six child views are looked up once per inflated row and kept in the holder stored as
        // the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_score_mall_item, null);
            holder.mImag = (ImageView) convertView.findViewById(R.id.iv_score_mall_view);
            holder.mGoodsGold = (ImageView) convertView.findViewById(R.id.iv_goods_gold_img);
            holder.mNote = (TextView) convertView.findViewById(R.id.tv_score_mall_note);
            holder.mTitle = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.mGold = (TextView) convertView.findViewById(R.id.tv_goods_gold);
            holder.mLabel = (LabelView) convertView.findViewById(R.id.iv_goods_label_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The type test runs per item, so history entries and goods can share one list.
        if(data.get(position) instanceof  ExchangeHistoryBean){

            ExchangeHistoryBean exchangeHistoryBean = (ExchangeHistoryBean) data.get(position);

            //设置图片
            if (!TextUtils.isEmpty(exchangeHistoryBean.getGoods_img_large())) {
                // Loads only when the large image URL is not empty. Otherwise the ImageView keeps
                // whatever it showed before.
                ImgLoaderUtils.setRoundBg(exchangeHistoryBean.getGoods_img_large(), holder.mImag);
            }
            //设置名称
            holder.mTitle.setText(exchangeHistoryBean.getGoods_title());
            // Both branches show the same gold icon next to the amount.
            holder.mGoodsGold.setBackgroundResource(R.mipmap.ic_goods_gold);
            //设置金币数目
            holder.mGold.setText(String.valueOf(exchangeHistoryBean.getGoods_gold()));

            // History rows show a note asking the user to click to view details.
            holder.mNote.setText("点击查看详情");
        }else if(data.get(position) instanceof GoodsBean){
            //设置图片
            GoodsBean goodsBean = (GoodsBean) data.get(position);
            if (!TextUtils.isEmpty(goodsBean.getImg_large())) {
                ImgLoaderUtils.setRoundBg(goodsBean.getImg_large(), holder.mImag);
            }

            holder.mTitle.setText(goodsBean.getTitle());
            holder.mGoodsGold.setBackgroundResource(R.mipmap.ic_goods_gold);

            //设置金币数目
            holder.mGold.setText(String.valueOf(goodsBean.getGold()));

            // Goods rows show a note asking the user to press confirm to exchange.
            holder.mNote.setText("按确认键兑换");

            // A non-empty discount string is drawn on the discount background, aligned top-right.
            // Without one, the label background is cleared.
            if(!TextUtils.isEmpty(goodsBean.getDiscount())){
                holder.mLabel.setBackgroundResource(R.mipmap.label_discount);
                holder.mLabel.setText(goodsBean.getDiscount());
                holder.mLabel.setGravity(Gravity.TOP | Gravity.RIGHT);
            }else{
                holder.mLabel.setBackgroundResource(0);
            }
        }
        return convertView;
    }

}

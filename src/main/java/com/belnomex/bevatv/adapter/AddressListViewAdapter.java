package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnomex.bevatv.bean.AddressBean;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for addresses where the last row uses a different layout from all the others.
 */
public class AddressListViewAdapter extends BaseAdapter {
    private List<AddressBean> data;
    private Context mContext;
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;

    public AddressListViewAdapter(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * Copies the given list, so later changes to the caller's list do not show until this is
     * called again; a null argument throws.
     */
    public void setDataList(List<AddressBean> addressBeanList) {
        data = new ArrayList<AddressBean>();
        data.addAll(addressBeanList);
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
    public int getViewTypeCount() {
        // Must match the number of values getItemViewType can return (TYPE_1 and TYPE_2), or
        // recycled views may be handed to the wrong type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row except the last is TYPE_1; the last row, or any row when there is no data, is
        // TYPE_2. With 4 addresses, positions 0 to 2 are TYPE_1 and position 3 is TYPE_2.
        if (data != null && data.size() > 0 && position != data.size() - 1) {
            return TYPE_1;
        }
        return TYPE_2;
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
        // The type decides both which layout is inflated and which holder the tag is cast to, so a
        // recycled view always has the holder class of its own type.
        int type = getItemViewType(position);
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (convertView == null) {
            if (type == TYPE_1) {
                convertView = inflater.inflate(R.layout.ada_address_item1, null, false);
                holder1 = new ViewHolder1();
                holder1.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
                holder1.phoneNumber = (TextView) convertView.findViewById(R.id.tv_phone_number);
                holder1.province = (TextView) convertView.findViewById(R.id.tv_user_province);
                holder1.city = (TextView) convertView.findViewById(R.id.tv_user_city);
                holder1.district = (TextView) convertView.findViewById(R.id.tv_user_district);
                holder1.detailAddress = (TextView) convertView.findViewById(R.id.tv_user_detail_address);
                convertView.setTag(holder1);
            } else {
                convertView = inflater.inflate(R.layout.ada_address_item2, null, false);
                holder2 = new ViewHolder2();
                convertView.setTag(holder2);
            }
        } else {
            if (type == TYPE_1) {
                holder1 = (ViewHolder1) convertView.getTag();
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }
        }
        // Only TYPE_1 rows are bound to an AddressBean; the last row's layout shows no address
        // data.
        if (type == TYPE_1) {
            AddressBean mAddressBean = data.get(position);
            holder1.userName.setText(mAddressBean.getName());
            holder1.phoneNumber.setText(mAddressBean.getMobile());
            holder1.province.setText(mAddressBean.getProvince_name() );
            holder1.city.setText(   mAddressBean.getCity_name() );
            holder1.district.setText(  mAddressBean.getCounty_name() );
            holder1.detailAddress.setText(mAddressBean.getStreet());
        }
        return convertView;
    }

    private class ViewHolder1 {
        TextView userName;
        TextView phoneNumber;
        TextView province;
        TextView city;
        TextView district;
        TextView detailAddress;
    }

    private class ViewHolder2 {

    }
}

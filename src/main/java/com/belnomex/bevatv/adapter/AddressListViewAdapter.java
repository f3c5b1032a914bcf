/*
 * Backs a list of delivery addresses, drawing every row but the last with the address layout and
 * the last with a separate add-new layout. setDataList copies the caller's elements into a new
 * ArrayList and notifies the view, so later additions or removals in the caller's list are not
 * seen until it is called again. getView asks getItemViewType for the row type, then either
 * inflates the matching layout and stores a holder as its tag, or reuses the holder from a
 * recycled view. Only address rows are then filled from their bean.
 */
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

public class AddressListViewAdapter extends BaseAdapter {
    /**
     * Null until setDataList is first called; getCount and getItem treat null and empty alike.
     */
    private List<AddressBean> data;
    private Context mContext;
    /**
     * Row type ids must stay in the range 0 to getViewTypeCount() - 1, as the list view requires.
     */
    private final int TYPE_ADDRESS = 0;
    private final int TYPE_ADD_NEW = 1;

    public AddressListViewAdapter(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * Replaces the whole list rather than appending; passing null throws from addAll.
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
        // Must match the number of values getItemViewType can return (TYPE_ADDRESS and TYPE_ADD_NEW), or
        // recycled views may be handed to the wrong type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row except the last is TYPE_ADDRESS; the last row, or any row when there is no data, is
        // TYPE_ADD_NEW. With 4 addresses, positions 0 to 2 are TYPE_ADDRESS and position 3 is TYPE_ADD_NEW.
        if (data != null && data.size() > 0 && position != data.size() - 1) {
            return TYPE_ADDRESS;
        }
        return TYPE_ADD_NEW;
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
        // Ids are the row positions, so they are not stable across setDataList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        AddressViewHolder addressHolder = null;
        AddNewViewHolder addNewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A recycled view is only offered for a position of the same view type, so the tag cast
        // below matches the holder class stored when that view was inflated.
        if (convertView == null) {
            if (type == TYPE_ADDRESS) {
                // Inflated with no parent, so the item root's layout params are not applied.
                convertView = inflater.inflate(R.layout.ada_address_item1, null, false);
                addressHolder = new AddressViewHolder();
                addressHolder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
                addressHolder.phoneNumber = (TextView) convertView.findViewById(R.id.tv_phone_number);
                addressHolder.province = (TextView) convertView.findViewById(R.id.tv_user_province);
                addressHolder.city = (TextView) convertView.findViewById(R.id.tv_user_city);
                addressHolder.district = (TextView) convertView.findViewById(R.id.tv_user_district);
                addressHolder.detailAddress = (TextView) convertView.findViewById(R.id.tv_user_detail_address);
                convertView.setTag(addressHolder);
            } else {
                convertView = inflater.inflate(R.layout.ada_address_item2, null, false);
                addNewHolder = new AddNewViewHolder();
                convertView.setTag(addNewHolder);
            }
        } else {
            if (type == TYPE_ADDRESS) {
                addressHolder = (AddressViewHolder) convertView.getTag();
            } else {
                addNewHolder = (AddNewViewHolder) convertView.getTag();
            }
        }
        // Only TYPE_ADDRESS rows are bound to an AddressBean; the last row's layout shows no address
        // data.
        if (type == TYPE_ADDRESS) {
            // Address rows use their list position as the index into data.
            AddressBean mAddressBean = data.get(position);
            addressHolder.userName.setText(mAddressBean.getName());
            addressHolder.phoneNumber.setText(mAddressBean.getMobile());
            addressHolder.province.setText(mAddressBean.getProvince_name() );
            addressHolder.city.setText(   mAddressBean.getCity_name() );
            addressHolder.district.setText(  mAddressBean.getCounty_name() );
            addressHolder.detailAddress.setText(mAddressBean.getStreet());
        }
        return convertView;
    }

    /**
     * Caches the six address text views found once at inflation, so rebinding a recycled row needs
     * no findViewById calls.
     */
    private class AddressViewHolder {
        TextView userName;
        TextView phoneNumber;
        TextView province;
        TextView city;
        TextView district;
        TextView detailAddress;
    }

    /**
     * Holds nothing; it only marks a recycled view as the add-new layout.
     */
    private class AddNewViewHolder {

    }
}

/*
 * Turns a list of payment types into focusable rows for an AdapterView. A row is reported as
 * selected when it gains focus, not when it is clicked. The constructor builds the holders once,
 * one per payment with its index, and every bind reuses them. As a result, each holder's name
 * field points at whichever row view last showed it.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;
import com.letv.tvos.paysdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The cashier's payment rows; each row is focusable and tagged with its PaymentItemHolder.
 */
public class PaymentListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Holds one holder per payment, in list order, so a holder's index always equals its position;
	 * the list is filled only in the constructor.
	 */
	private final List<PaymentItemHolder> holders = new ArrayList<PaymentItemHolder>();
	private final OnPaymentItemSelectedListener listener;

	public PaymentListAdapter(Context context, List<PaymentModel> payments, OnPaymentItemSelectedListener listener) {
		this.context = context;
		this.listener = listener;
		for (int i = 0; i < payments.size(); i++) {
			holders.add(new PaymentItemHolder(payments.get(i), i));
		}
	}

	public Iterable<PaymentItemHolder> getItemHolders() {
		return holders;
	}

	@Override
	public int getCount() {
		return holders.size();
	}

	@Override
	public PaymentModel getItem(int position) {
		return holders.get(position).paymentModel;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "letv_paysdk_item_payment"),
					parent, false);
			// Only freshly inflated rows are made focusable here; a recycled view kept that
			// setting from its first inflation.
			view.setFocusable(true);
		}
		PaymentItemHolder holder = holders.get(position);
		holder.name = (TextView) view.findViewById(ResUtil.getId(context, "tv_payment_name"));
		holder.name.setText(holder.paymentModel.name);
		view.setTag(holder);
		// Each bind replaces the listener, so a recycled view reports the position it shows now,
		// not its earlier one.
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// The position also serves as the id, matching getItemId; the parent must be
					// an AdapterView, or the cast throws ClassCastException.
					listener.onPaymentItemSelected((AdapterView<?>) parent, v, position, position);
				}
			}
		});
		return view;
	}
}

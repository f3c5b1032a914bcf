/*
 * Toast that inflates a layout with one TextView and routes both setText overloads into it; it
 * sets no gravity, so the platform's default toast position applies.
 */
package com.belnomex.bevatv.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evvator.tv.erge.R;

public class BevaToast extends Toast
{
	private Context context;
	private TextView tv;
	public BevaToast(Context context)
	{
		super(context);
		this.context = context;
		setContentView();
	}
	private void setContentView()
	{
		View view = LayoutInflater.from(context).inflate(R.layout.beva_toast_ext_layout, null);
		tv = (TextView)view.findViewById(R.id.beva_toast);
		super.setView(view);
	}
	@Override
	public void setText(CharSequence s)
	{
		tv.setText(s);
	}
	@Override
	public void setText(int resId)
	{
		tv.setText(resId);
	}
}

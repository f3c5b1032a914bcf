/*
 * Toast that inflates its own layout, is shown at the screen centre, and writes its text and
 * background straight into views found in that layout rather than into the stock toast view.
 */
package com.belnomex.bevatv.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvator.tv.erge.R;

public class BevaDrawableToast extends Toast
{
	private Context context;
	private RelativeLayout parent;
	private TextView tv;
	public BevaDrawableToast(Context ctx)
	{
		super(ctx);
		// The context must be stored before setContentView runs, because the inflation uses it.
		this.context = ctx;
		setContentView();
		setGravity(Gravity.CENTER, 0, 0);
	}
	private void setContentView()
	{
		View view = LayoutInflater.from(context).inflate(R.layout.beva_toast_layout, null);
		parent = (RelativeLayout)view.findViewById(R.id.toast_parent_bg);
		tv = (TextView)view.findViewById(R.id.toast_content);
		super.setView(view);
	}
	/**
	 * Overridden because the base Toast.setText only works on a view created by makeText; both
	 * overloads write to the layout's own TextView instead.
	 */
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
	public void setBackgroudResource(int resId)
	{
		parent.setBackgroundResource(resId);
	}
	public void setBackgroudDrawable(Drawable drawable)
	{
		parent.setBackgroundDrawable(drawable);
	}
}

/*
 * Centred toast built from a custom layout that holds an image and a text view; callers set the
 * message and the picture, and both go straight into those views.
 */
package com.belnomex.bevatv.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvator.tv.erge.R;

public class BevaDrawableToastExt extends Toast
{
	private Context context;
	private ImageView image;
	private TextView text;
	public BevaDrawableToastExt(Context ctx)
	{
		super(ctx);
		this.context = ctx;
		// setContentView must run before any setText or image call, because it assigns the text
		// and image fields those calls dereference.
		setContentView();
		setGravity(Gravity.CENTER, 0, 0);
	}
	private void setContentView()
	{
		View view = LayoutInflater.from(context).inflate(R.layout.beva_drawable_toast_layout, null);
		text = (TextView)view.findViewById(R.id.beva_toast_text);
		image = (ImageView)view.findViewById(R.id.beva_toast_image);
		super.setView(view);
	}
	/**
	 * Writes to the layout's TextView instead of the base toast view, which the base setText
	 * cannot handle for a custom layout.
	 */
	@Override
	public void setText(CharSequence s)
	{
		text.setText(s);
	}
	@Override
	public void setText(int resId)
	{
		text.setText(resId);
	}
	public void setDrawableResource(int resId)
	{
		image.setImageResource(resId);;
	}
	public void setDrawable(Drawable drawable)
	{
		image.setImageDrawable(drawable);
	}
}

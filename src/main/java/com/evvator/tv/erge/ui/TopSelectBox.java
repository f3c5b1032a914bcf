/*
 * A top-bar item that inflates home_top_default_item for its text and divider, swaps its
 * background on focus, and shows a popup built from layoutId when checked. The Pop is static, so
 * every TopSelectBox shares one popup. Checking, unchecking, show, dimiss or detaching any box
 * therefore acts on whichever popup was built last.
 */
package com.evvator.tv.erge.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvator.tv.erge.R;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.util.Pop;

/**
 * 顶部选择框 默认布局为 home_top_default_item，选中时弹出由 layoutId 指定的布局
 */
public class TopSelectBox extends LinearLayout implements View.OnFocusChangeListener {

	private View view;

	private TextView textView;

	private boolean isChecked;

	/**
	 * Shared across instances, so setChecked on one box replaces the popup content set by another.
	 */
	private static Pop pop = new Pop();

	private String text;

	/**
	 * Zero for the one- and two-argument constructors; only the layoutId constructor supplies a
	 * popup layout for setChecked.
	 */
	private int layoutId;

	private ImageView line;

	public TopSelectBox(Context context, int layoutId) {

		super(context);

		this.layoutId = layoutId;
		if (context != null) {
			this.init(context);
		}
	}



	public TopSelectBox(Context context) {
		super(context);

		if (context != null)
			this.init(context);
	}

	public TopSelectBox(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (context != null)
			this.init(context);
	}

	private void init(Context context) {

		this.setOnFocusChangeListener(this);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		view = inflater.inflate(R.layout.home_top_default_item, this);

		textView = (TextView) view.findViewById(R.id.selectBoxText);
		line = (ImageView) view.findViewById(R.id.line);
		this.makeText(context, textView);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {

			if (this.isChecked)
				pop.dimiss();

			// The background is set on view, which is the box itself because inflate with a root
			// returns that root.
			view.setBackgroundResource(R.drawable.top_selected_bg);

		} else {

			// Unlike SelectBox, show is called here without dismissing first.
			if (this.isChecked)
				pop.show();

			view.setBackgroundColor(Color.TRANSPARENT);

		}
	}

	public void setText(String text) {

		this.text = text;

		this.textView.setText(text);

	}
	
	public String getText(){
		// Returns the stored field, so it is null until setText is called, even if the layout has
		// text of its own.
		return text;
	}

	public void setTextSize(float size) {
		this.textView.setTextSize(size);

	}

	public void setTextColor(int colorRes) {

		this.textView.setTextColor(colorRes);

	}

	public void makeText(Context context, TextView tv) {

		Typeface tf = Constant.loadFont(context);

		tv.setTypeface(tf);

	}

	public void show() {

		pop.show();
	}

	public void dimiss() {

		pop.dimiss();

	}

	/**
	 * 显示按钮选中状态对话框
	 */

	public void setChecked() {
		isChecked = true;
		pop.dimiss();
		View view = View.inflate(this.getContext(), layoutId, null);
		TextView tv = (TextView) view.findViewById(R.id.selectBoxText);
		tv.setText(this.text);
		this.makeText(this.getContext(), tv);
		pop.inflate(this.getContext(), this.view, view);
		pop.show();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Dismisses without any check, so detaching any box also hides a popup that belongs to
		// another checked box.
		pop.dimiss();
		super.onDetachedFromWindow();
	}

	public void setUnChecked() {

		this.isChecked = false;

		pop.dimiss();

	}

	/**
	 * 动态隐藏显示信息条
	 */
	public void setMovePop() {
		pop.setMovePop();
	}

	// 隐藏横线
	public void hindLine() {
		line.setVisibility(View.INVISIBLE);
	}

}

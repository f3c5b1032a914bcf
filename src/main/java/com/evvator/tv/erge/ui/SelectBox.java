/*
 * A focusable bottom-bar item that inflates a default layout with an icon, text and divider line.
 * Once marked checked, it shows a popup built from a second layout through a Pop. Focus changes
 * drive the popup: gaining focus dismisses it and applies the focus background, while losing focus
 * while checked shows it again. The layout and image ids must be in place before init runs, which
 * is why the six-argument constructor assigns them first.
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
 * 底部选择框
 */
public class SelectBox extends LinearLayout implements View.OnFocusChangeListener {
	private View view;
	private TextView textView;
	private ImageView imageView;
	private ImageView line;
	private boolean isChecked;
	private Pop pop = new Pop();
	/**
	 * Icon used only in the popup that setChecked builds; setFocuseImg changes it for the next
	 * setChecked call.
	 */
	private int focuseImgId;
	/**
	 * Read only in init, so calling setUnFocuseImg after construction does not change the icon
	 * already shown.
	 */
	private int unfocuseImgId;
	private int poplayoutId = R.layout.home_bottom_pop_item;
	private int defaultLayoutId = R.layout.home_bottom_default_item;
	/**
	 * Stored only by setText and copied into the popup label by setChecked, so setText must come
	 * first for the popup to show text.
	 */
	private String text;
	/**
	 * Zero unless the six-argument constructor sets it; setBackgroundResource(0) then clears the
	 * background on focus.
	 */
	private int focusBackgroundResId;

	/**
	 * This constructor and the AttributeSet one keep the bottom bar's layouts and leave
	 * unfocuseImgId at 0, so init shows no icon.
	 */
	public SelectBox(Context context) {
		super(context);
		this.init(context);
	}

	public SelectBox(Context context, int focusImgId, int unFocusImgId,
			int poplayoutId, int defaultLayoutId, int focusBackgroundResId) {
		super(context);
		this.focuseImgId = focusImgId;
		this.unfocuseImgId = unFocusImgId;
		this.poplayoutId = poplayoutId;
		this.defaultLayoutId = defaultLayoutId;
		this.focusBackgroundResId = focusBackgroundResId;
		this.init(context);
	}

	public SelectBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	private void init(Context context) {
		this.setOnFocusChangeListener(this);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout to the box and returns the box itself,
		// so view is the box and also serves as the popup anchor.
		view = inflater.inflate(defaultLayoutId, this);
		imageView = (ImageView) view.findViewById(R.id.selectBoxIcon);
		imageView.setImageResource(unfocuseImgId);
		textView = (TextView) view.findViewById(R.id.selectBoxText);
		line = (ImageView) view.findViewById(R.id.line);
		this.makeText(context, textView);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		try {
			if (hasFocus) {
				if (this.isChecked) {
					pop.dimiss();
				}
                v.setBackgroundResource(focusBackgroundResId);
			} else {
				if (this.isChecked) {
					// Dismissing any popup already showing before calling show keeps a single
					// popup up when focus leaves a checked box.
					if (pop.isShowing()) {
						pop.dimiss();
					}
					pop.show();
				}
				v.setBackgroundColor(Color.TRANSPARENT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setImageResource(int res) {
		this.imageView.setImageResource(res);
	}

	public void setText(String text) {
		this.text = text;
		this.textView.setText(text);
	}

	public String getText() {
		// Reads the TextView rather than the text field, so it returns the text currently
		// displayed.
		return this.textView.getText().toString();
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

	public void setFocuseImg(int resId) {
		this.focuseImgId = resId;
	}

	public void setUnFocuseImg(int resId) {
		this.unfocuseImgId = resId;
	}

	@Override
	protected void onDetachedFromWindow() {
		if (pop.isShowing())
			pop.dimiss();
		super.onDetachedFromWindow();
	}

	/**
	 * 显示按钮选中状态对话框
	 */

	public void setChecked() {
		// Any earlier popup is dismissed before a new one is built from poplayoutId with the focus
		// icon and the stored text.
		isChecked = true;
		pop.dimiss();
		View view = View.inflate(this.getContext(), poplayoutId, null);
		((ImageView) view.findViewById(R.id.selectBoxIcon))
				.setImageResource(this.focuseImgId);
		TextView tv = (TextView) view.findViewById(R.id.selectBoxText);
		tv.setText(this.text);
		this.makeText(this.getContext(), tv);
		pop.inflate(this.getContext(), this.view, view);
		pop.show();
	}

	public void setUnChecked() {

		isChecked = false;

		pop.dimiss();
	}

	/**
	 * 动态隐藏显示信息条
	 * 
	 */
	public void setMovePop() {
		pop.setMovePop();
	}

	// 隐藏横线
	public void hindLine() {
		line.setVisibility(View.INVISIBLE);
	}

}

/*
 * A lock panel that asks for the product of two random digits from one to nine and opens when the
 * product's digits are pressed on a ten-button keypad. Each digit button sends clicks to onClick,
 * which maps the button id to its digit and passes it to getResult. getResult compares the digit
 * with the product and then either notifies the OnLockOpenListener or draws a new question. For
 * two-digit products, the result text view holds the tens digit already entered, so its text is
 * the step state between presses. Touch and generic motion input are swallowed, leaving key input
 * as the only way to answer.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvator.tv.erge.R;

import java.util.Random;

public class LockView extends RelativeLayout implements View.OnClickListener, View.OnKeyListener {
    /**
     * These are the two operands of the current question, each 1 to 9. Their product is therefore
     * 1 to 81 and never has more than two digits.
     */
    private int firstNumber;
    private int secondNumber;
    private TextView mTextA;
    private TextView mTextB;
    private TextView mTextResult;
    private TextView mText0;
    private TextView mText1;
    private TextView mText2;
    private TextView mText3;
    private TextView mText4;
    private TextView mText5;
    private TextView mText6;
    private TextView mText7;
    private TextView mText8;
    private TextView mText9;
    /**
     * Index n holds the written numeral for digit n. Only indexes 1 to 9 are ever shown for a
     * question.
     */
    private String[] texts = new String[]{"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private OnLockOpenListener listener;

    public LockView(Context context) {
        this(context, null);
    }

    public LockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        // Must run after initView, because it writes into mTextA and mTextB.
        getRandomInt();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_lock, this, true);
        mTextA = findViewById(R.id.lock_text_a);
        mTextB = findViewById(R.id.lock_text_b);
        mTextResult = findViewById(R.id.lock_text_result);
        mText1 = findViewById(R.id.lock_text_1);
        mText1.setOnClickListener(this);
        mText1.setOnKeyListener(this);
        mText2 = findViewById(R.id.lock_text_2);
        mText2.setOnClickListener(this);
        mText2.setOnKeyListener(this);
        mText3 = findViewById(R.id.lock_text_3);
        mText3.setOnClickListener(this);
        mText3.setOnKeyListener(this);
        mText4 = findViewById(R.id.lock_text_4);
        mText4.setOnClickListener(this);
        mText4.setOnKeyListener(this);
        mText5 = findViewById(R.id.lock_text_5);
        mText5.setOnClickListener(this);
        mText5.setOnKeyListener(this);
        mText6 = findViewById(R.id.lock_text_6);
        mText6.setOnClickListener(this);
        mText6.setOnKeyListener(this);
        mText7 = findViewById(R.id.lock_text_7);
        mText7.setOnClickListener(this);
        mText7.setOnKeyListener(this);
        mText8 = findViewById(R.id.lock_text_8);
        mText8.setOnClickListener(this);
        mText8.setOnKeyListener(this);
        mText9 = findViewById(R.id.lock_text_9);
        mText9.setOnClickListener(this);
        mText9.setOnKeyListener(this);
        mText0 = findViewById(R.id.lock_text_0);
        mText0.setOnClickListener(this);
        mText0.setOnKeyListener(this);
    }

    /**
     * Puts focus on the digit 1 button so a D-pad user starts on the keypad.
     */
    public void requestFirstFoces() {
        mText1.requestFocus();
    }

    private void getRandomInt() {
        // nextInt(9) yields 0 to 8, and adding one gives 1 to 9. Zero is excluded, so the product
        // is never zero.
        Random random = new Random();
        // 壹 到 玖 随机
        firstNumber = random.nextInt(9) + 1;
        // 壹 到 玖 随机
        secondNumber = random.nextInt(9) + 1;
        mTextA.setText(texts[firstNumber]);
        mTextB.setText(texts[secondNumber]);
    }

    @Override
    public void onClick(View view) {
        // Maps the clicked button's id to its digit. Clicks from any other view match no case and
        // do nothing.
        switch (view.getId()) {
            case R.id.lock_text_0:
                getResult(0);
                break;
            case R.id.lock_text_1:
                getResult(1);
                break;
            case R.id.lock_text_2:
                getResult(2);
                break;
            case R.id.lock_text_3:
                getResult(3);
                break;
            case R.id.lock_text_4:
                getResult(4);
                break;
            case R.id.lock_text_5:
                getResult(5);
                break;
            case R.id.lock_text_6:
                getResult(6);
                break;
            case R.id.lock_text_7:
                getResult(7);
                break;
            case R.id.lock_text_8:
                getResult(8);
                break;
            case R.id.lock_text_9:
                getResult(9);
                break;
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the key, so focus cannot move from these buttons in the listed
        // directions. Buttons 5 and 8, and any key not listed, return false and move normally. The
        // action is not checked, so both press and release of a matching key are consumed.
        switch (view.getId()) {
            case R.id.lock_text_0:
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN;
            case R.id.lock_text_1:
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP;
            case R.id.lock_text_2:
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP;
            case R.id.lock_text_3:
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP;
            case R.id.lock_text_4:
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT;
            case R.id.lock_text_6:
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT;
            case R.id.lock_text_7:
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT;
            case R.id.lock_text_9:
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        return false;
    }

    private void getResult(int index) {
        // For example, 7 × 8 = 56 takes two presses, 5 then 6, while 2 × 3 = 6 takes a single
        // press of 6.
        int result = firstNumber * secondNumber;
        if (result < 10) {//一位数
            if (result == index) {
                if (null != listener) {
                    listener.onLockOpen();
                }
            } else {
                // A wrong single-digit answer draws a fresh pair of numbers.
                getRandomInt();
            }
        } else {//两位数
            // An empty result view means no digit of this answer is stored yet. For 56, pressing 5
            // stores "5" here, and any other digit draws a new question.
            if (TextUtils.isEmpty(mTextResult.getText().toString().trim())) {//第一次
                if (result / 10 == index) {//第十位数
                    mTextResult.setText(String.valueOf(index));
                } else {
                    getRandomInt();
                }
            } else {//第二次
                if (result % 10 == index) {//第个位数
                    if (null != listener) {
                        listener.onLockOpen();
                    }
                } else {
                    // Clearing the stored tens digit before drawing again resets the step state,
                    // so the next press is read as a first digit.
                    mTextResult.setText("");
                    getRandomInt();
                }
            }

        }
    }

    public void setOnLockOpenListener(OnLockOpenListener listener) {
        this.listener = listener;
    }

    public interface OnLockOpenListener {
        void onLockOpen();
    }

    /**
     * Returning true without dispatching means no child receives generic motion events such as
     * pointer hover or scroll.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Touch is consumed the same way, so taps never reach the digit buttons.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }
}

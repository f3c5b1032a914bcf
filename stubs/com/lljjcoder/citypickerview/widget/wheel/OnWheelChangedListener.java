// Stand-in for the lljjcoder city picker's OnWheelChangedListener: told when a wheel's current item
// changes.
package com.lljjcoder.citypickerview.widget.wheel;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}

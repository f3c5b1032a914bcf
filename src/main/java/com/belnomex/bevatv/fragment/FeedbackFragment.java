/*
 * Shows nine feedback icons in a focusable grid and adjusts D-pad navigation for its three-column
 * layout. The icon resource ids in mFeedbackData feed the adapter and also drive the highlight
 * logic. The key listener either consumes edge moves or hands focus outside the grid. The
 * selection listener swaps the last icon between its normal and "_pre" artwork as selection moves.
 */
package com.belnomex.bevatv.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belnomex.bevatv.adapter.FeedbackAdapter;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.view.FocusGridView;
import com.evvator.tv.erge.R;

public class FeedbackFragment extends BaseFragment {

    /**
     * The array order is the grid order, and the last entry is the item whose background
     * onItemSelected swaps, so that entry must stay last.
     */
    public int[] mFeedbackData = {R.mipmap.ic_set_wfbf, R.mipmap.ic_set_bfkd, R.mipmap.ic_set_bfzd,
            R.mipmap.ic_set_cxbk, R.mipmap.ic_set_wfzf, R.mipmap.ic_set_wfdl,R.mipmap.ic_set_ihbtb,R.mipmap.ic_set_hmbqc,
            R.mipmap.ic_set_gdfk};
    private FeedbackAdapter adapter;
    private FocusGridView mGridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGridView = (FocusGridView) view.findViewById(R.id.fgv_feedback_view);
        mGridView.setFocusHighlightDrawable(R.drawable.ic_focus_border);
        // The focus border slides between cells over 150 ms.
        mGridView.setFocusMovingDuration(150);
        adapter = new FeedbackAdapter(getActivity(),mFeedbackData);
        mGridView.setAdapter(adapter);

        mGridView.setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Position % 3 == 0 marks the first column of a three-column grid; for example,
                // position 3 gives 3 % 3 == 0, so focus jumps to the view left of the grid.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    int position = mGridView.getSelectedItemPosition();
                    if (position % 3 == 0) {
                        View mView = mGridView.focusSearch(View.FOCUS_LEFT);
                        if (mView != null) {
                            mView.requestFocus();
                        }
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    int position = mGridView.getSelectedItemPosition();
                    // Positions 0 to 2 form the top row, so the key is consumed and focus cannot
                    // leave the grid upward.
                    if (position - 3 < 0) {
                        return true;
                    }

                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    int position = mGridView.getSelectedItemPosition();
                    // On the last item (position 8 of nine), right and down are consumed so focus
                    // stays on it.
                    if (position == mGridView.getCount() - 1) {
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    int position = mGridView.getSelectedItemPosition();
                    if (position == mGridView.getCount() - 1) {
                        return true;
                    }
                }
                // Every other case returns false so the grid moves selection normally.
                return false;
            }
        });

        mGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // getChildAt takes a child index, which equals the adapter position only while the
                // first visible item is 0. The last icon is reset on every selection, then given
                // its pressed artwork only when it is the one selected.
                mGridView.getChildAt(mFeedbackData.length - 1).findViewById(R.id.iv_feedback).setBackgroundResource(mFeedbackData[mFeedbackData.length - 1]);
                if (i == mFeedbackData.length - 1) {
                    mGridView.getChildAt(i).findViewById(R.id.iv_feedback).setBackgroundResource(R.mipmap.ic_set_gdfk_pre);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }
}

/*
 * Counts ticks against a chosen mode and locks once that mode's limit is reached, telling the
 * listener when a timed mode runs out. Modes 10, 15, 20, 30, 45 and 60 run out after mode×60 calls
 * to addTime. Mode 1 ends when onPlayComplate is called. Mode 0 counts nothing. The caller has to
 * call addTime at a steady rate for the countdown shown by getTimeText to be right, and it reads
 * or clears the lock through getLocked and setLockOpen.
 */
package com.belnomex.bevatv.helper;

public class RegularRestHelper {
    private int mode;
    private int mTime;
    private boolean isLocked;
    private OnRegularRestListener mListener;

    public void setListener(OnRegularRestListener listener) {
        mListener = listener;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        // Choosing the mode already active is ignored, so the running count is not restarted; a
        // different mode resets the count and clears the lock.
        if (this.mode != mode) {
            this.mode = mode;
            mTime = 0;
            isLocked = false;
        }
    }

    public void setLockOpen() {
        isLocked = false;
    }

    public boolean getLocked() {
        return isLocked;
    }

    /**
     * Mode 1 ends on playback completion rather than by count: it drops to mode 0 and locks, but
     * does not call the listener.
     */
    public void onPlayComplate() {
        if (mode == 1) {
            setMode(0);
            isLocked = true;
        }
    }

    /**
     * Only the six listed modes count; in any other mode, including 0 and 1, the call does
     * nothing. For example, mode 15 fires on the 900th call.
     */
    public void addTime() {
        switch (mode) {
            case 10:
                mTime++;
                if (mTime == 600) {
                    // setMode has to run before isLocked is set, because switching mode clears the
                    // lock.
                    setMode(0);
                    isLocked = true;
                    if (mListener != null) {
                        mListener.onRegularRest();
                    }
                }
                break;
            case 15:
                mTime++;
                if (mTime == 900) {
                    setMode(0);
                    isLocked = true;
                    if (mListener != null) {
                        mListener.onRegularRest();
                    }
                }
                break;
            case 20:
                mTime++;
                if (mTime == 1200) {
                    setMode(0);
                    isLocked = true;
                    if (mListener != null) {
                        mListener.onRegularRest();
                    }
                }
                break;
            case 30:
                mTime++;
                if (mTime == 1800) {
                    setMode(0);
                    isLocked = true;
                    if (mListener != null) {
                        mListener.onRegularRest();
                    }
                }
                break;
            case 45:
                mTime++;
                if (mTime == 2700) {
                    setMode(0);
                    isLocked = true;
                    if (mListener != null) {
                        mListener.onRegularRest();
                    }
                }
                break;
            case 60:
                mTime++;
                if (mTime == 3600) {
                    setMode(0);
                    isLocked = true;
                    if (mListener != null) {
                        mListener.onRegularRest();
                    }
                }
                break;
        }
    }

    public String getTimeText() {
        // Shows the time left as mm:ss; mode 15 with 125 ticks gives 900−125=775, that is 12 and
        // 55, shown as "12:55". Modes 0 and 1 show a fixed label instead.
        if(mode > 1) {
            int time = mode*60-mTime;
            int m = time/60;
            int s = time%60;
            return getFormat(m)+":"+getFormat(s);
        } else {
            return "定时休息";
        }
    }

    private String getFormat(int num) {
        // Pads single digits with one leading zero, so 5 becomes "05".
        if(num < 10){
            return "0"+num;
        } else {
            return String.valueOf(num);
        }
    }

    public interface OnRegularRestListener {
        void onRegularRest();
    }
}

/*
 * Plain int holder for four credit counts, credits and credits1 to credits3, each 0 until set. No
 * total is derived: getCredits returns its own stored value, not a sum of the other three.
 */
package com.belnomex.bevatv.bean;

public class CreditsBean {

    private int credits;
    private int credits1;
    private int credits2;
    private int credits3;

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getCredits1() {
        return credits1;
    }

    public void setCredits1(int credits1) {
        this.credits1 = credits1;
    }

    public int getCredits2() {
        return credits2;
    }

    public void setCredits2(int credits2) {
        this.credits2 = credits2;
    }

    public int getCredits3() {
        return credits3;
    }

    public void setCredits3(int credits3) {
        this.credits3 = credits3;
    }
}

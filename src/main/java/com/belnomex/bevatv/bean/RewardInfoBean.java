/*
 * Serializable holder of credits1 to credits3, the same three int fields as CreditsBean minus its
 * credits field; it is the type of TaskListInfoBean's reward_info.
 */
package com.belnomex.bevatv.bean;

import java.io.Serializable;

public class RewardInfoBean implements Serializable {

    private int credits1;
    private int credits2;
    private int credits3;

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

/*
 * Serializable holder for a single int act_id, which stays 0 until setAct_id runs.
 */
package com.belnomex.bevatv.bean;

import java.io.Serializable;

public class ActInfoBean implements Serializable{

    private int act_id;

    public int getAct_id() {
        return act_id;
    }

    public void setAct_id(int act_id) {
        this.act_id = act_id;
    }
}

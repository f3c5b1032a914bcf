/*
 * Row of the retry store, recording which user, which record and kind, and which operation failed,
 * so the upload can be sent again.
 */
package com.belnomex.bevatv.bean;

/**
 * A failed favourites upload kept in uploadfail.db for a later retry.
 */
public class UploadFailBean {
    /**
     * Row id in the local table, kept apart from rid.
     */
    private int _id;
    private int uid;
    /**
     * rid is kept as a string, unlike uid and _id.
     */
    private String rid;
    private int rec_type;
    private int rtype;
    private String op_type;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getRec_type() {
        return rec_type;
    }

    public void setRec_type(int rec_type) {
        this.rec_type = rec_type;
    }

    public int getRtype() {
        return rtype;
    }

    public void setRtype(int rtype) {
        this.rtype = rtype;
    }

    public String getOp_type() {
        return op_type;
    }

    public void setOp_type(String op_type) {
        this.op_type = op_type;
    }
}

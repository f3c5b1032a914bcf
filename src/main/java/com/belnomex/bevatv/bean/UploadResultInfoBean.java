/*
 * Holds the reply to an upload request: an int error code, a message and a nested UploadResultBean
 * whose affectedRow, ids and op fields are all kept as strings. Each field keeps its default (0 or
 * null) until its setter is called.
 */
package com.belnomex.bevatv.bean;

/**
 * 上传返回值
 */
public class UploadResultInfoBean {
    private int errorCode;
    private UploadResultBean data;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public UploadResultBean getData() {
        return data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setData(UploadResultBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * As a non-static inner class, an instance can only be created through an enclosing
     * UploadResultInfoBean instance.
     */
    class UploadResultBean {
        private String affectedRow;
        private String ids;
        private String op;

        public String getAffectedRow() {
            return affectedRow;
        }

        public String getIds() {
            return ids;
        }

        public String getOp() {
            return op;
        }

        public void setAffectedRow(String affectedRow) {
            this.affectedRow = affectedRow;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public void setOp(String op) {
            this.op = op;
        }
    }
}

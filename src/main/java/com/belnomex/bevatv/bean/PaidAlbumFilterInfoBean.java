/*
 * Wraps a page of bought albums in an error code and a nested holder.
 */
package com.belnomex.bevatv.bean;

import java.util.List;

/**
 * Answer of paid_albumlist: one page of bought albums and their total count.
 */
public class PaidAlbumFilterInfoBean {
    private int errorCode;
    private PaidAlbumFilterBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public PaidAlbumFilterBean getData() {
        return data;
    }

    /**
     * Declared static, so it can be created without an outer instance; total is read apart from
     * the size of data.
     */
    public static class PaidAlbumFilterBean {
        private int total;
        private List<PaidAlbumBean> data;

        public int getTotal() {
            return total;
        }

        public List<PaidAlbumBean> getData() {
            return data;
        }
    }
}

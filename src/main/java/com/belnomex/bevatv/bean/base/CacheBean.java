/*
 * Room entity for a string key/value store whose primary key is c_key, so two rows never share a
 * key.
 */
package com.belnomex.bevatv.bean.base;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * One key/value row of the local cache table.
 */
@Entity(tableName = "tb_cache")
public class CacheBean {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "c_key")
    private String key;

    /**
     * The value may be null; only the key is annotated non-null.
     */
    @ColumnInfo(name = "c_value")
    private String value;

    /**
     * With no setters, Room builds rows through this constructor, matching its parameter names to
     * the fields.
     */
    public CacheBean(@NonNull String key, String value) {
        this.key = key;
        this.value = value;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

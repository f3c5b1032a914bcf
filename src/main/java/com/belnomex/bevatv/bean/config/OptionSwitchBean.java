/*
 * Room entity for one server switch, keyed by the int id. The grouping int, title and
 * extend_schema are stored as ordinary columns. The switch's value lives in a nested object that
 * shares the row.
 */
package com.belnomex.bevatv.bean.config;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A server switch from option_list_switch, kept in tb_option_switch; key is stored as switch_key
 * and value_obj.value as switch_value.
 */
@Entity(tableName = "tb_option_switch")
public class OptionSwitchBean {
    /**
     * groupId is not part of the key, so two switches in different groups still need different
     * ids.
     */
    private int groupId;
    @PrimaryKey
    private int id;
    private String title;
    @ColumnInfo(name = "switch_key")
    private String key;
    /**
     * Kept as an unparsed string.
     */
    private String extend_schema;
    /**
     * A null value_obj stores null in the value column, and a row whose value column is null reads
     * back with a null value_obj. Callers must check for null before calling getValue.
     */
    @Embedded(prefix = "switch_")
    private OptionSwitchValueBean value_obj;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getExtend_schema() {
        return extend_schema;
    }

    public void setExtend_schema(String extend_schema) {
        this.extend_schema = extend_schema;
    }

    public OptionSwitchValueBean getValue_obj() {
        return value_obj;
    }

    public void setValue_obj(OptionSwitchValueBean value_obj) {
        this.value_obj = value_obj;
    }
}

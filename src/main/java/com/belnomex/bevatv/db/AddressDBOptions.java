/*
 * Wraps a SQLiteDatabase the caller opened and reads the address table one level at a time.
 * getAddressList(0) gives the provinces, and passing a returned area's pid gives the areas inside
 * it. This class never opens or closes the database.
 */
package com.belnomex.bevatv.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnomex.bevatv.bean.AddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the areas of the city picker from the address table: each row is an area with its name,
 * its own id (pid) and the id of the area it lies in (parentId, 0 for a province).
 */
public class AddressDBOptions {

    private SQLiteDatabase db;

    public AddressDBOptions(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The areas lying in the given area, in table order; empty when there are none.
     */
    public List<AddressModel> getAddressList(int parentId) {
        List<AddressModel> list = new ArrayList<>();
        // The parent id goes in as a selection argument, and the projection order fixes the
        // indexes 0, 1 and 2 read below.
        Cursor cursor = db.query("address", new String[]{"name", "pid", "parentId"}, "parentId=?",
                new String[]{String.valueOf(parentId)}, null, null, null);
        while (cursor.moveToNext()) {
            list.add(new AddressModel(cursor.getString(0), cursor.getInt(1), cursor.getInt(2)));
        }
        cursor.close();
        return list;
    }
}

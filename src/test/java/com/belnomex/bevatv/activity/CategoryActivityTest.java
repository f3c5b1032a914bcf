package com.belnomex.bevatv.activity;

import com.belnomex.bevatv.db.AppDatabase;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class CategoryActivityTest extends TvTest {

    @Before
    public void freshDatabase() throws Exception {
        // the app's Room database is one per process: each test's TV starts with its own, as a new install would
        Field db = AppDatabase.class.getDeclaredField("mAppDatabase");
        db.setAccessible(true);
        db.set(null, null);
    }

    @Test
    public void aCategoryListsItsSubcategoriesAndTheAlbumsOfTheChosenOne() throws Exception {
        tv = new Tv("com.belnomex.bevatv.activity.CategoryActivity", "id:i=1", "position:i=0");
        String screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + CategoryActivity.class.getName()));
        assertTrue(screen, screen.contains("经典儿歌"));
    }
}

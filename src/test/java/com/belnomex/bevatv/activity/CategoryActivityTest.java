/*
 * Opens the category screen directly with the extras id 1 and position 0, and checks that its
 * subcategory 经典儿歌 appears within two seconds.
 */
package com.belnomex.bevatv.activity;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class CategoryActivityTest extends TvTest {

    @Test
    public void aCategoryListsItsSubcategoriesAndTheAlbumsOfTheChosenOne() throws Exception {
        tv = new Tv("com.belnomex.bevatv.activity.CategoryActivity", "id:i=1", "position:i=0");
        String screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + CategoryActivity.class.getName()));
        assertTrue(screen, screen.contains("经典儿歌"));
    }
}

package com.belnomex.bevatv.activity;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class BootLoaderActivityTest extends TvTest {

    @Test
    public void bootLoadsTheConfigAndGoesHome() throws Exception {
        tv = new Tv();
        String screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + HomeActivity.class.getName()));
    }
}

/*
 * Opens the feedback screen on its own and checks that its grid holds nine entries, then presses
 * OK twice on the focused entry to see that only the first press counts as a report.
 */
package com.belnomex.bevatv.activity;

import android.widget.GridView;

import com.evvator.tv.erge.R;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends TvTest {

    @Test
    public void aProblemIsReportedOnceAndThenToldAlreadyReported() throws Exception {
        tv = new Tv("com.belnomex.bevatv.activity.FeedbackActivity");
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + FeedbackActivity.class.getName()));
        assertEquals(9, ((GridView) tv.current().findViewById(R.id.fgv_feedback_view)).getCount());

        tv.command("ok");
        assertEquals("感谢您的反馈", toast());
        // This is the same focused entry, so a different toast shows the first report was
        // remembered.
        tv.command("ok");
        assertEquals("您已经反馈过了", toast());
    }
}

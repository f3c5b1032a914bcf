// Stand-in for the Dangbei pay SDK's DangBeiPayActivity: there is no Dangbei payment service, so
// nothing can be paid; the screen finishes at once with the result "back" = 0, cancelled.
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class DangBeiPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Log.d("DangBeiPayActivity", "order " + intent.getStringExtra("order") + " ("
                + intent.getStringExtra("PID") + ", " + intent.getStringExtra("Pprice") + "): cancelled, no payment service");
        Intent result = new Intent();
        result.putExtra("back", 0);
        setResult(RESULT_OK, result);
        finish();
    }
}

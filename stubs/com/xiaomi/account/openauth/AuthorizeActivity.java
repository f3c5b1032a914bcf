// Stand-in for the Xiaomi OpenAuth SDK's AuthorizeActivity: there is no Xiaomi account to sign in
// with, so the screen refuses at once, finishing with RESULT_FAIL and an "error_description".
package com.xiaomi.account.openauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthorizeActivity extends Activity {

    public static final int RESULT_SUCCESS = RESULT_OK;
    public static final int RESULT_FAIL = RESULT_FIRST_USER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("error_description", "no Xiaomi account service");
        setResult(RESULT_FAIL, result);
        finish();
    }
}

// Stand-in for the Xiaomi OpenAuth SDK's XiaomiOAuthorize: asks AuthorizeActivity for a token,
// which refuses; no token is ever handed over directly.
package com.xiaomi.account.openauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class XiaomiOAuthorize {

    public interface OnOAuthInterface {
        void onGetAccessTokenDirectly(Bundle bundle);
    }

    /**
     * Never called: sign-in is refused, so no token is handed over directly.
     */
    private static OnOAuthInterface onOAuthInterface;

    private XiaomiOAuthorize() {
    }

    public static void setOnOAuthInterface(OnOAuthInterface listener) {
        onOAuthInterface = listener;
    }

    /**
     * The answer comes to the activity's onActivityResult with the given request code.
     */
    public static void startGetAccessToken(Activity activity, long clientId, String redirectUri, Bundle options,
                                           int requestCode) {
        Intent intent = new Intent(activity, AuthorizeActivity.class);
        intent.putExtra("client_id", clientId);
        intent.putExtra("redirect_uri", redirectUri);
        if (options != null) {
            intent.putExtras(options);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}

/*
 * Maps a numeric error code to a message string read from the app's string resources through the
 * given Context. Six codes have a matching string; any other code yields an empty string.
 */
package com.sydarix.error;

import android.content.Context;

import com.sydarix.R;

public class ErrorMessages {

    public static String getErrorMessage(Context context, int errorCode) {

        // The initial value is what unmatched codes return: an empty string rather than null, so a
        // code such as 500 gives "".
        String message = "";
        // Resources are read only inside a matching case, so for an unmatched code the Context is
        // never touched.
        switch (errorCode) {
            case 208:
                message = context.getResources().getString(R.string.qd_invalid_account_or_pwd);
                break;
            case 205:
                message = context.getResources().getString(R.string.qd_invalide_user);
                break;
            case 223:
                message = context.getResources().getString(R.string.qd_someplace_logined);
                break;
            case 224:
                message = context.getResources().getString(R.string.qd_kicked_out);
                break;
            case 1001:
                message = context.getResources().getString(R.string.qd_connect_error);
                break;
            case 1000:
                message = context.getResources().getString(R.string.qd_connect_server_error);
                break;
        }
        return message;
    }
}

// Stand-in for the China Mobile one-tap login SDK (com.cmic.sso.sdk.auth): not available unless a test sets a result.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static final String SUCCESS = "103000";
    private static final String NOT_AVAILABLE = "200002";
    private static final AuthnHelper INSTANCE = new AuthnHelper();
    private static String securityPhone;
    private static String token;

    public static AuthnHelper getInstance(Context context) {
        return INSTANCE;
    }

    /** Test hook: later calls succeed with this masked phone and token; nulls make them fail. */
    public static void setResult(String phone, String loginToken) {
        securityPhone = phone;
        token = loginToken;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener, int requestCode) {
        answer(listener, requestCode, "securityphone", securityPhone);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener, int requestCode) {
        answer(listener, requestCode, "token", token);
    }

    /**
     * Unlike the real SDK, no carrier or network check runs here; each call answers with the value
     * setResult stored, and a null value leaves its key out of the JSON, since JSONObject.put with
     * null removes the key.
     */
    private static void answer(final TokenListener listener, final int requestCode, String key, String value) {
        final JSONObject json = new JSONObject();
        try {
            json.put("resultCode", value == null ? NOT_AVAILABLE : SUCCESS);
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(requestCode, json);
            }
        });
    }
}

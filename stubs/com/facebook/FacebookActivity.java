// Stand-in for the Facebook SDK's login activity (FacebookActivity): no Facebook account is on this machine, so it
// finishes cancelled at once, unless a test set the next result through LoginManager.setNextResultForTest.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class FacebookActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginResult result = LoginManager.takeNextResult();
        if (result == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCESS_TOKEN, result.getAccessToken().getToken()));
        }
        finish();
    }
}

// Stand-in for Google Sign-In's account picker (SignInHubActivity): no Google account is on this machine, so it
// finishes cancelled at once, unless a test set the next account through GoogleSignIn.setNextAccountForTest.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Sends the token when any server client id was set, and the e-mail only when it was requested.
 */
public class SignInHubActivity extends Activity {
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInAccount account = GoogleSignIn.takeNextAccount();
        setResult(account == null ? RESULT_CANCELED : RESULT_OK,
                GoogleSignIn.resultIntent(account,
                        getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID) != null,
                        getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false)));
        finish();
    }
}

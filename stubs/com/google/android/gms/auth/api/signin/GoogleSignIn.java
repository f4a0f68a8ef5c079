// Stand-in for Google Sign-In GoogleSignIn: there is no Google account on this machine, so a sign-in ends cancelled
// (status 12501) unless a test has called setNextAccountForTest; that account is handed out by the next sign-in only.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Covers only the sign-in flow; getLastSignedInAccount, in the library, is absent here.
 */
public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    static final int SIGN_IN_CANCELLED = 12501;
    static final String EXTRA_ACCOUNT = "googleSignInAccount";

    private static GoogleSignInAccount nextAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** Test hook: the account that the next sign-in returns (null: the next sign-in is cancelled). */
    public static synchronized void setNextAccountForTest(GoogleSignInAccount account) {
        nextAccount = account;
    }

    /** Used by the stand-in picker: takes the account set for the next sign-in, if any. */
    public static synchronized GoogleSignInAccount takeNextAccount() {
        GoogleSignInAccount account = nextAccount;
        nextAccount = null;
        return account;
    }

    /** The picker's result intent for an account (null: cancelled); ID token and e-mail only as the options asked. */
    public static Intent resultIntent(GoogleSignInAccount account, boolean withIdToken, boolean withEmail) {
        Intent data = new Intent();
        if (account != null) {
            Bundle bundle = new Bundle();
            // A field that was not asked for is stored as null, so getEmail returns null unless
            // requestEmail was called.
            bundle.putString("email", withEmail ? account.getEmail() : null);
            bundle.putString("idToken", withIdToken ? account.getIdToken() : null);
            data.putExtra(EXTRA_ACCOUNT, bundle);
        }
        return data;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // A null intent, or one without the account bundle such as the cancelled picker's, becomes
        // an ApiException with the cancelled status.
        Bundle bundle = data == null ? null : data.getBundleExtra(EXTRA_ACCOUNT);
        if (bundle == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(bundle.getString("email"), bundle.getString("idToken")));
    }
}

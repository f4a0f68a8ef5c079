// Stand-in for Google Sign-In GoogleSignInAccount: the signed-in account's e-mail and ID token. This machine has
// no Google account; a test makes one and hands it to GoogleSignIn.setNextAccountForTest.
package com.google.android.gms.auth.api.signin;

/**
 * Holds only the e-mail and ID token, unlike the library's account.
 */
public class GoogleSignInAccount {
    private final String email;
    private final String idToken;

    public GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}

// Stand-in for Firebase Auth GoogleAuthProvider. Here a Google ID token names the account by its e-mail
// address (the Google Sign-In stand-in has no Google server to issue signed tokens).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null && accessToken == null) throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        // Keeps just one token (ID token first); Firebase keeps both.
        return new AuthCredential(PROVIDER_ID, idToken != null ? idToken : accessToken);
    }
}

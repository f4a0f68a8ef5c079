// Stand-in for Firebase Auth FacebookAuthProvider. Here a Facebook access token names the account by its
// e-mail address (the Facebook Login stand-in has no Facebook server to ask).
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(PROVIDER_ID, accessToken);
    }
}

// Stand-in for the Facebook SDK's AccessToken: the token of a Facebook login, and the current one kept in memory
// (cleared by LoginManager.logOut).
package com.facebook;

public class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Held only in memory here; the SDK also persists the current token.
     */
    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}

// Stand-in for the Facebook SDK's LoginManager: logOut clears the current token; with no Facebook account on this
// machine a login ends cancelled unless a test has called setNextResultForTest (used by the next login only).
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static LoginResult nextResult;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        // Only the token is cleared here; the SDK's logOut also clears the current profile.
        AccessToken.setCurrentAccessToken(null);
    }

    /** Test hook: the result that the next login returns (null: the next login is cancelled). */
    public static synchronized void setNextResultForTest(LoginResult result) {
        nextResult = result;
    }

    /** Used by the stand-in login activity: takes the result set for the next login, if any. */
    public static synchronized LoginResult takeNextResult() {
        LoginResult result = nextResult;
        nextResult = null;
        return result;
    }
}

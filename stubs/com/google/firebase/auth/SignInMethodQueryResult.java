// Stand-in for Firebase Auth SignInMethodQueryResult: the sign-in methods ("password", "google.com",
// "facebook.com") of an e-mail address; empty when no account has it.
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}

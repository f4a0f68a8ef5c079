// Stand-in for Firebase Auth UserInfo: one provider's view of a user (FirebaseUser.getProviderData).
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getEmail();

    boolean isEmailVerified();
}

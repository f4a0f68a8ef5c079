// Stand-in for Firebase Auth AuthCredential: a provider id and the token that the provider handed out.
package com.google.firebase.auth;

/**
 * Concrete here; the real AuthCredential is abstract.
 */
public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }
}

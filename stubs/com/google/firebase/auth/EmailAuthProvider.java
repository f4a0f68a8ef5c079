// Stand-in for Firebase Auth EmailAuthProvider: the provider id of e-mail + password accounts.
package com.google.firebase.auth;

public class EmailAuthProvider {
    public static final String PROVIDER_ID = "password";
}

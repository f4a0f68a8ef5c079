// Stand-in for Firebase Auth FirebaseUser: one account kept in memory by FirebaseAuth (e-mail, password,
// verified flag, phone number, the providers it signs in with).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.internal.Stubs;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Concrete here; the real FirebaseUser is abstract.
 */
public class FirebaseUser implements UserInfo {
    final String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    final String email;
    String password;
    boolean emailVerified;
    String phoneNumber;
    final Set<String> providers = new LinkedHashSet<>();

    FirebaseUser(String email) {
        this.email = email;
    }

    @Override public String getUid() { return uid; }

    @Override public String getProviderId() { return "firebase"; }

    @Override public String getEmail() { return email; }

    @Override public synchronized boolean isEmailVerified() { return emailVerified; }

    @androidx.annotation.Nullable
    public Uri getPhotoUrl() {
        return null;
    }

    /** The "firebase" entry, then one entry per provider linked to the account. */
    public synchronized List<? extends UserInfo> getProviderData() {
        List<UserInfo> list = new ArrayList<>();
        list.add(this);
        for (String p : providers) list.add(new Entry(p));
        return list;
    }

    public Task<Void> sendEmailVerification() {
        FirebaseAuth.getInstance().record("VERIFY_EMAIL", email, this);
        return Stubs.done(null);
    }

    public Task<Void> updatePhoneNumber(PhoneAuthCredential credential) {
        String number = FirebaseAuth.getInstance().checkSmsCode(credential);
        if (number == null) return Stubs.fail(new FirebaseAuthInvalidCredentialsException(
                "The sms verification code used to create the phone auth credential is invalid. Please resend the verification code sms and be sure use the verification code provided by the user."));
        synchronized (this) {
            phoneNumber = number;
        }
        return Stubs.done(null);
    }

    private class Entry implements UserInfo {
        private final String provider;

        Entry(String provider) { this.provider = provider; }

        /**
         * Every entry's uid is the e-mail address here; real Google and Facebook entries carry
         * that provider's own user id.
         */
        @Override public String getUid() { return email; }

        @Override public String getProviderId() { return provider; }

        @Override public String getEmail() { return email; }

        @Override public boolean isEmailVerified() { return FirebaseUser.this.isEmailVerified(); }
    }
}

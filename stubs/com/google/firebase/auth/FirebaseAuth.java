// Stand-in for Firebase Auth FirebaseAuth: accounts by e-mail kept in memory for the whole process, so two
// accounts signing in one after the other share one store. Mails (e-mail verification, password reset) and
// SMS codes are not sent: each is recorded in getOutbox() as kind, to, code. applyActionCode(code) does what
// following the verification mail's link does.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.internal.Stubs;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private static final SecureRandom random = new SecureRandom();

    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();      // verificationId -> {number, code}
    private final Map<String, FirebaseUser> actionCodes = new HashMap<>(); // e-mail verification code -> account
    private final List<Message> outbox = Collections.synchronizedList(new ArrayList<>());
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** A mail or SMS that the real service would have sent: kind VERIFY_EMAIL, PASSWORD_RESET or SMS. */
    public static final class Message {
        public final String kind, to, code;

        Message(String kind, String to, String code) {
            this.kind = kind;
            this.to = to;
            this.code = code;
        }

        @Override public String toString() { return kind + " to " + to + ": " + code; }
    }

    public List<Message> getOutbox() {
        return outbox;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        FirebaseUser user = accounts.get(key(email));
        List<String> methods = user == null ? new ArrayList<>() : new ArrayList<>(user.providers);
        return Stubs.done(() -> methods);
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // A taken address fails with a plain FirebaseException, where the real service raises
        // FirebaseAuthUserCollisionException; the password is not checked for length, so
        // weak-password errors never occur here.
        if (accounts.containsKey(key(email))) return Stubs.fail(new FirebaseException("The email address is already in use by another account."));
        FirebaseUser user = new FirebaseUser(key(email));
        user.password = password;
        user.providers.add(EmailAuthProvider.PROVIDER_ID);
        accounts.put(key(email), user);
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.get(key(email));
        // An unknown address fails with FirebaseException, not the real
        // FirebaseAuthInvalidUserException.
        if (user == null) return Stubs.fail(new FirebaseException("There is no user record corresponding to this identifier. The user may have been deleted."));
        if (user.password == null || !user.password.equals(password))
            return Stubs.fail(new FirebaseAuthInvalidCredentialsException("The password is invalid or the user does not have a password."));
        return signedIn(user);
    }

    /** Google and Facebook credentials sign in (creating it the first time) the account their token names. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // A PhoneAuthCredential always fails here, whereas the real service signs in with it;
        // other tokens must hold an @ to count.
        if (credential instanceof PhoneAuthCredential || credential.token == null || !credential.token.contains("@"))
            return Stubs.fail(new FirebaseAuthInvalidCredentialsException("The supplied auth credential is malformed or has expired."));
        FirebaseUser user = accounts.get(key(credential.token));
        if (user == null) accounts.put(key(credential.token), user = new FirebaseUser(key(credential.token)));
        synchronized (user) {
            user.providers.add(credential.provider);
            if (GoogleAuthProvider.PROVIDER_ID.equals(credential.provider)) user.emailVerified = true;
        }
        return signedIn(user);
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        return Stubs.done(() -> user);
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        FirebaseUser user = accounts.get(key(email));
        // Unknown addresses fail with FirebaseException here; the real call raises
        // FirebaseAuthInvalidUserException.
        if (user == null) return Stubs.fail(new FirebaseException("There is no user record corresponding to this identifier. The user may have been deleted."));
        record("PASSWORD_RESET", user.email, null);
        return Stubs.done(null);
    }

    /** Following the verification mail's link: marks the account's e-mail verified. */
    public synchronized Task<Void> applyActionCode(String code) {
        FirebaseUser user = actionCodes.remove(code);
        // A bad or used code fails with FirebaseException here, not the real
        // FirebaseAuthActionCodeException.
        if (user == null) return Stubs.fail(new FirebaseException("The action code is invalid. This can happen if the code is malformed, expired, or has already been used."));
        synchronized (user) {
            user.emailVerified = true;
        }
        return Stubs.done(null);
    }

    synchronized void record(String kind, String to, FirebaseUser verifies) {
        String code = UUID.randomUUID().toString();
        if (verifies != null) actionCodes.put(code, verifies);
        outbox.add(new Message(kind, to, code));
    }

    synchronized String issueSmsCode(String number) {
        String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(verificationId, new String[]{number, code});
        outbox.add(new Message("SMS", number, code));
        return verificationId;
    }

    /** The verified number when the code is the one sent for the verification id, else null. */
    synchronized String checkSmsCode(PhoneAuthCredential credential) {
        String[] sent = smsCodes.get(credential.verificationId);
        return sent != null && sent[1].equals(credential.getSmsCode()) ? sent[0] : null;
    }
}

// Stand-in for Firebase Auth PhoneAuthProvider: each verification request issues a new six-digit code,
// "sent" by recording it in FirebaseAuth's outbox (kind SMS), and hands the callbacks a verification id.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;
import com.google.firebase.internal.Stubs;

public class PhoneAuthProvider {

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        String number = options.phoneNumber == null ? "" : options.phoneNumber.replaceAll("[^+0-9]", "");
        if (!number.matches("\\+[0-9]{7,15}")) {
            Stubs.post(() -> options.callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "The format of the phone number provided is incorrect. Please enter the phone number in E.164 format.")));
            return;
        }
        String verificationId = FirebaseAuth.getInstance().issueSmsCode(number);
        // Only onCodeSent or onVerificationFailed is ever called; Firebase may also call
        // onVerificationCompleted on instant verification or auto-retrieval.
        Stubs.post(() -> options.callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }
}

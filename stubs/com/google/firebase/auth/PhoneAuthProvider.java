// Stand-in for Firebase Auth, a sign-in service that is not rebuilt here: no SMS is sent.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.firebase.FirebaseException;

import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider instance = new PhoneAuthProvider();

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    /**
     * A number in international form ('+' then digits) completes at once with a credential; any
     * other text, an empty one included, fails.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        // The real provider calls back later, after its server checks the number, often through
        // onCodeSent; here the callback runs before the method returns.
        if (phoneNumber.matches("\\+[0-9]+")) {
            callbacks.onVerificationCompleted(new PhoneAuthCredential());
        } else {
            callbacks.onVerificationFailed(new FirebaseException("The phone number is not in international form: " + phoneNumber));
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }
}

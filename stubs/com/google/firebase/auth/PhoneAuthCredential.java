// Stand-in for Firebase Auth, a sign-in service that is not rebuilt here.
package com.google.firebase.auth;

/** The credential that PhoneAuthProvider hands on for a number in international form. */
public class PhoneAuthCredential {
    /**
     * Holds no SMS code, unlike the real credential.
     */
    PhoneAuthCredential() {
    }
}

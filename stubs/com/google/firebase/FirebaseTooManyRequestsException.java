// Stand-in for Firebase core FirebaseTooManyRequestsException (request quota exceeded); the app tests for this type.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}

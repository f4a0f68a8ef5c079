// Stand-in for Firebase core ktx: the `Firebase` object that the ktx extension properties
// (firestore, storage, remoteConfig) hang on.
package com.google.firebase.ktx

object Firebase

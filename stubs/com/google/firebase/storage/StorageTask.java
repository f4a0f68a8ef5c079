// Stand-in for Firebase Storage StorageTask: the upload/download Task, carried by a real Task that the
// storage stand-in completes on the main looper.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Only the overridden methods reach the carried task; continueWith, onSuccessTask and the other
 * listener forms run Task's own code here, while Firebase's StorageTask implements them all.
 */
public abstract class StorageTask<T> extends Task<T> {
    private final Task<T> task;

    StorageTask(Task<T> task) {
        this.task = task;
    }

    @Override public StorageTask<T> addOnCompleteListener(OnCompleteListener<T> l) { task.addOnCompleteListener(l); return this; }

    @Override public StorageTask<T> addOnSuccessListener(OnSuccessListener<? super T> l) { task.addOnSuccessListener(l); return this; }

    @Override public StorageTask<T> addOnSuccessListener(Activity a, OnSuccessListener<? super T> l) { task.addOnSuccessListener(a, l); return this; }

    @Override public StorageTask<T> addOnSuccessListener(Executor e, OnSuccessListener<? super T> l) { task.addOnSuccessListener(e, l); return this; }

    @Override public StorageTask<T> addOnFailureListener(OnFailureListener l) { task.addOnFailureListener(l); return this; }

    @Override public StorageTask<T> addOnFailureListener(Activity a, OnFailureListener l) { task.addOnFailureListener(a, l); return this; }

    @Override public StorageTask<T> addOnFailureListener(Executor e, OnFailureListener l) { task.addOnFailureListener(e, l); return this; }

    @Override public StorageTask<T> addOnCanceledListener(Executor e, OnCanceledListener l) { task.addOnCanceledListener(e, l); return this; }

    /**
     * Continuations get the carried task, not this StorageTask as in Firebase.
     */
    @Override public <R> Task<R> continueWithTask(Continuation<T, Task<R>> c) { return task.continueWithTask(c); }

    @Override public Exception getException() { return task.getException(); }

    @Override public T getResult() { return task.getResult(); }

    @Override public <X extends Throwable> T getResult(Class<X> c) throws X { return task.getResult(c); }

    @Override public boolean isCanceled() { return task.isCanceled(); }

    @Override public boolean isComplete() { return task.isComplete(); }

    @Override public boolean isSuccessful() { return task.isSuccessful(); }
}

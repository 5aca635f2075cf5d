// Stand-in for Google Play services Tasks (part of the vendor's cloud/sign-in services; not
// available here): an already-finished result; listeners run at once on the calling thread.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}

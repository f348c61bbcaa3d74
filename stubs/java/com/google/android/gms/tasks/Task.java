// Stand-in for the store's task (the store is not rebuilt here): already complete and
// successful, so a listener is called as it is added.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // The SDK's task instead posts this call to the main thread.
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return true;
    }

    public TResult getResult() {
        return result;
    }
}

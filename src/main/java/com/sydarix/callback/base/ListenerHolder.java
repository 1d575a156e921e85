/*
 * Base class for types that report outcomes through a protected ResultCallback, which subclasses
 * call directly. The constructor replaces a null argument with a callback whose three methods do
 * nothing, so those calls need no null guard. The field is not final, so a subclass that reassigns
 * it takes over that guarantee.
 */
package com.sydarix.callback.base;

import com.sydarix.callback.ResultCallback;

public abstract class ListenerHolder<T> {

    protected ResultCallback<T> callback;

    public ListenerHolder(ResultCallback<T> callback) {
        // Fall back to a no-op callback so the field is never null.
        this.callback = callback != null ? callback : new ResultCallback<T>() {
            @Override
            public void onSuccess(int requestCode, T result) {
            }

            @Override
            public void onFailure(int requestCode, String message) {
            }

            @Override
            public void onError(int requestCode, String message) {
            }
        };
    }
}

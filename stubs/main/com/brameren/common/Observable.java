// Stand-in for the video SDK's Observable: holds a value and tells
// subscribers of it, first on subscribe and then on each change.
package com.brameren.common;

import java.util.concurrent.CopyOnWriteArrayList;

public final class Observable<T> {

    /**
     * Receives the current value on subscribe and every later value.
     */
    public interface OnChangedHandler<T> {
        void onChanged(T value);
    }

    private final CopyOnWriteArrayList<OnChangedHandler<T>> handlers_ = new CopyOnWriteArrayList<>();
    private volatile T value_;

    public Observable(T value) {
        value_ = value;
    }

    public final T getValue() {
        return value_;
    }

    /**
     * Stores the value and hands it to every subscriber.
     */
    public final void setValue(T value) {
        value_ = value;
        for (OnChangedHandler<T> handler : handlers_) {
            handler.onChanged(value);
        }
    }

    /**
     * The handler gets the current value at once; disposing the result unsubscribes it.
     */
    public final Disposable subscribe(final OnChangedHandler<T> handler) {
        handlers_.add(handler);
        handler.onChanged(value_);
        return () -> handlers_.remove(handler);
    }
}

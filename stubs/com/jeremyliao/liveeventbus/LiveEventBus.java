/*
 * Stand-in for library LiveEventBus (com.jeremyliao.liveeventbus), written from this project's
 * calls (keys from constant/LiveDataBusKey): an in-app message bus of named channels built on
 * LiveData. A value posted on a channel reaches the observers of that channel whose lifecycle is
 * active (observers of a stopped screen get the latest value when it starts again); an observer
 * does not get values posted before it subscribed.
 */
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {

    private static final LiveEventBus INSTANCE = new LiveEventBus();

    private final Map<String, Observable<Object>> channels = new HashMap<>();

    private LiveEventBus() {
    }

    public static LiveEventBus get() {
        return INSTANCE;
    }

    public Observable<Object> with(String key) {
        return with(key, Object.class);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        Observable<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Observable<>();
            channels.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    /** One named channel. */
    public static final class Observable<T> {

        private final MutableLiveData<Versioned<T>> liveData = new MutableLiveData<>();
        private int version;

        /** Sends the value to the channel's observers, from any thread. */
        public void post(T value) {
            Versioned<T> versioned;
            synchronized (this) {
                versioned = new Versioned<>(++version, value);
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                liveData.setValue(versioned);
            } else {
                liveData.postValue(versioned);
            }
        }

        /** Observes the channel while the owner is active, until it is destroyed. */
        public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<T> observer) {
            final int startVersion;
            synchronized (this) {
                startVersion = version;
            }
            liveData.observe(owner, new Observer<Versioned<T>>() {
                @Override
                public void onChanged(@Nullable Versioned<T> versioned) {
                    if (versioned != null && versioned.version > startVersion) {
                        observer.onChanged(versioned.value);
                    }
                }
            });
        }
    }

    private static final class Versioned<T> {
        final int version;
        final T value;

        Versioned(int version, T value) {
            this.version = version;
            this.value = value;
        }
    }
}

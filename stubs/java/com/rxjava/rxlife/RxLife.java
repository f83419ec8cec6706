// Working replacement for the RxLife library: results on the main thread, disposed at the owner's destroy.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.disposables.Disposable;

public class RxLife {

    public static <T> ObservableConverter<T, Observable<T>> toMain(LifecycleOwner owner) {
        return upstream -> Observable.defer(() -> {
            Lifecycle lifecycle = owner.getLifecycle();
            Disposable[] subscription = new Disposable[1];
            LifecycleEventObserver onDestroy = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) subscription[0].dispose();
            };
            return upstream.observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(d -> {
                        subscription[0] = d;
                        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) d.dispose();
                        else lifecycle.addObserver(onDestroy);
                    })
                    .doFinally(() -> lifecycle.removeObserver(onDestroy));
        });
    }
}

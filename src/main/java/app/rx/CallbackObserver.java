/*
 * Subscribes to a single-value RxJava source and forwards its one outcome to a success or error
 * callback. The object itself is an atomic holder for the upstream Disposable: onSubscribe stores
 * it, dispose cancels through it and isDisposed checks it. Either terminal call marks the holder
 * disposed before running its callback. A callback's exception is routed to the global RxJava
 * error handler instead of being thrown back to the source.
 */
package app.rx;

import formatting.CurrencyFormatter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {

    public final Consumer<? super T> onSuccessAction;

    public final Consumer<? super Throwable> onErrorAction;

    public CallbackObserver(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        this.onSuccessAction = onSuccess;
        this.onErrorAction = onError;
    }

    @Override
    public void onSuccess(T success) {
        // Marking disposed first makes isDisposed report true inside the callback and turns a
        // later dispose call into a no-op for the upstream.
        lazySet(DisposableHelper.DISPOSED);
        try {
            onSuccessAction.accept(success);
        } catch (Throwable t) {
            CurrencyFormatter.throwIfFatal(t);
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // setOnce keeps the first Disposable; a second one is disposed and reported as a protocol
        // violation.
        DisposableHelper.setOnce(this, disposable);
    }

    @Override
    public void onError(Throwable error) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onErrorAction.accept(error);
        } catch (Throwable t) {
            CurrencyFormatter.throwIfFatal(t);
            // Wrapping both throwables keeps the original error from being lost behind the
            // callback's own failure.
            RxJavaPlugins.onError(new CompositeException(Arrays.asList(error, t)));
        }
    }
}

package dd;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Each call to invoke returns a new CompositeDisposable. Arity 0 matches Function0.
 */
public final class ModelFactory extends Lambda implements Function0 {
    public static final ModelFactory INSTANCE = new ModelFactory();

    @Override
    public Object invoke() {
        return new CompositeDisposable();
    }

    public ModelFactory() {
        super(0);
    }
}

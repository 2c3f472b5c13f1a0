package android.support.v4.media;

/**
 * Base of the per-adapter module objects: one module serves all holders of its adapter delegate,
 * and each subclass keeps the views of the row bound last.
 */
public abstract class BaseModule {
}

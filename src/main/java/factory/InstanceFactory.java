package factory;

/**
 * Makes a new instance of one type on each call.
 */
public interface InstanceFactory<T> {
    T newInstance();
}

/*
 * Creates instances of a class through its no-argument constructor, which is looked up once and
 * made accessible so non-public constructors also work; failures in lookup or invocation are
 * rethrown as ReflectionException.
 */
package util.reflect;

import errors.ReflectionException;
import factory.InstanceFactory;

import java.lang.reflect.Constructor;

public class ReflectiveFactory<T> implements InstanceFactory<Object> {
    public Constructor<Object> constructor;

    public ReflectiveFactory(Class<T> type) {
        try {
            constructor = (Constructor) type.getDeclaredConstructor();
        } catch (Exception e) {
            throw new ReflectionException(e);
        }

        if(constructor != null)
            constructor.setAccessible(true);
    }

    @Override
    public Object newInstance() {
        try {
            return constructor.newInstance();
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }
}

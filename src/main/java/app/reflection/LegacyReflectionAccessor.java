package app.reflection;

import java.lang.reflect.AccessibleObject;

/**
 * Accessor for Java before 9, where setAccessible always works.
 */
public final class LegacyReflectionAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}

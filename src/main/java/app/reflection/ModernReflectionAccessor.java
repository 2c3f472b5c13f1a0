package app.reflection;

import java.lang.reflect.AccessibleObject;

/**
 * Accessor for Java 9 and later, where the module system may refuse access; a refusal leaves the
 * object as it was.
 */
public final class ModernReflectionAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject ao) {
        try {
            ao.setAccessible(true);
        } catch (RuntimeException e) {
            // closed module: the caller falls back to public access
        }
    }
}

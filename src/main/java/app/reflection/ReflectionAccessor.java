/*
 * Exposes one shared accessor, picked once by Java major version: LegacyReflectionAccessor below
 * 9, ModernReflectionAccessor otherwise.
 */
package app.reflection;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {
  public static final ReflectionAccessor INSTANCE =
      JavaVersion.getMajorJavaVersion() < 9 ? new LegacyReflectionAccessor() : new ModernReflectionAccessor();

  public abstract void makeAccessible(AccessibleObject ao);
}

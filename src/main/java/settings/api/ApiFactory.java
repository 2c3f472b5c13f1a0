/*
 * Function with no arguments whose invoke creates a new SettingsApi; SettingsProvider uses it as
 * its lazy initializer.
 */
package settings.api;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ApiFactory extends Lambda implements Function0 {
   public static final ApiFactory INSTANCE = new ApiFactory();

   public ApiFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new SettingsApi();
   }
}

package settings.api;

import functions.Function0;

import internal.LambdaBase;

/**
 * Zero-argument factory for the lazy holder. Each invoke returns a new SettingsApi.
 */
public final class ApiFactory extends LambdaBase implements Function0 {
   public static final ApiFactory INSTANCE = new ApiFactory();

   public ApiFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new SettingsApi();
   }
}

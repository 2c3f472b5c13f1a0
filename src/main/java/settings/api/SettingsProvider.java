/*
 * API client for settings calls whose createService returns a SettingsApi built through a lazy
 * holder initialised by ApiFactory.
 */
package settings.api;

import app.api2.BaseApi;
import app.apierror.ResponseParser;

import callback.ApiCallback;

import runtime.Lazy;

import kotlin.jvm.internal.Intrinsics;

import runtime.LazyKt;

public final class SettingsProvider extends BaseApi {

   public final Lazy lazyApi;

   public SettingsProvider(ApiCallback callback) {
      super(callback);
      Intrinsics.checkNotNullParameter(callback, "callback");
      // The holder is created here, and createService reads its value whenever BaseApi needs the
      // parser.
      this.lazyApi = LazyKt.lazy(ApiFactory.INSTANCE);
   }

   @Override
   public ResponseParser createService() {
      return (ResponseParser)this.lazyApi.getValue();
   }
}

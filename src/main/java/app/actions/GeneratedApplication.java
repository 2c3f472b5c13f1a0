/*
 * Base Application that owns the app component through ApplicationComponentManager and, in
 * onCreate, runs AppInitializer.initialize before the framework's own onCreate. Subclasses must
 * implement GlobalAccess, because onCreate casts this to it and would otherwise throw
 * ClassCastException.
 */
package app.actions;

import android.app.Application;

import com.pelnelio.scm.application.GlobalAccess;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;

import modules.AppModuleParams;
import network.AppNetworkModule;

public abstract class GeneratedApplication extends Application implements GeneratedComponentManager<Object> {
  public boolean injected = false;
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          // The app component is built once, on first use, around this application.
          return new AppComponentImpl(new AppModuleParams(GeneratedApplication.this), new AppNetworkModule(0), null);
        }
      });

  @Override
  public final Object generatedComponent() {
    // generatedComponent and onCreate both go through the same manager, so they see the same
    // AppComponentImpl.
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // Inject the application only once, before the framework's onCreate
    if (!injected) {
      injected = true;
      ((AppInitializer)componentManager.generatedComponent()).initialize((GlobalAccess) this);
    }
    super.onCreate();
  }
}

package app.actions;

import android.app.Application;

import com.pelnelio.scm.application.GlobalAccess;

import generated.GeneratedApplicationMarker;

/**
 * Base application that owns the component manager and performs injection in onCreate.
 */
public abstract class GeneratedApplication extends Application implements GeneratedApplicationMarker {
  public boolean injected = false;
  public final dagger.hilt.android.internal.managers.d componentManager =
      new dagger.hilt.android.internal.managers.d(new dagger.hilt.android.internal.managers.e_2() {});

  @Override
  public final Object generatedComponent() {
    return componentManager.c();
  }

  @Override
  public void onCreate() {
    // Inject the application only once, before the framework's onCreate
    if (!injected) {
      injected = true;
      ((AppInitializer)componentManager.c()).initialize((GlobalAccess) this);
    }
    // Runs after injection so the framework's onCreate sees initialized fields.
    super.onCreate();
  }
}

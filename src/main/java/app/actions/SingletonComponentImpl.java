package app.actions;

import app.accountinfo.DefaultAccountObserver;

import factories.ActivityComponentFactory;

import javax.inject.Provider;

import providers.DoubleCheckProvider;

import retained.RetainedLifecycle;

/**
 * Singleton-level component that hands out activity builders and one retained lifecycle.
 */
public final class SingletonComponentImpl extends SingletonComponentBase {
  public final SingletonComponentImpl selfRef = this;
  public Provider activityRetainedProvider;
  public final AppComponentImpl appComponent;

  /**
   * Ignores its constructor arguments, including the id, and builds a new object on every get().
   */
  public static final class SwitchingProvider<T> implements Provider<T> {

    public SwitchingProvider(AppComponentImpl appComponent,
        SingletonComponentImpl singletonComponent, int id) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      return (T) new dagger.hilt.android.internal.managers.c_2.d();
    }
  }

  public SingletonComponentImpl(AppComponentImpl appComponent,
      DefaultAccountObserver m) {
    this.appComponent = appComponent;
    // Only the wrapper's get() is used by b(), so every caller goes through the same provider
    // instance.
    Provider switchingProvider = new SwitchingProvider<>(appComponent, this, 0);
    Object uninitialized = DoubleCheckProvider.UNINITIALIZED;
    // Wrap the provider once so the lifecycle is only created a single time
    this.activityRetainedProvider = !(switchingProvider instanceof DoubleCheckProvider)
        ? new DoubleCheckProvider<>(switchingProvider) : switchingProvider;
  }

  /**
   * Returns a new builder each time, sharing this component and the app component.
   */
  @Override
  public ActivityComponentFactory a() {
    return new ActivityComponentBuilder(appComponent, selfRef, null);
  }

  /**
   * The cast fails with a ClassCastException if the provider yields something other than a
   * RetainedLifecycle.
   */
  @Override
  public RetainedLifecycle b() {
    return (RetainedLifecycle) activityRetainedProvider.get();
  }
}

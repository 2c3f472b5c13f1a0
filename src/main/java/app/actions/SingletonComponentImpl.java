/*
 * Acts as the activity-retained component. It gives out activity component builders tied to
 * itself, plus one retained lifecycle object that is created on first request by a provider
 * memoized with DoubleCheck.
 */
package app.actions;

import app.accountinfo.DefaultAccountObserver;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import dagger.hilt.android.ActivityRetainedLifecycle;

public final class SingletonComponentImpl extends SingletonComponentBase {
  public final SingletonComponentImpl selfRef = this;
  public Provider activityRetainedProvider;
  public final AppComponentImpl appComponent;

  /**
   * Ignores its constructor arguments and id, and every get() builds a new RetainedLifecycleImpl.
   * The DoubleCheck wrapper is what keeps the lifecycle single per component.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {

    public SwitchingProvider(AppComponentImpl appComponent,
        SingletonComponentImpl singletonComponent, int id) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      return (T) new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }
  }

  public SingletonComponentImpl(AppComponentImpl appComponent,
      DefaultAccountObserver m) {
    this.appComponent = appComponent;
    Provider switchingProvider = new SwitchingProvider<>(appComponent, this, 0);
    // Wrap the provider once so the lifecycle is only created a single time
    this.activityRetainedProvider = !(switchingProvider instanceof DoubleCheck)
        ? DoubleCheck.provider(switchingProvider) : switchingProvider;
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    // Returns a new builder on each call, so each activity gets its own component sharing this
    // retained component.
    return new app.actions.ActivityComponentBuilder(appComponent, selfRef, null);
  }

  /**
   * The cast fails with a ClassCastException if the provider yields something other than a
   * ActivityRetainedLifecycle.
   */
  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return (ActivityRetainedLifecycle) activityRetainedProvider.get();
  }
}

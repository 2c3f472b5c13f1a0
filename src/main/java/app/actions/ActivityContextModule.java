/*
 * Serves as the activity-level component. It hands out the ViewModel factory factory and injects
 * BaseActivity fields, reading shared providers from the app component that
 * ActivityComponentBuilder passed in.
 */
package app.actions;

import android.app.Activity;
import android.app.Application;

import app.ui.BaseActivity;

import contexts.ContextUtils;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

public final class ActivityContextModule extends ActivityModuleBase {

  public final AppComponentImpl appComponent;
  public final SingletonComponentImpl singletonComponent;

  public ActivityContextModule(AppComponentImpl appComponent,
      SingletonComponentImpl singletonComponent, Activity activity) {
    this.appComponent = appComponent;
    this.singletonComponent = singletonComponent;
  }

  @Override
  public InternalFactoryFactory getHiltInternalFactoryFactory() {
    Application application = ContextUtils.getApplication(appComponent.applicationModule.applicationContext);
    // Resolves the Application from the app-level context and fails fast with a
    // NullPointerException carrying this message when none is found.
    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
    Set<String> set = Collections.emptySet();
    // The empty key set and this builder are the two inputs of the factory factory. ViewModel
    // components built from it reuse this activity's app and singleton components.
    ViewModelComponentBuilder builder = new ViewModelComponentBuilder(appComponent, singletonComponent, null);
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(set, builder);
  }

  @Override
  public void injectBaseActivity(BaseActivity activity) {
    // paymentServiceProvider is wrapped in DoubleCheck, so every injected activity receives the
    // same RemoteConfigSource instance.
    activity.remoteConfig = appComponent.paymentServiceProvider.get();
  }
}

/*
 * Holds the application-wide graph: a Gson and a RemoteConfigSource, each produced by a
 * SwitchingProvider chosen by id and memoized with DoubleCheck. Activity injection and retained
 * component building both start from this object.
 */
package app.actions;

import com.google.gson.Gson;
import com.pelnelio.scm.application.GlobalAccess;

import app.mediapicker.CommonHelpers;


import java.util.Objects;

import javax.inject.Provider;

import modules.AppModuleParams;

import network.AppNetworkModule;

import dagger.internal.DoubleCheck;

import remoteconfig.FirebaseRemoteConfigSource;
import remoteconfig.RemoteConfigSource;

public final class AppComponentImpl extends AppComponentBase {
  public final AppNetworkModule networkModule;
  public final AppComponentImpl selfRef = this;
  public Provider<RemoteConfigSource> paymentServiceProvider;
  public final AppModuleParams applicationModule;
  public Provider<Gson> gsonProvider;

  /**
   * Dispatches on id to build one binding: 0 gives the RemoteConfigSource, 1 gives Gson, and any
   * other id throws AssertionError.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final AppComponentImpl appComponent;
    public final int id;

    public SwitchingProvider(AppComponentImpl appComponent, int id) {
      this.appComponent = appComponent;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: { // remoteconfig.RemoteConfigSource
          AppComponentImpl component = appComponent;
          AppNetworkModule module = component.networkModule;
          // Reads Gson through the memoized provider, so the remote config source shares the
          // single Gson instance of this component.
          FirebaseRemoteConfigSource source = new FirebaseRemoteConfigSource(component.gsonProvider.get());
          // Throws NullPointerException when the component was built without a network module;
          // case 1 makes the same check.
          Objects.requireNonNull(module);
          return (T) source;
        }

        case 1: // com.google.gson.Gson
        Objects.requireNonNull(appComponent.networkModule);
        return (T) new Gson();

        default: throw new AssertionError(id);
      }
    }
  }

  public AppComponentImpl(AppModuleParams applicationModule,
      AppNetworkModule networkModule, CommonHelpers m) {
    this.networkModule = networkModule;
    this.applicationModule = applicationModule;
    Provider gsonSwitch = new SwitchingProvider<>(this, 1);
    // A fresh SwitchingProvider is never a DoubleCheck, so both providers are always wrapped and
    // each object is built once, on the first get().
    this.gsonProvider = !(gsonSwitch instanceof DoubleCheck)
        ? DoubleCheck.provider(gsonSwitch) : gsonSwitch;
    Provider paymentServiceSwitch = new SwitchingProvider<>(this, 0);
    this.paymentServiceProvider = !(paymentServiceSwitch instanceof DoubleCheck)
        ? DoubleCheck.provider(paymentServiceSwitch) : paymentServiceSwitch;
  }

  @Override
  public FragmentComponentBuilder retainedComponentBuilder() {
    // Each call returns a new builder bound to this component.
    return new FragmentComponentBuilder(selfRef, null);
  }

  @Override
  public void initialize(GlobalAccess globalAccess) {
  }

}

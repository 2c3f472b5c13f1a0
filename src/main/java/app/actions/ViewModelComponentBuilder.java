/*
 * Collects the inputs of a ViewModel component and builds a ViewModelMapModule with the same app
 * and singleton components as the activity component that created this builder.
 */
package app.actions;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;


import fragments.FragmentTransactionUtils;

public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {

  public final AppComponentImpl appComponent;
  public final SingletonComponentImpl singletonComponent;
  public SavedStateHandle lifecycleOwner;

  public ViewModelComponentBuilder(AppComponentImpl appComponent,
      SingletonComponentImpl singletonComponent, FragmentTransactionUtils m) {
    this.appComponent = appComponent;
    this.singletonComponent = singletonComponent;
  }

  @Override
  public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
    // The stored handle is passed to ViewModelMapModule on build(); it stays null if build() runs
    // without this call.
    this.lifecycleOwner = handle;
    return this;
  }

  @Override
  public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    // Returns this so the builder chain continues.
    return this;
  }

  @Override
  public ViewModelComponent build() {
    return new ViewModelMapModule(appComponent, singletonComponent, lifecycleOwner);
  }

}

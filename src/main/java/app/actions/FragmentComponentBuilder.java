/*
 * Builds the activity-retained component. Each build() returns a new SingletonComponentImpl over
 * the same app component, so each retained component gets its own lifecycle provider.
 */
package app.actions;

import app.mediapicker.CommonHelpers;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

public final class FragmentComponentBuilder implements ActivityRetainedComponentBuilder {

  public final AppComponentImpl appComponent;

  public FragmentComponentBuilder(AppComponentImpl appComponent, CommonHelpers m) {
    this.appComponent = appComponent;
  }

  @Override
  public ActivityRetainedComponent build() {
    return new SingletonComponentImpl(appComponent, null);
  }
}

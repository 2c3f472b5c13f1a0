/*
 * Builds the activity-level component of the Hilt graph. A caller sets the activity through
 * activity() and then calls build(), which returns an ActivityContextModule that shares this
 * builder's app and singleton components. If build() runs first, the activity field is still null.
 */
package app.actions;

import android.app.Activity;

import app.mediapicker.CommonHelpers;

import dagger.hilt.android.components.ActivityComponent;

public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {

  public Activity activity;
  public final AppComponentImpl appComponent;
  public final SingletonComponentImpl singletonComponent;

  public ActivityComponentBuilder(AppComponentImpl appComponent,
      SingletonComponentImpl singletonComponent, CommonHelpers m) {
    this.appComponent = appComponent;
    this.singletonComponent = singletonComponent;
  }

  @Override
  public ActivityComponentBuilder activity(Activity activity) {
    this.activity = activity;
    return this;
  }

  @Override
  public ActivityComponent build() {
    return new ActivityContextModule(appComponent, singletonComponent, activity);
  }
}

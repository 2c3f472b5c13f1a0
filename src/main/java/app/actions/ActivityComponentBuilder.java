package app.actions;

import android.app.Activity;

import app.mediapicker.CommonHelpers;

import factories.ActivityComponentFactory;

/**
 * The activity is not set by the constructor; callers assign the public field afterwards.
 */
public final class ActivityComponentBuilder implements ActivityComponentFactory {

  public Activity activity;
  public final AppComponentImpl appComponent;
  public final SingletonComponentImpl singletonComponent;

  /**
   * SingletonComponentImpl.a() makes a new builder on every call and passes itself as
   * singletonComponent.
   */
  public ActivityComponentBuilder(AppComponentImpl appComponent,
      SingletonComponentImpl singletonComponent, CommonHelpers m) {
    this.appComponent = appComponent;
    this.singletonComponent = singletonComponent;
  }
}

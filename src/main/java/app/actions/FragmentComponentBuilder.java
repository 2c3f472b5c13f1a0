package app.actions;

import app.mediapicker.CommonHelpers;

import factories.FragmentComponentFactory;

/**
 * Holds only the app component; AppComponentImpl.b() makes a new one per call.
 */
public final class FragmentComponentBuilder implements FragmentComponentFactory {

  public final AppComponentImpl appComponent;

  public FragmentComponentBuilder(AppComponentImpl appComponent, CommonHelpers m) {
    this.appComponent = appComponent;
  }
}

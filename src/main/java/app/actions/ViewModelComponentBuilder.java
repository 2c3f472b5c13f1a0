package app.actions;

import androidx.lifecycle.x;

import factories.ViewModelComponentFactory;

import fragments.FragmentTransactionUtils;

/**
 * Carries both components; lifecycleOwner is left unset by the constructor.
 */
public final class ViewModelComponentBuilder implements ViewModelComponentFactory {

  public final AppComponentImpl appComponent;
  public final SingletonComponentImpl singletonComponent;
  public x lifecycleOwner;

  public ViewModelComponentBuilder(AppComponentImpl appComponent,
      SingletonComponentImpl singletonComponent, FragmentTransactionUtils m) {
    this.appComponent = appComponent;
    this.singletonComponent = singletonComponent;
  }

}

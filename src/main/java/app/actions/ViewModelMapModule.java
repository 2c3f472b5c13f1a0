/*
 * ViewModel component whose provider map is always empty, matching the empty key set that
 * ActivityContextModule gives to the factory factory.
 */
package app.actions;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class ViewModelMapModule extends ViewModelModuleBase {

  public ViewModelMapModule(AppComponentImpl appComponent,
      SingletonComponentImpl singletonComponent, SavedStateHandle lifecycleOwner) {
  }

  @Override
  public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    return Collections.emptyMap();
  }
}

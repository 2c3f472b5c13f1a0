package app.actions;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.x;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * No view models are registered here.
 */
public final class ViewModelMapModule extends ViewModelModuleBase {

  public ViewModelMapModule(AppComponentImpl appComponent,
      SingletonComponentImpl singletonComponent, x lifecycleOwner) {
  }

  /**
   * Returns the immutable empty map, so the view-model lookup finds no entries.
   */
  @Override
  public Map<String, Provider<d0_2>> getViewModelProviders() {
    return Collections.emptyMap();
  }
}

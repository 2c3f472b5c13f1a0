/*
 * Combines the Hilt ViewModel factories entry point with the ViewModel component and generated
 * component markers for ViewModelMapModule.
 */
package app.actions;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

public abstract class ViewModelModuleBase implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    ViewModelComponent, GeneratedComponent {
}

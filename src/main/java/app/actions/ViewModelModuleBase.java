package app.actions;

import generated.GeneratedComponentMarker;

import viewmodel.ViewModelFactory;

/**
 * Base for modules that supply the view-model provider map.
 */
public abstract class ViewModelModuleBase implements ViewModelFactory.ViewModelFactoryProvider,
    GeneratedComponentMarker {
}

package app.actions;

import app.ui.ActivityCallback;

import generated.GeneratedComponentMarker;

import viewmodel.ViewModelProviderModule;

/**
 * Joins the activity callback, view-model provider and marker roles for ActivityContextModule.
 */
public abstract class ActivityModuleBase implements ActivityCallback, ViewModelProviderModule,
    GeneratedComponentMarker {
}

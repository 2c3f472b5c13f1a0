/*
 * Groups the interfaces the activity component must implement (activity callback, Hilt ViewModel
 * entry point and generated component marker) so ActivityContextModule extends one type.
 */
package app.actions;

import app.ui.ActivityCallback;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint;

public abstract class ActivityModuleBase implements ActivityCallback, ActivityEntryPoint,
    ActivityComponent, GeneratedComponent {
}

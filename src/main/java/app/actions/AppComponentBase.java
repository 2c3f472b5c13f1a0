/*
 * Combines the application initializer with Hilt's retained component builder entry point as the
 * base of AppComponentImpl.
 */
package app.actions;

import dagger.hilt.internal.GeneratedComponent;

public abstract class AppComponentBase implements AppInitializer,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}

package app.actions;

import generated.GeneratedComponentMarker;

/**
 * App component root: AppComponentImpl inherits initialize from AppInitializer through this.
 */
public abstract class AppComponentBase implements AppInitializer,
    dagger.hilt.android.internal.managers.c_2.a_2, GeneratedComponentMarker {
}

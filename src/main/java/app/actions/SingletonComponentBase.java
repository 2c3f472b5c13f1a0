package app.actions;

import components.SingletonComponentMarker;

import generated.GeneratedComponentMarker;

/**
 * Joins the singleton marker and manager interfaces that SingletonComponentImpl fulfils.
 */
public abstract class SingletonComponentBase implements SingletonComponentMarker,
    dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.c_3, GeneratedComponentMarker {
}

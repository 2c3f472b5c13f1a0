/*
 * A GoogleApi subclass with no options, whose only constructor passes a null context, API, options
 * and settings to the superclass.
 */
package app.base;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class ProtectedObjectBase extends GoogleApi<Api.ApiOptions.NoOptions> {
    protected ProtectedObjectBase() {
        super((Context) null, null, null, (GoogleApi.Settings) null);
    }
}

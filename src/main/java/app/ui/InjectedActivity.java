/*
 * Base activity wired into Hilt: a context listener registered at construction injects it once,
 * the activity component is created lazily on first request, and view models are built through
 * Hilt's activity factory.
 */
package app.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

import account.session.AppUtils;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectedActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile, and used with componentLock, so the double-checked creation in generatedComponent
     * publishes one manager to every thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * ActivityContextListener sets this before injecting, so injection runs only once.
     */
    public boolean injected = false;

    public InjectedActivity() {
        // Registered in the constructor so the listener is in place before the activity gets its
        // context.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        DefaultViewModelFactories.InternalFactoryFactory factories = ((DefaultViewModelFactories.ActivityEntryPoint) AppUtils.entryPoint(this, DefaultViewModelFactories.ActivityEntryPoint.class)).getHiltInternalFactoryFactory();
        Objects.requireNonNull(factories);
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        // Falls back to a SavedStateViewModelFactory seeded with the intent extras when the
        // superclass gives no factory.
        ViewModelProvider.Factory delegateFactory = defaultViewModelProviderFactory == null
                ? new SavedStateViewModelFactory(getApplication(), this, bundle)
                : defaultViewModelProviderFactory;
        return DefaultViewModelFactories.getActivityFactory(this, delegateFactory);
    }
}

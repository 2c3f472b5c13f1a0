package app.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

import shared.AppUtils;

public abstract class InjectedActivity extends AppCompatActivity implements mk.b_2 {
    /**
     * Volatile plus double-checked locking on componentLock, so only one manager is ever created
     * across threads.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectedActivity() {
        // Injection runs as soon as the activity's context becomes available.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object c() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.componentManager.c();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        kk.b_2 factories = ((kk.a_2) AppUtils.entryPoint(this, kk.a_2.class)).a();
        Objects.requireNonNull(factories);
        // Intent extras become the default view model arguments, or null when there is no intent.
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        // SavedStateViewModelFactory is used only when the superclass supplies no factory.
        ViewModelProvider.Factory delegateFactory = defaultViewModelProviderFactory == null
                ? new SavedStateViewModelFactory(factories.a, this, bundle)
                : defaultViewModelProviderFactory;
        return new kk.c_2(this, bundle, factories.b, delegateFactory, factories.c);
    }
}

package provider;

import app.network2.ApiClient;

/**
 * The app's API client, published by GlobalAccess when its repository is first built.
 */
public final class ApiClientHolder {
    public static ApiClient apiClient;

    private ApiClientHolder() {
    }
}

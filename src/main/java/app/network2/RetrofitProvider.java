package app.network2;

import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.util.List;
import java.util.Objects;

import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Builds Retrofit on the holder's own OkHttpClient, with Gson conversion and the platform's
 * callback executor.
 */
public final class RetrofitProvider extends Lambda implements Function0 {
    public final ApiClient holder;

    public RetrofitProvider(ApiClient apiClient) {
        super(0);
        this.holder = apiClient;
    }

    @Override
    public Object invoke() {
        HttpUrl baseUrl = HttpUrl.get("https://api.example/dev-api/");
        List<String> pathSegments = baseUrl.pathSegments();
        // The base URL must end in '/', which shows up as an empty last path segment. Calls to
        // ApiService pass full URLs through @Url, which override it.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        // The client comes from the same ApiClient, so the cookie and pinning setup is shared with
        // these calls.
        OkHttpClient okHttpClient = this.holder.getHttpClient();
        Objects.requireNonNull(okHttpClient, "client == null");
        Gson gson = new Gson();
        // The builder puts its built-in converters before Gson, so they take precedence for the
        // types they handle, and adds the platform's call adapters (with its callback executor).
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}

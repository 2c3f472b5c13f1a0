package app.network2;

import com.google.gson.Gson;

import gm.HttpUrl;
import gm.OkHttpClient;

import in.BuiltInConverters;
import in.CallAdapter;
import in.CompletableFutureCallAdapterFactory;
import in.DefaultCallAdapterFactory;
import in.OptionalConverterFactory;
import in.Platform;
import in.Retrofit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import jn.GsonConverterFactory;

import rl.Function0;

import sl.Lambda;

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
        Platform platform = Platform.PLATFORM;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.d(null, "https://api.example/dev-api/");
        HttpUrl baseUrl = urlBuilder.build();
        List<String> pathSegments = baseUrl.g;
        // The base URL must end in '/', which shows up as an empty last path segment. Calls to
        // ApiService pass full URLs through @Url, which override it.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        // The client comes from the same ApiClient, so the cookie and pinning setup is shared with
        // these calls.
        OkHttpClient okHttpClient = (OkHttpClient) this.holder.httpClient.getValue();
        Objects.requireNonNull(okHttpClient, "client == null");
        Gson gson = new Gson();
        converterFactories.add(new GsonConverterFactory(gson));
        Executor executor = platform.defaultCallbackExecutor();
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        DefaultCallAdapterFactory defaultFactory = new DefaultCallAdapterFactory(executor);
        // Adapter order matters: added factories first, then the CompletableFuture factory on Java
        // 8 platforms, then the default one.
        adapterFactories.addAll(platform.hasJava8Types ? Arrays.asList(new CallAdapter.Factory[]{CompletableFutureCallAdapterFactory.INSTANCE, defaultFactory}) : Collections.singletonList(defaultFactory));
        // Capacity is the Gson factory plus one for the built-in converters, plus one more for the
        // Optional converter on Java 8 platforms.
        ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.hasJava8Types ? 1 : 0));
        // Built-in converters go first so they take precedence over Gson for the types they
        // handle.
        converters.add(new BuiltInConverters());
        converters.addAll(converterFactories);
        converters.addAll(platform.hasJava8Types ? Collections.singletonList(OptionalConverterFactory.INSTANCE) : Collections.emptyList());
        return new Retrofit(okHttpClient, baseUrl, Collections.unmodifiableList(converters), Collections.unmodifiableList(adapterFactories), executor,
                false);
    }
}

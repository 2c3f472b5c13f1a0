/*
 * Holds a process-wide, thread-safe map from string keys to Retrofit calls for raw responses.
 */
package app.network2;

import okhttp3.ResponseBody;

import retrofit2.Call;

import java.util.concurrent.ConcurrentHashMap;

public final class CallCache {

    public static final CallCache instance = null;

    public static final ConcurrentHashMap<String, Call<ResponseBody>> cache = new ConcurrentHashMap<>();
}

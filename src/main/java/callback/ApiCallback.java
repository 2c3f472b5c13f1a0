package callback;

import app.result.Result;

/**
 * Receives the outcome of an API request: the request's tag and its Result. Implementations
 * override one of the names below; each default passes the call on to the next name, so a call
 * under any of them reaches the one the implementation overrides.
 */
public interface ApiCallback {

    default void onResponse(String tag, Result<? extends Object> result) {
        onResult(tag, result);
    }

    default void onResult(String tag, Result<? extends Object> result) {
        onApiResult(tag, result);
    }

    default void onApiResult(String tag, Result<? extends Object> result) {
        handleResult(tag, result);
    }

    default void handleResult(String tag, Result<? extends Object> result) {
        onEvent(tag, result);
    }

    default void onEvent(String tag, Result<? extends Object> result) {
        onDataLoaded(tag, result);
    }

    default void onDataLoaded(String tag, Result<? extends Object> result) {
        onError(tag, result);
    }

    default void onError(String tag, Result<? extends Object> result) {
        onResponse(tag, result);
    }
}

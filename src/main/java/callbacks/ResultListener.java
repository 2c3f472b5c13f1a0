package callbacks;

import java.util.List;

import app.data2.ImageTarget;

/**
 * Receives the images a loader fetched. Implementations override onResult or the
 * onSuccess/onFailure pair.
 */
public interface ResultListener {
    default void onResult(List<ImageTarget> targets) {
        onSuccess(targets);
    }

    default void onSuccess(List<ImageTarget> targets) {
    }

    default void onFailure(String error) {
    }
}

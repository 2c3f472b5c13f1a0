package app.imageloader;

/**
 * Told how an image load ended: onSuccess once the image is shown, onFailure when it could not be
 * loaded (the error image, if any, is shown instead).
 */
public interface BalanceInfo {
    void onSuccess();

    void onFailure();
}

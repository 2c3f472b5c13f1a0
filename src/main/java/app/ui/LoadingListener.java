/*
 * Callback pair for showing and hiding a loading indicator.
 */
package app.ui;

public interface LoadingListener {
    void showLoading();

    void hideLoading();
}

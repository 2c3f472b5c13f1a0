/*
 * Declares one callback through which a BaseActivity is handed to an implementer.
 */
package app.ui;

public interface ActivityCallback {
    void injectBaseActivity(BaseActivity activity);
}

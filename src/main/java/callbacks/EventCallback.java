/*
 * Callback that receives an integer id and a long time.
 */
package callbacks;

public interface EventCallback {
    void onEvent(int id, long time);
}

/*
 * Callback with one no-argument method, onConfirm, for confirm events.
 */
package app.data;

public interface OnConfirmListener {

  public void onConfirm();
}

/*
 * Implements six callback interfaces by forwarding each call to another CallbackChain held in a
 * matching public field: accept goes to filter, canClose to closeable, dispose to disposable and
 * onEvent to listener. When that field holds anything else (null, the empty-string placeholders or
 * the JSONObject set by the constructor) the call falls back: accept and canClose return true,
 * while dispose and onEvent do nothing. A chain of any length is walked recursively until a link's
 * field is not a CallbackChain.
 */
package app.outage;

import callbacks.ChainCallback;
import callbacks.ChainHandler;
import callbacks.CloseCheck;
import callbacks.DisposeHook;
import callbacks.ItemEventListener;
import callbacks.ItemFilter;
import org.json.JSONObject;

public class CallbackChain implements ItemEventListener, ChainCallback, ItemFilter, ChainHandler, DisposeHook, CloseCheck {
    public Object listener;
    public Object label;
    public Object filter;
    public Object tag;
    public Object disposable;
    public Object closeable;

    public boolean accept(Object o, int i) {
        Object obj = this.filter;
        return !(obj instanceof CallbackChain) || ((CallbackChain) obj).accept(o, i);
    }

    public boolean canClose() {
        Object obj = this.closeable;
        return !(obj instanceof CallbackChain) || ((CallbackChain) obj).canClose();
    }

    public void dispose() {
        Object obj = this.disposable;
        if (obj instanceof CallbackChain) {
            ((CallbackChain) (DisposeHook) obj).dispose();
        }
    }

    public void onEvent(Object o, int i) {
        Object obj = this.listener;
        if (obj instanceof CallbackChain) {
            ((CallbackChain) (ItemEventListener) obj).onEvent(o, i);
        }
    }

    public CallbackChain(int i) {
        // Mode 1 leaves every field unset
        if (i != 1) {
            this.listener = "";
            this.label = "";
            this.filter = "";
            this.tag = "";
            this.disposable = "";
            // closeable is a JSONObject rather than a CallbackChain, so canClose answers true
            // until a CallbackChain is assigned here.
            this.closeable = new JSONObject();
            return;
        }
    }
}

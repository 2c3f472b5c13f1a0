/*
 * Text watcher that, on every text change, makes the host controller redraw the target row's end
 * icon from the new text.
 */
package app.form;

import android.text.Editable;
import android.text.TextWatcher;

public final class EndIconWatcher implements TextWatcher{
    public final InputFieldController host;
    public final InputFieldController target;

    public EndIconWatcher(InputFieldController host, InputFieldController target) {
        this.host = host;
        this.target = target;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // passwordVisible is read at each change rather than stored, so the icon follows the
        // latest visibility state; setPasswordIcons passes the same controller as both host and
        // target.
        host.updateEndIcon(target, String.valueOf(s), host.passwordVisible);
    }
}

/*
 * Immutable pair of a label text and an integer status, both fixed at construction.
 */
package app.energy.data;

import app.address.ChooserUtils;

public final class StatusLabel {
    public final String label;
    public final int status;

    public StatusLabel(String label, int status) {
        ChooserUtils.checkNotNull(status, "status");
        this.label = label;
        this.status = status;
    }
}

/*
 * Carries a status with message and detail text; isSuccess holds only when status equals 1.
 */
package app.payment2;

public final class StatusResult {

    public String detail;
    public String message;
    public int status;

    public StatusResult() {
        this.message = "";
        this.detail = "";
    }

    public final boolean isSuccess() {
        return this.status == 1;
    }
}

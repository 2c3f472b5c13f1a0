package app.energy.data;

import java.io.Serializable;

/**
 * One month of the neighbourhood comparison: the month (MOD) and year (YOD) of the reading, the
 * power and gas consumed and the row type, as the server sends them (text, "" when missing).
 */
public final class ConsumptionDetails implements Serializable {
    public String mod = "";
    public String yod = "";
    public String powerConsumed = "";
    public String gasConsumed = "";
    public String type = "";

    /** The month of the reading (mod). */
    public String getMonth() {
        return mod;
    }

    /** The year of the reading (yod). */
    public String getYear() {
        return yod;
    }
}

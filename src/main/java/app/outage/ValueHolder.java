package app.outage;

import java.io.Serializable;

/**
 * Serializable holder that pairs a fixed int id with a mutable value and flag.
 */
public final class ValueHolder implements Serializable {
    public final int id;
    public boolean flag;
    public Object value;

    public ValueHolder(int id, Object obj, boolean b) {
        this.id = id;
        this.value = obj;
        this.flag = b;
    }


}

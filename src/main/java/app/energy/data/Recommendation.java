package app.energy.data;

import java.io.Serializable;

/**
 * One entry of the neighbourhood comparison's recommendation list. The parser adds one per entry
 * of the response and keeps none of its values.
 */
public final class Recommendation implements Serializable {
}

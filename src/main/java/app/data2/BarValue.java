package app.data2;

/**
 * A chart sample with a float value; samples order by that value.
 */
@SuppressWarnings("rawtypes")
public interface BarValue extends Comparable {
    float getValue();
}

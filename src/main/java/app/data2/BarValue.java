package app.data2;

/**
 * A chart sample: a bar whose float value orders it against other bars.
 */
public interface BarValue extends ScmBar {
}

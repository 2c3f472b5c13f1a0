package work;

/**
 * A unit of work run when its owner decides.
 */
public interface Job {
    void execute();
}

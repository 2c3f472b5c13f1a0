package r;

/**
 * Variables of the linear system by id.
 */
public class Cache {
    public SolverVariable[] t = new SolverVariable[32];
}

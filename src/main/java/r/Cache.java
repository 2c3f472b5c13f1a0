package r;

/**
 * Variables of the linear system by id.
 */
public class Cache {
    public SolverVariable[] mIndexedVariables = new SolverVariable[32];
}

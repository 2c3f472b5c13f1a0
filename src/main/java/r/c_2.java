package r;

/**
 * Variables of the linear system by id.
 */
public class c_2 {
    public h_2[] t = new h_2[32];
}

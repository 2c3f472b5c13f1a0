package app.billing3;

/**
 * A parser bound to the response parser whose method it stands for (a bound function reference):
 * receiver is that parser; the arity, owner, name, signature and flags describe the method.
 */
public abstract class BoundParser {
    public final Object receiver;
    public final String name;

    public BoundParser(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.name = name;
    }
}

package calls;

/**
 * A request made ready by a RequestBuilder for one path, with its parameters bound.
 */
public interface RequestCall {
}

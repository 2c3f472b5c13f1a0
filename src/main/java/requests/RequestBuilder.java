package requests;

import calls.RequestCall;

/**
 * Builds the request for a path from the parameters collected so far.
 */
public interface RequestBuilder {
    RequestCall build(String path);
}

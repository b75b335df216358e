// Part of the stand-in for the US Lotto app's server, which does not exist: the app's tests run it.
package lottoserver;

import java.util.Map;

/** Answers one POST path; the returned value becomes the envelope's "data". */
public interface Endpoint {
    Object answer(Map<String, String> params) throws ServerError;
}

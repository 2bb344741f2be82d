/*
 * Takes one reply list per message from a handler.
 */
package unnamed;

import java.util.List;

/** The reply side that the host hands in with each message. */
public interface ResultCallback {

    void reply(List<?> reply);
}

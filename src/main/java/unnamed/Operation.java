/*
 * The single callback-style entry point that a message handler implements.
 */
package unnamed;

/** One operation the host's message channel calls with a message and the callback that takes its reply. */
public interface Operation {

    void accept(Object data, ResultCallback callback);
}

/*
 * Holds static list helpers. error returns a fixed-size list backed by the given array.
 * throwOnFailure rethrows a value only when it is a Throwable.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class Lists {

    private Lists() {
    }

    /** The error reply: the given items in their order. */
    public static List<Object> error(final Object[] items) {
        return Arrays.asList(items);
    }

    /** Throws {@code value} when it is a failure, a {@link Throwable}, and else does nothing. */
    public static void throwOnFailure(final Object value) throws Throwable {
        if (value instanceof Throwable) {
            throw (Throwable) value;
        }
    }
}

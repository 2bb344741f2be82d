/*
 * Builds one-item lists through Collections.singletonList, which is immutable and accepts null.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ListHelpers {

    private ListHelpers() {
    }

    /** A list of exactly one item, which may be null. */
    public static List<Object> singleton(final Object value) {
        return Collections.singletonList(value);
    }
}

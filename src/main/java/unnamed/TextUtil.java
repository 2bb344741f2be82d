/*
 * Appends each part to one StringBuilder, whose append writes a null part as "null". With no
 * parts, the result is empty.
 */
package unnamed;

public final class TextUtil {

    private TextUtil() {
    }

    /** The parts' string forms joined in order; a null part shows as "null". */
    public static String concat(final Object... parts) {
        final StringBuilder builder = new StringBuilder();
        for (final Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}

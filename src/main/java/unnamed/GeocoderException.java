/*
 * Keeps the code, message and detail as public fields. The message also goes to the superclass, so
 * getMessage returns it too.
 */
package unnamed;

/** A failure that carries its own code, message and detail, replied as the three items of the error reply. */
public final class GeocoderException extends RuntimeException {

    public final String code;
    public final String message;
    public final Object detail;

    public GeocoderException(final String code, final String message, final Object detail) {
        super(message);
        this.code = code;
        this.message = message;
        this.detail = detail;
    }
}

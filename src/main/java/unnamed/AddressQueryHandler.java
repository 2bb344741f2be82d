/*
 * Answers a request for one field of an Android Address, with the field chosen by the integer mode
 * set when the handler is built. The caller passes a List holding the Address first (and a Long
 * index second for the address-line query) plus a callback. accept reads the chosen getter inside
 * a try and gives the callback one reply: the value wrapped by ListHelpers.singleton, or whatever
 * errorResult builds from the thrown error. Both fields are final, so an instance always answers
 * the same query.
 */
package unnamed;

import android.location.Address;
import android.util.Log;

import java.util.List;

/**
 * Reads one property of an {@link Address}, chosen by {@code mode}, and replies with it wrapped in a list.
 * Any failure is replied as a three-item list instead.
 */
public final class AddressQueryHandler implements Operation {

    /**
     * Selects the Address property. The values 0 through 18 each map to one getter in accept, and
     * every other value, negative ones included, falls to the default branch, which reports
     * hasLatitude.
     */
    public final int mode;
    public final AddressApi geocoder;

    public AddressQueryHandler(final AddressApi geocoder, final int mode) {
        this.mode = mode;
        this.geocoder = geocoder;
    }

    /**
     * Every branch unpacks data before its try block. So a data value that is not a List, an empty
     * list, or a first element that is not an Address throws out of accept instead of reaching
     * errorResult and the callback.
     */
    @Override
    public final void accept(final Object data, final ResultCallback callback) {
        switch (mode) {
            case 0: {
                final List args = (List) data;
                final Address address = (Address) args.get(0);
                // Unboxing happens here, outside the try, so a null second element throws
                // NullPointerException from accept.
                final long index = (Long) args.get(1);
                List result;
                try {
                    // The plain int cast keeps only the low 32 bits of the long. An index of 2
                    // reads the third line, and so does 4294967298. Android's getAddressLine
                    // throws IllegalArgumentException for a negative index, which leads to an
                    // error reply, and returns null past the last line, which is replied as a
                    // singleton of null.
                    result = ListHelpers.singleton(address.getAddressLine((int) index));
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                // The reply sits after the try/catch, so it runs once on both the success and
                // failure paths. An exception thrown by the callback itself is not caught here.
                callback.reply(result);
                return;
            }
            case 1: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    // Lets the caller check that a longitude exists before asking for it with mode
                    // 9, whose getter throws when none has been set.
                    result = ListHelpers.singleton(address.hasLongitude());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 2: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    result = ListHelpers.singleton(address.getAdminArea());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 3: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    result = ListHelpers.singleton(address.getCountryCode());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 4: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    result = ListHelpers.singleton(address.getCountryName());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 5: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    result = ListHelpers.singleton(address.getFeatureName());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 6: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    // Android's Address throws IllegalStateException from getLatitude when no
                    // latitude has been assigned, so such an address gets an error reply rather
                    // than a number. Mode 19 or above, or a negative mode, checks for a latitude
                    // first.
                    result = ListHelpers.singleton(address.getLatitude());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 7: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    // The Locale object itself goes into the reply, not its language tag or
                    // display name.
                    result = ListHelpers.singleton(address.getLocale());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 8: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    result = ListHelpers.singleton(address.getLocality());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 9: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    // Like the latitude branch, this throws IllegalStateException when no
                    // longitude is set, so the caller can check first with mode 1.
                    result = ListHelpers.singleton(address.getLongitude());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 10: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    // Widening to long boxes the value as a Long, the same type branch 0 unpacks
                    // for its index. Android returns -1 when the address has no lines. A reply of
                    // 2 means indexes 0 to 2 can be read with mode 0.
                    result = ListHelpers.singleton((long) address.getMaxAddressLineIndex());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 11: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    result = ListHelpers.singleton(address.getPhone());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 12: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    result = ListHelpers.singleton(address.getPostalCode());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 13: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    result = ListHelpers.singleton(address.getPremises());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 14: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    result = ListHelpers.singleton(address.getSubAdminArea());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 15: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    result = ListHelpers.singleton(address.getSubLocality());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 16: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    result = ListHelpers.singleton(address.getSubThoroughfare());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 17: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    result = ListHelpers.singleton(address.getThoroughfare());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            case 18: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    result = ListHelpers.singleton(address.getUrl());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
            // Reached for mode 19 and above and for any negative mode. For example, modes -1 and
            // 25 both report hasLatitude.
            default: {
                final Address address = (Address) ((List) data).get(0);
                List result;
                try {
                    result = ListHelpers.singleton(address.hasLatitude());
                } catch (Throwable throwable) {
                    result = errorResult(throwable);
                }
                callback.reply(result);
                return;
            }
        }
    }

    /** Builds the error reply: code, message and details, or the throwable's class, text and cause with stack trace. */
    private static List errorResult(final Throwable throwable) {
        // For this exception type, its code, message and detail fields become the three items, in
        // that order.
        if (throwable instanceof GeocoderException) {
            final GeocoderException error = (GeocoderException) throwable;
            return Lists.error(new Object[]{error.code, error.message, error.detail});
        }
        // Any other Throwable is described this way, including Errors, since accept catches
        // Throwable. The three items are its simple class name (for example
        // IllegalStateException), its toString text, and one string that joins the cause with the
        // full stack trace.
        return Lists.error(new String[]{
                throwable.getClass().getSimpleName(),
                throwable.toString(),
                TextUtil.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
    }
}

/*
 * Pins down AddressQueryHandler replies on a real Address under Robolectric. A success is a
 * one-item list holding the value, and a failure is a three-item error list. ask builds a fresh
 * handler for each call and collects replies through replies::add.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Address;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressQueryHandlerTest {

    private static Address geocoded() {
        final Address address = new Address(Locale.UK);
        address.setAddressLine(0, "12 Harbour Road");
        address.setAddressLine(1, "Fairport FP1 2AB");
        address.setLocality("Fairport");
        address.setPostalCode("FP1 2AB");
        return address;
    }

    /** Sends data to a handler of the given mode and returns its one reply. */
    private static List<?> ask(final int mode, final Object... data) {
        final List<List<?>> replies = new ArrayList<>();
        new AddressQueryHandler(null, mode).accept(Arrays.asList(data), replies::add);
        // Also catches a handler that replies twice or not at all.
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    @Test
    public void mode0RepliesTheAddressLineAtTheIndex() {
        assertEquals(Collections.singletonList("Fairport FP1 2AB"), ask(0, geocoded(), 1L));
        // Address.getAddressLine returns null past the last set line and throws
        // IllegalArgumentException for a negative index, which gives the null item here and the
        // error reply below.
        assertEquals(Collections.singletonList(null), ask(0, geocoded(), 2L));
        final List<?> error = ask(0, geocoded(), -1L);
        assertEquals(3, error.size());
        assertEquals("IllegalArgumentException", error.get(0));
    }

    @Test
    public void eachModeRepliesItsProperty() {
        assertEquals(Collections.singletonList("Fairport"), ask(8, geocoded()));
        assertEquals(Collections.singletonList(1L), ask(10, geocoded()));
        assertEquals(Collections.singletonList("FP1 2AB"), ask(12, geocoded()));
        assertEquals(Collections.singletonList(false), ask(19, geocoded()));
        final Address located = geocoded();
        // The latitude must be set, since an unset one makes Address.getLatitude throw, as the
        // next test relies on.
        located.setLatitude(56.5);
        assertEquals(Collections.singletonList(56.5), ask(6, located));
        assertEquals(Collections.singletonList(true), ask(-1, located));
    }

    @Test
    public void aFailingGetterRepliesTheErrorList() {
        final List<?> error = ask(6, geocoded());
        assertEquals("IllegalStateException", error.get(0));
        // This matches the exception's toString, which is just the class name when its message is
        // null.
        assertEquals("java.lang.IllegalStateException", error.get(1));
        // Stack frames vary, so only the opening is checked, and the actual text becomes the
        // assertion message.
        assertTrue(String.valueOf(error.get(2)),
                ((String) error.get(2)).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException\n\tat android.location.Address.getLatitude"));

        final Address failing = new Address(Locale.UK) {
            @Override
            public String getLocality() {
                // A GeocoderException takes the other path: its own code, message and detail form
                // the reply in place of the class-name form.
                throw new GeocoderException("UNAVAILABLE", "no geocoder", 503);
            }
        };
        assertEquals(Arrays.asList("UNAVAILABLE", "no geocoder", 503), ask(8, failing));
    }
}

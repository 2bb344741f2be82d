/*
 * Exercises two pieces from main. An AddressQueryHandler gets the same message once per mode, and
 * each reply is printed. Then a ReceiverSuspendLambda runs with a source that keeps its callback
 * and suspends. invoke returns before any value exists, and the last line's resume carries the
 * postal code to the receiver and on to the completion.
 */
package unnamed;

import android.location.Address;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Does the host's part, and no more: sends one geocoded Address to handlers of a few modes and prints each reply,
 * then runs one ReceiverSuspendLambda whose source suspends and is resumed later.
 */
public final class Example {

    public static void main(final String[] args) {
        // Filled the way a geocoder result is: two address lines, a locality, a postal code and no latitude.
        final Address address = new Address(Locale.UK);
        address.setAddressLine(0, "12 Harbour Road");
        address.setAddressLine(1, "Fairport FP1 2AB");
        address.setLocality("Fairport");
        address.setPostalCode("FP1 2AB");
        final List<Object> data = Arrays.asList(address, 1L);
        // Mode 6 asks for the latitude, which is unset, so its reply is the error reply.
        for (final int mode : new int[]{0, 8, 10, 12, 19, 6}) {
            new AddressQueryHandler(null, mode).accept(data, reply -> System.out.println("mode " + mode + " replied " + reply));
        }

        // A one-slot array, since the lambda can capture only effectively final locals yet must
        // keep the callback for the resume below.
        final CoroutineCallback<Object>[] pending = new CoroutineCallback[1];
        final SuspendSource source = (input, callback) -> {
            System.out.println("source asked for " + input + ", suspends");
            pending[0] = callback;
            return CoroutineState.COROUTINE_SUSPENDED;
        };
        final SuspendProcessor receiver = (value, callback) -> {
            System.out.println("receiver got " + value);
            return UnitValue.INSTANCE;
        };
        final Object returned = new ReceiverSuspendLambda(source, null)
                .invoke(receiver, "postal code", result -> System.out.println("completion got " + result));
        System.out.println("invoke returned " + returned);
        pending[0].resumeWith(address.getPostalCode());
    }
}

package unnamed;

/** The geocoder that the host hands to each {@link AddressQueryHandler}. */
public interface AddressApi {
}

/*
 * The host's (Robolectric's) answer to "is this text an IP address?" (libcore.net.InetAddressUtils,
 * behind android.net.InetAddresses.isNumericAddress), made to answer as a phone does. Robolectric's
 * own shadow resolves the text with InetAddress.getByName, so that every host name that resolves
 * counts as an IP address; a phone parses the text and looks nothing up. The object-store SDK asks
 * this of its endpoint's host to choose how it addresses a bucket. Registered in
 * robolectric.properties.
 */
package hostshadows;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class ShadowNumericAddress {

    /**
     * Returns the address for an IPv4 or IPv6 literal and null for anything else, including null,
     * so a host name never becomes an address.
     */
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null) {
            return null;
        }
        // Square brackets around an IPv6 literal, as in a URL host, are removed before the checks.
        String a = address.startsWith("[") && address.endsWith("]") ? address.substring(1, address.length() - 1) : address;
        // IPv4 is four dot-separated groups of one to three digits. IPv6 needs at least one colon
        // and only hex digits, colons and dots, with an optional %zone, so a plain number never
        // counts as IPv6.
        boolean v4 = a.matches("\\d{1,3}(\\.\\d{1,3}){3}");
        boolean v6 = a.contains(":") && a.matches("[0-9A-Fa-f:.]+(%\\w+)?");
        if (!v4 && !v6) {
            return null;
        }
        try {
            // a literal: parsed, not looked up
            return InetAddress.getByName(a);
        } catch (UnknownHostException e) {
            // Text of the right shape that getByName still rejects counts as not numeric.
            return null;
        }
    }
}

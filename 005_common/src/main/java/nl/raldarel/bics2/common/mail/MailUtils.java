/*
 * Checks the rough shape of a mail address with one precompiled pattern.
 */
package nl.raldarel.bics2.common.mail;

import java.util.regex.Pattern;

/**
 * Helpers for mail addresses.
 */
public final class MailUtils {

    // A local part, one @ and a domain with at least one dot, without whitespace.
    private static final Pattern EMAIL_ADDRESS = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+");

    private MailUtils() {
    }

    /**
     * @return true when the address has the form local@domain.tld; null is not valid.
     */
    public static boolean isValidEmailAddress(String address) {
        return address != null && EMAIL_ADDRESS.matcher(address).matches();
    }
}

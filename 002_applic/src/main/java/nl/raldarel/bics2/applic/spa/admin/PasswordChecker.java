/*
 * Static check that a password is 5 to 20 letters or digits: "abc12" passes, while "abc1" and null
 * fail.
 */
package nl.raldarel.bics2.applic.spa.admin;

import com.google.common.base.Strings;

public final class PasswordChecker {

    private PasswordChecker() {
        super();
    }

    public static boolean check(String plainTextPassword) {
        if (Strings.isNullOrEmpty(plainTextPassword)) {
            return false;
        }
        return plainTextPassword.matches("\\p{Alnum}{5,20}");
    }
}

/*
 * Unchecked exception for a user who lacks a role. It keeps the user name and role so a handler
 * can read them back, and the message-only constructor sets both to "unknown".
 */
package nl.raldarel.bics2.applic.spa;

public final class SpaAuthenticationException extends RuntimeException {

    private final String userName;
    private final String role;

    public SpaAuthenticationException(String userName, String role) {
        super("User: " + userName + " is not authorized for role: " + role);

        this.userName = userName;
        this.role = role;
    }

    public SpaAuthenticationException(String message) {
        super(message);

        this.userName = "unknown";
        this.role = "unknown";
    }

    public String getUserName() {
        return userName;
    }

    public String getRole() {
        return role;
    }
}

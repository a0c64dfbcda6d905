package nl.raldarel.bics2.applic.spa.rest.exception;

import jakarta.ws.rs.core.Response;

/**
 * The HTTP statuses of the SPA's own errors. The body of such a response holds the EErrorMessage.
 */
public enum EHttpErrorMessages implements Response.StatusType {
    VALIDATION_ERROR(422, "Validation error"),
    GENERIC_ERROR(400, "Generic error");

    private final int code;
    private final String reason;

    EHttpErrorMessages(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    @Override
    public int getStatusCode() {
        return code;
    }

    @Override
    public Response.Status.Family getFamily() {
        return Response.Status.Family.familyOf(code);
    }

    @Override
    public String getReasonPhrase() {
        return reason;
    }
}

/*
 * Enumerates the reasons the communication layer reports. Each constant carries a fixed English
 * text that getMessage returns, so a constant can serve as the error of a ValidationException. The
 * constants fall into groups: failures of the exchange itself, missing voyage data, missing
 * transport and hull data, missing address and party data, missing person data, and counts too
 * large for a message.
 */
package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.type.IErrorMessage;

/**
 * Errors of the communication layer: failures while sending a message and the reasons a voyage or
 * person list cannot be turned into an ERINOT or PAXLST message.
 */
public enum ECLError implements IErrorMessage {

    /**
     * These concern the exchange with the message service rather than the message content;
     * messageFailed on IEriNotificationHandler takes an ECLError as its reason.
     */
    AUTHENTICATION_FAILED("Authentication at the message service failed."),
    MESSAGE_REJECTED("The message was rejected by the message service."),
    COMMUNICATION_ERROR("Communication with the message service failed."),
    INVALID_MAIL_ADDRESS("The e-mail address is invalid."),
    NO_VOYAGE_ACTIVE("No voyage is active."),

    /**
     * Voyage-level values, each constant naming one field whose absence prevents the message from
     * being built.
     */
    MISSING_ORIGIN("The origin is missing."),
    MISSING_DESTINATION("The destination is missing."),
    MISSING_FIRST_REPORTING_POINT("The first reporting point is missing."),
    MISSING_ARRIVAL_TIME("The arrival time is missing."),
    MISSING_DEPARTURE_TIME("The departure time is missing."),
    MISSING_LOADING_PLACE("The place of loading is missing."),
    MISSING_DISCHARGE_PLACE("The place of discharge is missing."),
    MISSING_CONTAINER_TYPE("The container type is missing."),
    MISSING_CONTAINER_NUMBER("The container number is missing."),
    MISSING_NAMING_VESSEL("The naming vessel is missing."),
    MISSING_NATIONALITY("The nationality is missing."),
    MISSING_NB_PERSONS("The number of persons on board is missing."),
    MISSING_PURPOSE_OF_CALL_VALUES("The purpose of call is missing."),

    /**
     * Type and dimensions of the transport itself.
     */
    MISSING_TRANSPORT_TYPE("The transport type is missing."),
    MISSING_TRANSPORT_LENGTH("The transport length is missing."),
    MISSING_TRANSPORT_WIDTH("The transport width is missing."),
    MISSING_TRANSPORT_TONNAGE("The transport tonnage is missing."),

    /**
     * Identification, type, mode and dimensions of a hull; the code list constant concerns the
     * scheme the hull identification belongs to.
     */
    MISSING_HULL_IDENTIFICATION("The hull identification is missing."),
    MISSING_HULL_CODE_LIST("The code list of the hull identification is missing."),
    MISSING_HULL_NAME("The hull name is missing."),
    MISSING_HULL_TYPE("The hull type is missing."),
    MISSING_HULL_MODE("The hull transport mode is missing."),
    MISSING_HULL_LENGTH("The hull length is missing."),
    MISSING_HULL_WIDTH("The hull width is missing."),

    /**
     * Organizations of each address involved, and the identification and name that a party needs.
     */
    MISSING_SENDER_ADDRESS_ORGANIZATION("The organization of the sender address is missing."),
    MISSING_RECIPIENT_ADDRESS_ORGANIZATION("The organization of the recipient address is missing."),
    MISSING_INVOICE_ADDRESS_ORGANIZATION("The organization of the invoice address is missing."),
    MISSING_AGENT_ADDRESS_ORGANIZATION("The organization of the agent address is missing."),
    MISSING_CAPTAIN_ADDRESS("The captain address is missing."),
    MISSING_CAPTAIN_ADDRESS_ORGANIZATION("The organization of the captain address is missing."),
    MISSING_AUTHORISED_OFFICIAL_ADDRESS_ORGANIZATION("The organization of the authorised official address is missing."),
    MISSING_PARTY_IDENTIFICATION("The identification of a party is missing."),
    MISSING_PARTY_NAME("The name of a party is missing."),

    /**
     * Per-person data, relevant to person lists.
     */
    MISSING_PERSON_SURNAME("The surname of a person is missing."),
    MISSING_PERSON_FIRST_NAME("The first name of a person is missing."),
    MISSING_PERSON_NATIONALITY("The nationality of a person is missing."),
    MISSING_PERSON_DATE_OF_BIRTH("The date of birth of a person is missing."),

    /**
     * Counts above what a message can carry; only the reason is recorded, not the limit or the
     * actual count.
     */
    TOO_MANY_VESSELS("The convoy has too many vessels."),
    TOO_MANY_CONSIGNMENTS("The voyage has too many consignments."),
    TOO_MANY_SERVICE_REQUIREMENTS("There are too many service requirements."),
    TOO_MANY_PURPOSE_OF_CALL_VALUES("There are too many purposes of call."),
    TOO_MANY_HANDLING_INSTRUCTIONS("There are too many handling instructions."),
    TOO_MANY_NATURE_OF_CARGO_VALUES("There are too many nature of cargo values.");

    /**
     * Fixed per constant; ValidationException appends any extra info after this text.
     */
    private final String message;

    ECLError(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}

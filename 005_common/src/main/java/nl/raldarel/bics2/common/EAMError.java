/*
 * Error codes that AM components can return, each constant carrying a fixed English text that
 * getMessage hands back through IErrorMessage. The text is set once in the constructor and never
 * changes. Several codes share the same text, so callers that need to tell errors apart must
 * compare constants, not messages.
 */
package nl.raldarel.bics2.common;

import nl.raldarel.bics2.common.type.IErrorMessage;

/**
 * Enumeration holding error codes which can be returned by AM components
 *
 */
public enum EAMError implements IErrorMessage {

    /**
     * Same text as VOYAGE_REPORTED, so the message alone does not tell which of the two was
     * raised.
     */
    VOYAGE_REPORTING("voyage is being reported"),
    INVALID_FILE_ID("invalid file ID"),
    INVALID_MESSAGE("invalid message ID"),
    INVALID_IMPORT_FILE("invalid import file"),
    USERGROUP_CONTAINS_USERS("user group has logged in users"),
    AUTHENTICATION_FAILED("User authentication failed"),
    GOOD_NOT_ASSIGNED_TO_VESSEL("Good not assigned to a vessel"),
    /**
     * The text ends in a colon and a space with no number after it, so any maximum shown to a user
     * has to be appended by the code that reports this error.
     */
    TOO_MANY_VOYAGES("Too many voyages, maximum allowed: "),
    DUPLICATE_USERNAME("Duplicate username"),
    REPORTING_UNIT_NO_REPORTING_POINT_SET("No reporting point set for message type"),
    /**
     * The VOYAGE_ constants from here to VOYAGE_INTERRUPTED each name one voyage state in their
     * text.
     */
    VOYAGE_PLANNED("voyage is planned"),
    VOYAGE_REPORTED("voyage is being reported"),
    VOYAGE_UNREPORTED("voyage is unreported"),
    VOYAGE_CANCELED("voyage is canceled"),
    VOYAGE_ARCHIVED("voyage is archived"),
    VOYAGE_DELETED("voyage is deleted"),
    VOYAGE_ENDED("voyage is ended"),
    VOYAGE_INTERRUPTED("voyage is interrupted"),
    CONCURRENT_UPDATE_DETECTED("concurrent update detected"),
    NO_ORIGIN_SELECTED("No origin selected for voyage."),
    NO_FIRST_REPORTING_POINT_SELECTED("No first reporting point selected for voyage."),
    NO_HULL_SELECTED("No hull selected for voyage."),
    CARGO_VOYAGE_HAS_NO_INVOICE_ADDRESS("No invoice address set for cargo voyage"),
    CARGO_VOYAGE_DRAUGHT_NOT_SET("Cargo voyage convoy has no draught set"),
    CARGO_VOYAGE_INVALID_DRAUGHT("Cargo voyage convoy has an invalid draught"),
    INVALID_HULL_ID("Invalid hull identification"),
    HULL_NOT_FOUND("Hull not found"),
    TONNAGE_EXCEEDS_CARGO_CAPACITY("Tonnage exceeds maximum cargo capacity"),
    CONVOY_NO_WIDTH_SET("No convoy width set"),
    CONVOY_NO_LENGTH_SET("No convoy length set"),
    /**
     * This and CONVOY_INVALID_WIDTH compare a convoy dimension against the largest ship in it:
     * length against the longest, width against the widest.
     */
    CONVOY_INVALID_LENGTH("Convoy length is shorter than longest ship in the convoy"),
    CONVOY_INVALID_WIDTH("Convoy width is smaller than widest ship in the convoy"),
    VESSEL_INVALID_DRAUGHT("Vessel draught is deeper than max draught"),
    CARGO_VOYAGE_INVALID_SIGNALLING("Cargo voyage signalling is not matching the transport mode of the voyage"),
    CARGO_VOYAGE_NO_SIGNALLING_SET("Cargo voyage signalling is not set"),
    CARGO_VOYAGE_TRANSPORT_TYPE_EXEMPT_FROM_SIGNALLING_NOT_ALLOWED("Cargo voyage transported in a tanker, the option 'Exempt from signalling' is not permitted"),
    CONE_CALCULATION("Error computing signalling"),
    VESSEL_DRAUGHT_NOT_SET("Vessel has no draught set"),
    TOO_MANY_PASSAGEPOINTS("Too many passage points"),
    CONSIGNMENT_LOCATION_ORDER_INCORRECT("Loading location visited after discharge location."),
    CONSIGNMENT_EMPTY("Voyage contains an empty consignment"),
    WAYPOINT_OR_CONSIGNMENT_TIME_MISMATCH("Waypoints visit times in incorrect order."),
    WAYPOINT_ACTIVITY_TIME_MISMATCH("Waypoint activity times incorrect."),
    CARGO_WITHOUT_VESSEL("Cargo detected without a reference to vessels in the voyage"),
    NB_PASSENGERS_INVALID("The number of passengers is invalid"),
    REPORTING_UNIT_NO_PROVIDER_FOUND("No provider found for reporting unit"),
    PROVIDER_MESSAGE_NOT_SUPPORTED("The message type is not supported by the provider"),
    ERASED_REF_DATA("Object contains erased reference data"),
    CANNOT_DELETE_OWN_ACCOUNT("Cannot delete own account"),
    CANNOT_DELETE_LOGGED_IN_ACCOUNT("Cannot delete account for logged in user"),
    EXPORT_XML("Error while exporting to XML format"),
    GENERATE_PDF("Error while generating pdf file."),
    SERVICE_REQ_NO_SERVICE_LOCATION("No service location set for service requirement"),
    NO_FILE_NAME_SET("No file name set"),
    PERSON_NO_SURNAME_SET("No surname set for person"),
    USER_GROUP_EXISTS("User group with the given name does already exists"),
    /**
     * This and the next two constants share one text, so a user sees the same message for the
     * NAMING_VESSEL, ORIGIN and FRP cases; only the constant tells them apart.
     */
    CARGO_VOYAGE_LOCKED_NAMING_VESSEL_WHILE_REPORTED("Edit attempt on locked voyage fields. Cancel the voyage to edit these fields"),
    CARGO_VOYAGE_LOCKED_ORIGIN_WHILE_REPORTED("Edit attempt on locked voyage fields. Cancel the voyage to edit these fields"),
    CARGO_VOYAGE_LOCKED_FRP_WHILE_REPORTED("Edit attempt on locked voyage fields. Cancel the voyage to edit these fields"),
    VOYAGE_NOT_EDITABLE("Not editable due to the reporting status of a related reporting unit"),
    VESSEL_TYPE_NOT_FOUND("Vessel type not found"),
    CONTAINER_TYPE_NOT_FOUND("Container type not found"),
    PACKING_TYPE_NOT_FOUND("Packing type not found"),
    DANGEROUS_GOOD_NOT_FOUND("Dangerous good not found"),
    NON_DANGEROUS_GOOD_NOT_FOUND("Non dangerous good not found"),
    LOCATION_NOT_FOUND("location not found"),
    ADDRESS_NOT_FOUND("Address not found"),
    COUNTRY_NOT_FOUND("Country not found"),
    REPORTING_POINT_NOT_FOUND("Reporting point not found"),
    INVALID_RESPONSE_RECEIVED("Invalid response received"),
    RESPONSE_RECEIVED_FOR_UNKNOWN_MESSAGE("Response received for unknown message"),
    REPORTING_INVALID_ORDER("Invalid activation order"),
    VESSEL_TYPE_NOT_SET("No vessel type set for hull"),
    MISSING_HULL_TYPE("No type set for hull"),
    INVALID_PASSWORD("Password is invalid"),
    INVALID_MAIL_ADDRESS("Invalid email address"),
    MASTER_VOYAGE_INCORRECT_CARGO_INFO("The cargo information contradicts the consigment data"),
    CARGO_VOYAGE_DUPLICATE_STOWAGE_LOCATION("Cargo voyage has more than one container on the same stowage location"),
    /**
     * The semicolon ends the constant list; ordinal() follows declaration order, so inserting a
     * constant before the end shifts the ordinals of all later ones.
     */
    CARGO_VOYAGE_INVALID_CONTAINERS("Cargo voyage has containers with different hull, type or stowage location, but same container ID");

    /**
     * Text given in the constructor; messages keep their own capitalisation and trailing periods,
     * which getMessage returns unchanged.
     */
    private final String message;

    /**
     * Enum constructors are implicitly private; each constant above calls this once when the enum
     * class is initialised.
     */
    private EAMError(final String message) {
        this.message = message;
    }

    /**
     * Returns the stored text verbatim, with no lookup or formatting, so the same constant always
     * gives the same string.
     */
    @Override
    public String getMessage() {
        return message;
    }
}

/*
 * Names the roles an address can take, from captain and crew to cargo sender and vessel owner.
 */
package nl.raldarel.bics2.common.entity.personal;

/**
 * The functions an address can have. Stored comma-separated by constant name.
 */
public enum EAddressFunction {
    CAPTAIN,
    CREW,
    PASSENGER,
    STOWAWAY,
    MESSAGE_SENDER,
    MESSAGE_RECIPIENT,
    AGENT,
    CARGO_SENDER,
    CARGO_RECIPIENT,
    VESSEL_OWNER
}

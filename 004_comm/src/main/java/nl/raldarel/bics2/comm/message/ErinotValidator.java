/*
 * Checks a voyage before an ERINOT is generated from it. validate runs its checks in a fixed
 * order, and check throws a ValidationException with the error of the first one that fails, so
 * each call reports at most one error. The checks cover values that ErinotEdifactGenerator reads
 * without a null test. validateTransport is shared with PAXLST.
 */
package nl.raldarel.bics2.comm.message;

import com.google.common.base.Strings;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.ECLError;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;
import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.Hull;

/**
 * Checks that a voyage has everything an ERINOT needs; the first gap found is thrown.
 */
public final class ErinotValidator {

    /** Repeat limit of the EDIFACT segment groups of vessels and consignments. */
    private static final int MAX_REPEAT = 999;

    private ErinotValidator() {
    }

    /**
     * The order of the checks decides which error is reported: transport and route come first,
     * then the departure time and first reporting point, vessels, consignments with their goods,
     * and last the invoice address. A voyage missing both the origin and a vessel length is
     * rejected with MISSING_ORIGIN.
     */
    public static void validate(final CPCargoVoyage voyage) throws ValidationException {
        validateTransport(voyage);
        // The departure time is written as DTM 133; the arrival time is checked in
        // validateTransport.
        check(voyage.getOrigin().getEtd() != null, ECLError.MISSING_DEPARTURE_TIME);
        check(voyage.entity().getFirstReportingPoint() != null, ECLError.MISSING_FIRST_REPORTING_POINT);
        // The count is checked before the loop, so a convoy of 1000 vessels fails with
        // TOO_MANY_VESSELS even when one of its vessels also lacks data.
        check(voyage.getCPConvoy().getVessels().size() <= MAX_REPEAT, ECLError.TOO_MANY_VESSELS);
        for (final Vessel vessel : voyage.getCPConvoy().getVessels()) {
            validateHull(vessel.getHull());
            // The hull type is read for the equipment segment. Draught and tonnage are not
            // required.
            check(vessel.getHull().getType() != null, ECLError.MISSING_HULL_TYPE);
            check(vessel.getLengthCm() != null, ECLError.MISSING_HULL_LENGTH);
            check(vessel.getWidthCm() != null, ECLError.MISSING_HULL_WIDTH);
        }
        check(voyage.getConsignments().size() <= MAX_REPEAT, ECLError.TOO_MANY_CONSIGNMENTS);
        for (final CPConsignment cpConsignment : voyage.getConsignments()) {
            final Consignment consignment = cpConsignment.entity();
            check(consignment.getLoadingLocation() != null, ECLError.MISSING_LOADING_PLACE);
            check(consignment.getDischargeLocation() != null, ECLError.MISSING_DISCHARGE_PLACE);
            validateParty(consignment.getSenderAddress(), ECLError.MISSING_SENDER_ADDRESS_ORGANIZATION);
            validateParty(consignment.getRecipientAddress(), ECLError.MISSING_RECIPIENT_ADDRESS_ORGANIZATION);
            // Goods items are checked only when they have a container; a goods item without one
            // needs nothing here.
            for (final GoodItem good : cpConsignment.getGoodItems()) {
                if (good.getContainer() != null) {
                    check(!Strings.isNullOrEmpty(good.getContainer().getNumber()), ECLError.MISSING_CONTAINER_NUMBER);
                    check(good.getContainer().getType() != null, ECLError.MISSING_CONTAINER_TYPE);
                }
            }
        }
        // The invoice address is optional; when it is given it needs the same fields as a
        // consignment party.
        validateParty(voyage.entity().getInvoiceAddress(), ECLError.MISSING_INVOICE_ADDRESS_ORGANIZATION);
    }

    /**
     * The route and the naming vessel, which PAXLST needs as well.
     */
    static void validateTransport(final CPCargoVoyage voyage) throws ValidationException {
        check(hasLocation(voyage.getOrigin()), ECLError.MISSING_ORIGIN);
        check(hasLocation(voyage.getDestination()), ECLError.MISSING_DESTINATION);
        check(voyage.getDestination().getEta() != null, ECLError.MISSING_ARRIVAL_TIME);
        final Vessel namingVessel = voyage.namingVessel();
        // This check throws before the next line reads the hull, so a missing naming vessel gives
        // MISSING_NAMING_VESSEL and not a NullPointerException.
        check(namingVessel != null, ECLError.MISSING_NAMING_VESSEL);
        validateHull(namingVessel.getHull());
        check(namingVessel.getNationality() != null, ECLError.MISSING_NATIONALITY);
        check(voyage.getCPConvoy().getConvoyType() != null, ECLError.MISSING_TRANSPORT_TYPE);
    }

    /**
     * Identification, code list and name must all be set; an empty string counts as missing for
     * the two text fields.
     */
    private static void validateHull(final Hull hull) throws ValidationException {
        check(!Strings.isNullOrEmpty(hull.getIdentification()), ECLError.MISSING_HULL_IDENTIFICATION);
        check(hull.getCodeList() != null, ECLError.MISSING_HULL_CODE_LIST);
        check(!Strings.isNullOrEmpty(hull.getName()), ECLError.MISSING_HULL_NAME);
    }

    /**
     * An address that is given needs its organization and identification.
     */
    private static void validateParty(final Address address, final ECLError missingOrganization)
            throws ValidationException {
        // A null address passes. A given address is checked for its organization first and its
        // identification second.
        if (address != null) {
            check(!Strings.isNullOrEmpty(address.getOrganization()), missingOrganization);
            check(!Strings.isNullOrEmpty(address.getIdentification()), ECLError.MISSING_PARTY_IDENTIFICATION);
        }
    }

    private static boolean hasLocation(final Waypoint waypoint) {
        return waypoint != null && waypoint.getLocation() != null;
    }

    /**
     * Throws the given error when the condition is false and returns otherwise.
     */
    static void check(final boolean condition, final ECLError error) throws ValidationException {
        if (!condition) {
            throw new ValidationException(error);
        }
    }
}

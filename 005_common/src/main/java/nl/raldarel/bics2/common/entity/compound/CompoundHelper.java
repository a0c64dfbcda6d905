/*
 * Builds a validator for a CPCargoVoyage compound and offers a helper that strips intermediate
 * waypoints from the voyage's file. The validator reads the file's waypoints, the first cargo
 * reporting point and the convoy's vessel hulls when it is constructed. It indexes each waypoint's
 * position by location domain key at that time, so later changes to waypoint locations or convoy
 * vessels are not seen by the order and hull checks. Each check either throws ValidationException
 * with an EAMError code or, for the two time checks, returns false. The checks are independent
 * public methods that callers invoke separately.
 */
package nl.raldarel.bics2.common.entity.compound;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.convoy.ConvoyDimensions;
import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.compound.validator.ICargoVoyageValidator;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.EGoodTransportType;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.personal.ETransportMode;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.voyage.ESignalling;
import nl.raldarel.bics2.common.util.Numbers;

public final class CompoundHelper {

    private CompoundHelper() {
    }

    /**
     * Construction immediately reads the voyage's file, first cargo reporting point and convoy, so
     * the file and convoy must already be set when this is called.
     */
    public static ICargoVoyageValidator createCargoVoyageValidator(CPCargoVoyage cargoVoyage) {
        return new CargoVoyageValidator(cargoVoyage);
    }

    /**
     * Replaces the file's waypoint list with just the origin (if any) and the destination, so
     * every waypoint in between is dropped. The origin is read through the file's own cargo voyage
     * rather than the argument.
     */
    public static void removeAllPassagePoints(CPCargoVoyage cpCargoVoyage) {
        CPBicsFile file = cpCargoVoyage.getFile();

        List<Waypoint> result = new ArrayList<>();
        Waypoint origin = file.getCPCargoVoyage().getOrigin();
        if (origin != null) {
            result.add(origin);
        }
        result.add(file.getDestination());
        file.setWaypoints(result);
    }

    private static final class CargoVoyageValidator implements ICargoVoyageValidator {

        /**
         * validatePassagePoints allows up to 5 passage points; 6 is rejected.
         */
        private static final int MAX_NUM_PASSAGE_POINTS = 5;
        /**
         * Limit in centimetres for both the convoy draught and each vessel's actual draught: 9999
         * passes and 10000 fails.
         */
        private static final int MAX_DRAUGHT_CM = 9999;

        private final Collection<Waypoint> waypoints;
        private final Collection<Hull> hulls;
        /**
         * Maps location domain key to waypoint position. If two waypoints share a location, the
         * one iterated last wins.
         */
        private final Map<String, Integer> locationPositions = new HashMap<>();

        private final ReportingPoint frp;
        private final CPCargoVoyage cpCargoVoyage;

        private CargoVoyageValidator(CPCargoVoyage cargoVoyage) {
            this.cpCargoVoyage = cargoVoyage;
            this.waypoints = cargoVoyage.getFile().getWaypoints();
            this.frp = cargoVoyage.getFirstCargoReportingPoint();
            // Waypoints without a location are skipped, so they never take part in the
            // loading/discharge order check.
            for (Waypoint waypoint : this.waypoints) {
                Location location = waypoint.getLocation();
                if (location == null) {
                    continue;
                }
                this.locationPositions.put(location.getDomainKey(), waypoint.getPosition());
            }
            this.hulls = new ArrayList<>();
            // Only emptiness of this list is checked, in validateMinimalDataPresent.
            for (Vessel vessel : cargoVoyage.getCPConvoy().getVessels()) {
                this.hulls.add(vessel.getHull());
            }
        }

        @Override
        public void validateMinimalDataPresent() throws ValidationException {
            // An empty waypoint list means no origin was chosen, hence this error code.
            if (this.waypoints.isEmpty()) {
                throw new ValidationException(EAMError.NO_ORIGIN_SELECTED);
            }
            if (this.frp == null) {
                throw new ValidationException(EAMError.NO_FIRST_REPORTING_POINT_SELECTED);
            }
            if (this.hulls.isEmpty()) {
                throw new ValidationException(EAMError.NO_HULL_SELECTED);
            }
        }

        @Override
        public void validate(CPConsignment cpConsignment) throws ValidationException {
            Consignment consignment = cpConsignment.entity();
            // Location order is checked before emptiness, so a misordered empty consignment
            // reports the order error. Both locations must be non-null because their domain keys
            // are read.
            validateLocations(consignment.getLoadingLocation(), consignment.getDischargeLocation());

            if (cpConsignment.getGoodItems().isEmpty()) {
                throw new ValidationException(EAMError.CONSIGNMENT_EMPTY);
            }
        }

        private void validateLocations(Location loadingLoc, Location dischargeLoc) throws ValidationException {
            Integer loadingPos = locationPositions.get(loadingLoc.getDomainKey());
            Integer dischargePos = locationPositions.get(dischargeLoc.getDomainKey());

            // A location that is not on the route passes silently. Loading at position 3 with
            // discharge at 1 fails. Equal positions pass.
            if (loadingPos == null || dischargePos == null) {
                return;
            }
            if (loadingPos > dischargePos) {
                throw new ValidationException(EAMError.CONSIGNMENT_LOCATION_ORDER_INCORRECT);
            }
        }

        @Override
        public boolean validateTimes(CPConsignment consignment) {
            OffsetDateTime loadingDateTime = consignment.entity().getLoadingDateTime();
            OffsetDateTime dischargeDateTime = consignment.entity().getDischargeDateTime();
            // A missing time counts as valid. Only loading strictly after discharge fails, so
            // equal times pass.
            if (loadingDateTime == null || dischargeDateTime == null) {
                return true;
            }
            return !loadingDateTime.isAfter(dischargeDateTime);
        }
        
        @Override
        public boolean validateWaypointTimes() throws ValidationException {
            if (this.waypoints.isEmpty()) {
                return true;
            }
            // ETA then ETD of each waypoint are collected in iteration order, skipping nulls. For
            // example, waypoint 1 with ETD 10:00 followed by waypoint 2 with ETA 09:00 returns
            // false. Equal neighbouring times are allowed by isOrdered.
            List<OffsetDateTime> times = new ArrayList<>();
            for (Waypoint wp : this.waypoints) {
                // An inverted activity period throws immediately instead of contributing to the
                // boolean result.
                validateActivityPeriod(wp);
                if(wp.getEta() != null)
                    times.add(wp.getEta());
                if(wp.getEtd() != null)
                    times.add(wp.getEtd());
            }
            return Ordering.natural().isOrdered(times);
        }
        
        private static void validateActivityPeriod(Waypoint wp) throws ValidationException {
            OffsetDateTime activityPeriodStart = wp.getActivityPeriodStart();
            OffsetDateTime activityPeriodEnd = wp.getActivityPeriodEnd();
            // The check applies only when both bounds are set. An end equal to the start is
            // accepted.
            if(activityPeriodStart != null && activityPeriodEnd != null && activityPeriodEnd.isBefore(activityPeriodStart)) {
                throw new ValidationException(EAMError.WAYPOINT_ACTIVITY_TIME_MISMATCH);
            }
        }

        private static Location getOrigin(CPCargoVoyage cpCargoVoyage) {
            return cpCargoVoyage.getOrigin().getLocation();
        }

        private static boolean domainKeyEquals(DomainEntity first, DomainEntity second) {
            // Both entities must be non-null, since their domain keys are dereferenced.
            return first.getDomainKey().compareTo(second.getDomainKey()) == 0;
        }

        private static Hull getNamingHull(CPCargoVoyage cpCargoVoyage) {
            return cpCargoVoyage.namingVessel().getHull();
        }

        private static ReportingPoint getFirstReportingPoint(CPCargoVoyage cpCargoVoyage) {
            return cpCargoVoyage.getFirstCargoReportingPoint();
        }

        @Override
        public void validateLockedFields(CPCargoVoyage existingVoyage) throws ValidationException {
            // With no stored voyage, for example a new one, there is nothing locked to compare
            // against.
            if (existingVoyage == null) {
                return;
            }
            // Once the file is no longer PLANNED, the naming vessel's hull is locked. Origin and
            // first reporting point are locked separately once the stored voyage is reported, so a
            // reported voyage in a non-planned file checks all three, naming hull first.
            if (existingVoyage.getFile().getFileStatus() != EFileStatus.PLANNED) {
                if (!domainKeyEquals(getNamingHull(this.cpCargoVoyage), getNamingHull(existingVoyage))) {
                    throw new ValidationException(EAMError.CARGO_VOYAGE_LOCKED_NAMING_VESSEL_WHILE_REPORTED);
                }
            }
            if (existingVoyage.getOperationalStatus().isReported()) {
                if (!domainKeyEquals(getOrigin(this.cpCargoVoyage), getOrigin(existingVoyage))) {
                    throw new ValidationException(EAMError.CARGO_VOYAGE_LOCKED_ORIGIN_WHILE_REPORTED);
                }
                if (!domainKeyEquals(getFirstReportingPoint(this.cpCargoVoyage), getFirstReportingPoint(existingVoyage))) {
                    throw new ValidationException(EAMError.CARGO_VOYAGE_LOCKED_FRP_WHILE_REPORTED);
                }
            }
        }

        @Override
        public void validateVesselCargo() throws ValidationException {
            // Each hull returned for a consignment must resolve to a vessel of this voyage. The
            // error carries the first unmatched hull's name.
            for (CPConsignment consignment : this.cpCargoVoyage.getConsignments()) {
                for (Hull hull : CPConsignment.getHulls(consignment)) {
                    if (this.cpCargoVoyage.getVesselForHull(hull) == null) {
                        throw new ValidationException(EAMError.CARGO_WITHOUT_VESSEL, hull.getName());
                    }
                }
            }
        }

        @Override
        public void validateVoyageDetails() throws ValidationException {
            CargoVoyage cv = this.cpCargoVoyage.entity();
            // Missing passengers count as 0, and missing persons defaults to the passenger count.
            // So only explicit values like 5 passengers and 3 persons fail, while 5 passengers
            // with no person count pass.
            int nbPassengers = MoreObjects.firstNonNull(cv.getNbPassengers(), 0);
            int nbPersons = MoreObjects.firstNonNull(cv.getNbPersons(), nbPassengers);
            if (nbPassengers > nbPersons) {
                throw new ValidationException(EAMError.NB_PASSENGERS_INVALID);
            }
        }

        @Override
        public void validatePassagePoints() throws ValidationException {
            // Counts the voyage's passage points, not all waypoints.
            if (this.cpCargoVoyage.getPassagePoints().size() > MAX_NUM_PASSAGE_POINTS) {
                throw new ValidationException(EAMError.TOO_MANY_PASSAGEPOINTS);
            }
        }

        @Override
        public void validateTankerSignalling(CPCargoVoyage cpCargoVoyage) throws ValidationException {
            // Uses the parameter rather than the voyage given at construction. Only a good item
            // that is tanker transport, dangerous and signalling-exempt trips the error. An exempt
            // non-dangerous tanker item passes.
            boolean hasWrongGoods = cpCargoVoyage.getConsignments().stream()
              .flatMap(c -> c.getGoodItems().stream())
              .filter(g -> EGoodTransportType.TANKER.equals(g.getTransportType()))
              .filter(GoodItem::isDangerousGood)
              .anyMatch(GoodItem::isExemptFromSignalling);

            if (hasWrongGoods) {
                throw new ValidationException(EAMError.CARGO_VOYAGE_TRANSPORT_TYPE_EXEMPT_FROM_SIGNALLING_NOT_ALLOWED);
            }
        }

        @Override
        public void validateConvoyDimensions() throws ValidationException {
            String voyageId = this.cpCargoVoyage.entity().getNumber();
            CPConvoy cpConvoy = this.cpCargoVoyage.getCPConvoy();
            ConvoyDimensions dimensions = cpConvoy.getDimensions();
            // Each dimension goes through Numbers.zeroToNull before the presence check, with its
            // own error code and the voyage number as extra info. They are checked in the order
            // width, length, draught.
            int convoyWidth = checkPresent(Numbers.zeroToNull(dimensions.getWidthCm()), EAMError.CONVOY_NO_WIDTH_SET, voyageId).intValue();
            int convoyLength = checkPresent(Numbers.zeroToNull(dimensions.getLengthCm()), EAMError.CONVOY_NO_LENGTH_SET, voyageId).intValue();
            int convoyDraught = checkPresent(Numbers.zeroToNull(dimensions.getDraughtCm()), EAMError.CARGO_VOYAGE_DRAUGHT_NOT_SET, voyageId).intValue();
            if (convoyDraught > MAX_DRAUGHT_CM) {
                throw new ValidationException(EAMError.CARGO_VOYAGE_INVALID_DRAUGHT);
            }

            // Vessel length and width must not exceed the convoy's. For example, convoy length
            // 11000 cm with a 11500 cm vessel fails. Missing vessel dimensions are skipped, and
            // vessel draught is compared with the fixed limit, not the convoy draught.
            for (Vessel vessel : cpConvoy.getVessels()) {
                Integer vesselLengthCm = vessel.getLengthCm();
                if (vesselLengthCm != null && vesselLengthCm > convoyLength) {
                    throw new ValidationException(EAMError.CONVOY_INVALID_LENGTH);
                }
                Integer vesselWidthCm = vessel.getWidthCm();
                if (vesselWidthCm != null && vesselWidthCm > convoyWidth) {
                    throw new ValidationException(EAMError.CONVOY_INVALID_WIDTH);
                }
                Integer vesselDraughtCm = vessel.getActualDraughtCm();
                if (vesselDraughtCm != null && vesselDraughtCm > MAX_DRAUGHT_CM) {
                    throw new ValidationException(EAMError.VESSEL_INVALID_DRAUGHT);
                }
            }
        }

        @Override
        public void validateSignalling() throws ValidationException {
            CargoVoyage cargoVoyage = this.cpCargoVoyage.entity();
            // No signalling means no restriction on transport mode.
            final ETransportMode allowedTransportMode = cargoVoyage.getSignalling() == null ? null : getAllowedTransportModeForSignalling(cargoVoyage.getSignalling());
            if (allowedTransportMode != null && allowedTransportMode != cargoVoyage.getTransportMode()) {
                throw new ValidationException(EAMError.CARGO_VOYAGE_INVALID_SIGNALLING);
            }
        }

        private static ETransportMode getAllowedTransportModeForSignalling(ESignalling s) {
            // Cones require inland transport and the B flag requires marine. Any other value maps
            // to null, which accepts every transport mode.
            switch (s) {
                case CONES_1:
                case CONES_2:
                case CONES_3:
                    return ETransportMode.INLAND;
                case B_FLAG:
                    return ETransportMode.MARINE;
                default:
                    return null;
            }
        }

        /**
         * Returns the value unchanged so callers can unbox it inline. additionalInfo is passed
         * through to the exception.
         */
        private static <T> T checkPresent(T value, EAMError amError, Serializable... additionalInfo) throws ValidationException {
            if (value == null) {
                throw new ValidationException(amError, additionalInfo);
            }
            return value;
        }
    }
}

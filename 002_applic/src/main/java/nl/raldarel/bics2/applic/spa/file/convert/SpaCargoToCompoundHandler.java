/*
 * Builds persisted file entities from the API model of a cargo declaration: consignments with
 * their good items and containers, voyage administrative data, container count matrices, and the
 * vessels of either a convoy or a single vessel. Every referenced object (location, address, hull,
 * goods, packing, container and vessel types) is resolved through the injected
 * SpaToReferenceConverter, whose ValidationException passes straight to the caller.
 * createConsignment uses the file's waypoints to fill loading and discharge times the API leaves
 * empty. fillConvoy builds its vessel list with getVessels and then adjusts it, and getSeagoing
 * relies on getNamingHull to choose the hull whose transport mode decides the result.
 */
package nl.raldarel.bics2.applic.spa.file.convert;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.api.model.AdministrativeDetails;
import nl.raldarel.bics2.api.model.Cargo;
import nl.raldarel.bics2.api.model.Consignment;
import nl.raldarel.bics2.api.model.ContainerMatrix;
import nl.raldarel.bics2.api.model.DerivedContainerMatrix;
import nl.raldarel.bics2.api.model.DimensionsOverride;
import nl.raldarel.bics2.api.model.ETransportType;
import nl.raldarel.bics2.api.model.GoodItem;
import nl.raldarel.bics2.api.model.IdObject;
import nl.raldarel.bics2.api.model.SailingUnit;
import nl.raldarel.bics2.applic.spa.referencedata.SpaToReferenceConverter;
import nl.raldarel.bics2.applic.spa.util.SpaParser;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;
import nl.raldarel.bics2.common.entity.compound.CPConvoy;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.Container;
import nl.raldarel.bics2.common.entity.file.ContainerNumbers;
import nl.raldarel.bics2.common.entity.file.Convoy;
import nl.raldarel.bics2.common.entity.file.EGrossWeightType;
import nl.raldarel.bics2.common.entity.file.GrossWeight;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.personal.ETransportMode;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.ContainerType;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.util.DistanceUnitConverter;
import nl.raldarel.bics2.common.util.EDistanceUnit;
import nl.raldarel.bics2.common.util.Numbers;

public final class SpaCargoToCompoundHandler {
    /**
     * Resolves every API reference (IdObject and similar) into its reference-data entity; shared
     * by all instance methods.
     */
    private final SpaToReferenceConverter referenceMapper;

    public SpaCargoToCompoundHandler(SpaToReferenceConverter referenceMapper) {
        this.referenceMapper = referenceMapper;
    }

    /**
     * Creates the consignment entity attached to the file's entity, fills locations, times,
     * addresses and text, then wraps it and adds one good item per API good in list order.
     */
    public CPConsignment createConsignment(CPBicsFile cpFile, Consignment spaConsignment) throws ValidationException {
        nl.raldarel.bics2.common.entity.file.Consignment consignment = new nl.raldarel.bics2.common.entity.file.Consignment(cpFile.entity());

        Location loadingLocation = referenceMapper.getLocation(spaConsignment.getLoading());
        consignment.setLoadingLocation(loadingLocation);
        OffsetDateTime loadingDateTime = SpaParser.fromDateAndTimeString(spaConsignment.getLoadingDate(), spaConsignment.getLoadingTime());
        // When the parse yields null, the loading time falls back to the ETD of the file's
        // waypoint at the loading location; with no such waypoint it stays null.
        if (loadingDateTime == null) {
            Waypoint wp = cpFile.getWaypointForLocation(loadingLocation);
            loadingDateTime = wp == null ? null : wp.getEtd();
        }
        consignment.setLoadingDateTime(loadingDateTime);

        Location dischargeLocation = referenceMapper.getLocation(spaConsignment.getDischarge());
        consignment.setDischargeLocation(dischargeLocation);
        OffsetDateTime dischargeDateTime = SpaParser.fromDateAndTimeString(spaConsignment.getDischargeDate(), spaConsignment.getDischargeTime());
        // Same fallback as loading, but taking the waypoint's ETA, since discharge is an arrival.
        if (dischargeDateTime == null) {
            Waypoint wp = cpFile.getWaypointForLocation(dischargeLocation);
            dischargeDateTime = wp == null ? null : wp.getEta();
        }
        consignment.setDischargeDateTime(dischargeDateTime);

        IdObject sender = spaConsignment.getSender();
        consignment.setSenderAddress(referenceMapper.getAddress(sender));
        IdObject recipient = spaConsignment.getRecipient();
        consignment.setRecipientAddress(referenceMapper.getAddress(recipient));

        consignment.setRemarks(spaConsignment.getRemarks());
        consignment.setIdentification(spaConsignment.getIdentification());

        CPConsignment cpConsignment = new CPConsignment(consignment);
        // Every good must name a hull; the first one without it aborts with
        // GOOD_NOT_ASSIGNED_TO_VESSEL carrying the good's name, and no consignment is returned.
        for (GoodItem spaGood : spaConsignment.getGoods()) {
            IdObject spaHull = spaGood.getHull();
            if (spaHull == null) {
                throw new ValidationException(EAMError.GOOD_NOT_ASSIGNED_TO_VESSEL,
                        new Serializable[]{getName(spaGood)});
            }
            Hull hull = referenceMapper.getHull(spaHull);
            addGood(cpConsignment, spaGood, hull);
        }

        return cpConsignment;
    }

    /**
     * Used only for the error message; reads the name from whichever goods reference the dangerous
     * flag selects.
     */
    private static String getName(GoodItem spaGood) {
        if (spaGood.getDangerous()) {
            return spaGood.getDangerousGood().getName();
        } else {
            return spaGood.getNonDangerousGood().getName();
        }
    }

    /**
     * Builds the entity good item in its dangerous or non-dangerous form, copies the common
     * fields, adds container data only for CONTAINER transport and a tank location only for
     * TANKER, then registers the item on the consignment.
     */
    private void addGood(CPConsignment cpConsignment, GoodItem spaGood, Hull hull) throws ValidationException {
        nl.raldarel.bics2.common.entity.file.GoodItem goodItem;
        if (spaGood.getDangerous()) {
            DangerousGood dangerousGood = referenceMapper.getDangerousGood(spaGood.getDangerousGood());
            goodItem = new nl.raldarel.bics2.common.entity.file.GoodItem(cpConsignment.entity(), dangerousGood);
        } else {
            NonDangerousGood nonDangerousGood = referenceMapper.getNonDangerousGood(spaGood.getNonDangerousGood());
            goodItem = new nl.raldarel.bics2.common.entity.file.GoodItem(cpConsignment.entity(), nonDangerousGood);
        }
        goodItem.setHull(hull);
        goodItem.setExemptFromSignalling(getBooleanFalseForNull(spaGood.getExemptFromSignalling()));
        goodItem.setInertGas(spaGood.getInertGas());
        goodItem.setResidual(getBooleanFalseForNull(spaGood.getResidual()));
        goodItem.setConsignment(cpConsignment.entity());
        goodItem.setAdditionalInfo(spaGood.getAdditionalGoodDescription());
        // Unlike the container gross weight, the good's weight has no null check, so a missing
        // weight fails with a NullPointerException; intValue drops any fraction of a kilogram
        // rather than rounding.
        goodItem.setGrossWeightKg(SpaParser.tonnesToKg(spaGood.getWeightTn().doubleValue()).intValue());
        goodItem.setVolumeM3(spaGood.getVolumeM3());
        goodItem.setInnerPackingType(referenceMapper.getPackingType(spaGood.getPackingType()));
        goodItem.setNbInnerPackages(spaGood.getNumber());
        // The stored transport type comes from TransportTypeMapper, while the two branches below
        // test the raw API value.
        goodItem.setTransportType(TransportTypeMapper.fromSpa(spaGood.getTransportType()));

        if (spaGood.getTransportType() == nl.raldarel.bics2.api.model.ETransportType.CONTAINER) {
            addContainer(goodItem, spaGood);
        }
        if (spaGood.getTransportType() == ETransportType.TANKER) {
            // An empty tank location is stored as null so that blank and absent are treated alike.
            goodItem.setTankLocation(Strings.emptyToNull(spaGood.getTankLocation()));
        }
        cpConsignment.addGoodItem(goodItem);
    }

    /**
     * Treats a null Boolean from the API as false.
     */
    private boolean getBooleanFalseForNull(Boolean bool) {
        return bool != null && bool;
    }

    /**
     * Updates the good item's existing container in place when it has one, otherwise creates a new
     * container from the same API fields; either way it is set back on the item.
     */
    private void addContainer(nl.raldarel.bics2.common.entity.file.GoodItem goodItem, GoodItem spaGood)
            throws ValidationException {
        // Weight and type may each be null when the API leaves them out, so a GrossWeight can hold
        // neither.
        GrossWeight grossWeight = new GrossWeight(getContainerGrossWeight(spaGood), getGrossWeightType(spaGood.getContainerGrossWeightType()));

        Container container = goodItem.getContainer();
        IdObject containerType = spaGood.getContainerType();
        ContainerType type = referenceMapper.getContainerType(containerType);
        if (container != null) {
            container.setType(type);
            container.setNumber(spaGood.getContainerId());
            container.setStowageLocation(spaGood.getContainerStowage());
            container.setGrossWeight(grossWeight);
        } else {
            container = new Container(spaGood.getContainerId(), type, grossWeight, spaGood
                    .getContainerStowage());
        }
        goodItem.setContainer(container);
    }

    /**
     * A missing container weight stays null instead of becoming zero, keeping "not given" apart
     * from a real zero.
     */
    private Integer getContainerGrossWeight(nl.raldarel.bics2.api.model.GoodItem spaGood) {
        if (spaGood.getContainerGrossWeightTn() == null) {
            return null;
        }
        return SpaParser.tonnesToKg(spaGood.getContainerGrossWeightTn()).intValue();
    }

    /**
     * Null stays null; an API constant other than ESTIMATED or VERIFIED throws
     * IllegalArgumentException.
     */
    private EGrossWeightType getGrossWeightType(nl.raldarel.bics2.api.model.EGrossWeightType grossWeightType) {
        if (grossWeightType == null) {
            return null;
        }
        switch (grossWeightType) {
            case ESTIMATED:
                return EGrossWeightType.ESTIMATED;

            case VERIFIED:
                return EGrossWeightType.VERIFIED;

            default:
                throw new IllegalArgumentException("Unknown gross weight type " + grossWeightType);
        }
    }

    /**
     * Copies transport document and voyage number as given and resolves the invoice address
     * through the converter.
     */
    public void fillFromAdminData(CargoVoyage cargoVoyage, AdministrativeDetails administrativeDetails)
            throws ValidationException {
        cargoVoyage.setTransportDocument(administrativeDetails.getTransportDocument());
        cargoVoyage.setNumber(administrativeDetails.getVoyageNumber());
        IdObject address = administrativeDetails.getAddress();
        cargoVoyage.setInvoiceAddress(referenceMapper.getAddress(address));
    }

    /**
     * Sets the vessel list first, then, in single vessel mode, requires exactly one vessel, clears
     * the convoy and applies the dimension overrides to that vessel; in convoy mode the overrides
     * go to the convoy itself.
     */
    public void fillConvoy(CPConvoy cpConvoy, nl.raldarel.bics2.api.model.SailingUnit sailingUnit)
            throws ValidationException {
        Convoy convoy = cpConvoy.entity();
        cpConvoy.setVessels(getVessels(sailingUnit, convoy));
        if (sailingUnit.getIsSingleVesselMode()) {
            List<Vessel> vessels = cpConvoy.getVessels();
            // getVessels returns an empty list when the single vessel or its hull is missing, so
            // that case fails here with IllegalArgumentException.
            Preconditions.checkArgument(vessels.size() == 1, "Expected 1 vessel for single vessel mode, but was " + vessels.size());
            convoy.clear();
            nl.raldarel.bics2.api.model.Vessel spaVessel = sailingUnit.getVessel();
            if (spaVessel != null && spaVessel.getOverride() != null) {
                Vessel vessel = vessels.get(0);
                DimensionsOverride override = spaVessel.getOverride();
                // zeroToNull turns a converted value of 0 into null, so a zero override counts as
                // none; these setters replace the values createVessel already stored, which kept
                // zeros.
                vessel.setOverrideLengthCm(Numbers.zeroToNull(SpaParser.mToCm(override.getLengthM())));
                vessel.setOverrideWidthCm(Numbers.zeroToNull(SpaParser.mToCm(override.getWidthM())));
                vessel.setActualDraughtCm(Numbers.zeroToNull(SpaParser.mToCm(override.getDraughtM())));
                vessel.setActualHeightCm(Numbers.zeroToNull(SpaParser.mToCm(override.getHeightM())));
            }
        } else {
            // In convoy mode the API convoy is expected to be present; it is read without a null
            // check.
            nl.raldarel.bics2.api.model.Convoy spaConvoy = sailingUnit.getConvoy();
            IdObject spaConvoyType = spaConvoy.getConvoyType();
            if (spaConvoyType != null) {
                // The convoy type is optional; when absent the entity keeps whatever type it had.
                convoy.setConvoyType(referenceMapper.getVesselType(spaConvoyType));
            }
            DimensionsOverride override = spaConvoy.getOverride();
            if (override != null) {
                convoy.setOverrideLengthCm(Numbers.zeroToNull(SpaParser.mToCm(override.getLengthM())));
                convoy.setOverrideWidthCm(Numbers.zeroToNull(SpaParser.mToCm(override.getWidthM())));
                convoy.setActualDraughtCm(Numbers.zeroToNull(SpaParser.mToCm(override.getDraughtM())));
                convoy.setActualHeightCm(Numbers.zeroToNull(SpaParser.mToCm(override.getHeightM())));
            }
        }
    }

    /**
     * Copies the API's override and derived container count matrices into the voyage; a missing
     * matrix becomes all-zero counts rather than null, and only the full and empty rows exist for
     * the derived matrix.
     */
    public static void fillContainerMatrix(CargoVoyage cargoVoyage, Cargo cargo) {
        ContainerMatrix spaOverrides = cargo.getContainerMatrix();
        if (spaOverrides != null) {
            cargoVoyage.setEmptyContainerNbsOverride(new ContainerNumbers(spaOverrides.getEmpty2029(), spaOverrides.getEmpty3039(), spaOverrides.getEmpty40em()));
            cargoVoyage.setFullContainerNbsOverride(new ContainerNumbers(spaOverrides.getFull2029(), spaOverrides.getFull3039(), spaOverrides.getFull40em()));
            cargoVoyage.setNoVolumeContainerNbsOverride(new ContainerNumbers(spaOverrides.getNoVolume2029(), spaOverrides.getNoVolume3039(), spaOverrides.getNoVolume40em()));
        } else {
            cargoVoyage.setEmptyContainerNbsOverride(new ContainerNumbers(0, 0, 0));
            cargoVoyage.setFullContainerNbsOverride(new ContainerNumbers(0, 0, 0));
            cargoVoyage.setNoVolumeContainerNbsOverride(new ContainerNumbers(0, 0, 0));
        }

        DerivedContainerMatrix spaDerived = cargo.getDerivedContainerMatrix();
        if (spaDerived != null) {
            cargoVoyage.setFullContainerNbsDerived(new ContainerNumbers(spaDerived.getFull2029(), spaDerived.getFull3039(), spaDerived.getFull40em()));
            cargoVoyage.setEmptyContainerNbsDerived(new ContainerNumbers(spaDerived.getEmpty2029(), spaDerived.getEmpty3039(), spaDerived.getEmpty40em()));
        } else {
            cargoVoyage.setFullContainerNbsDerived(new ContainerNumbers(0, 0, 0));
            cargoVoyage.setEmptyContainerNbsDerived(new ContainerNumbers(0, 0, 0));
        }
    }

    /**
     * Single vessel mode yields zero or one vessel, always marked as naming hull; convoy mode
     * yields one vessel per API vessel in order, each linked to the convoy.
     */
    public List<Vessel> getVessels(SailingUnit sailingUnit, Convoy convoy) throws ValidationException {
        List<Vessel> vessels = new ArrayList<>();
        if (sailingUnit.getIsSingleVesselMode()) {
            nl.raldarel.bics2.api.model.Vessel spaVessel = sailingUnit.getVessel();
            if (spaVessel != null && spaVessel.getHull() != null) {
                Vessel vessel = createVessel(spaVessel, convoy);
                vessel.setNamingHull(true);
                vessels.add(vessel);
            }
        } else {
            nl.raldarel.bics2.api.model.Convoy spaConvoy = sailingUnit.getConvoy();
            String namingVesselHullId = spaConvoy.getNamingVesselHullId();
            for (nl.raldarel.bics2.api.model.Vessel spaVessel : spaConvoy.getVessels()) {
                Vessel vessel = createVessel(spaVessel, convoy);
                vessel.setConvoy(convoy);
                // With no naming hull id, no vessel in the convoy is marked as naming.
                if (namingVesselHullId == null) {
                    vessel.setNamingHull(false);
                } else {
                    // The id is compared with the resolved hull's domain key here, whereas
                    // getNamingHull compares it with the API hull's id.
                    vessel.setNamingHull(namingVesselHullId.equals(vessel.getHull().getDomainKey()));
                }

                vessels.add(vessel);
            }
        }
        return vessels;
    }

    /**
     * Only a naming hull in MARINE mode can make the unit seagoing; then the API flag decides,
     * with null meaning false. For example an inland hull flagged seagoing still returns false.
     */
    public boolean getSeagoing(nl.raldarel.bics2.api.model.SailingUnit sailingUnit) throws ValidationException {
        Hull namingHull = getNamingHull(sailingUnit);
        if (namingHull == null || namingHull.getMode() != ETransportMode.MARINE) {
            return false;
        }

        return sailingUnit.getIsSeagoing() == null ? false : sailingUnit.getIsSeagoing();
    }

    /**
     * Single vessel mode resolves that vessel's hull directly, which requires the vessel to be
     * present; convoy mode returns the first vessel whose API hull id equals the naming hull id,
     * or null when none matches or the id is null.
     */
    public Hull getNamingHull(nl.raldarel.bics2.api.model.SailingUnit sailingUnit) throws ValidationException {
        if (sailingUnit.getIsSingleVesselMode()) {
            return referenceMapper.getHull(sailingUnit.getVessel().getHull());
        } else {
            for (nl.raldarel.bics2.api.model.Vessel spaVessel : sailingUnit.getConvoy().getVessels()) {
                if (spaVessel.getHull().getId().equals(sailingUnit.getConvoy().getNamingVesselHullId())) {
                    return referenceMapper.getHull(spaVessel.getHull());
                }
            }
            return null;
        }
    }

    /**
     * getVessel already converts each override dimension it finds; the four setters below run
     * afterwards and overwrite all four fields with SpaParser's results whenever an override
     * exists.
     */
    private Vessel createVessel(nl.raldarel.bics2.api.model.Vessel spaVessel, Convoy convoy) throws ValidationException {
        Vessel vessel = getVessel(spaVessel, convoy);
        DimensionsOverride override = spaVessel.getOverride();
        if (override != null) {
            vessel.setOverrideLengthCm(SpaParser.mToCm(override.getLengthM()));
            vessel.setOverrideWidthCm(SpaParser.mToCm(override.getWidthM()));
            vessel.setActualHeightCm(SpaParser.mToCm(override.getHeightM()));
            vessel.setActualDraughtCm(SpaParser.mToCm(override.getDraughtM()));
        }
        return vessel;
    }

    /**
     * Resolves the hull, links the convoy, and converts each non-null override dimension from
     * metres to centimetres, casting to int so the fraction is cut off: 3.456 m gives about 345.6
     * cm, stored as 345.
     */
    private Vessel getVessel(nl.raldarel.bics2.api.model.Vessel spaVessel, Convoy convoy) throws ValidationException {
        Vessel vessel = new Vessel();
        vessel.setHull(referenceMapper.getHull(spaVessel.getHull()));
        vessel.setConvoy(convoy);
        DimensionsOverride override = spaVessel.getOverride();
        if (override != null) {
            BigDecimal draughtOverrideM = override.getDraughtM();
            if (draughtOverrideM != null) {
                double draughtCm = DistanceUnitConverter.convert(draughtOverrideM.doubleValue(), EDistanceUnit.M, EDistanceUnit.CM);
                vessel.setActualDraughtCm((int) draughtCm);
            }

            BigDecimal heightOverrideM = override.getHeightM();
            if (heightOverrideM != null) {
                double heightCm = DistanceUnitConverter.convert(heightOverrideM.doubleValue(), EDistanceUnit.M, EDistanceUnit.CM);
                vessel.setActualHeightCm((int) heightCm);
            }

            BigDecimal lengthOverrideM = override.getLengthM();
            if (lengthOverrideM != null) {
                double lengthCm = DistanceUnitConverter.convert(lengthOverrideM.doubleValue(), EDistanceUnit.M, EDistanceUnit.CM);
                vessel.setOverrideLengthCm((int) lengthCm);
            }

            BigDecimal widthOverrideM = override.getWidthM();
            if (widthOverrideM != null) {
                double widthCm = DistanceUnitConverter.convert(widthOverrideM.doubleValue(), EDistanceUnit.M, EDistanceUnit.CM);
                vessel.setOverrideWidthCm((int) widthCm);
            }
        }

        return vessel;
    }
}

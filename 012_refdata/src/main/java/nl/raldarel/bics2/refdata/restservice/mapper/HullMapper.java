/*
 * Builds the REST API Hull model from a personal Hull entity. fromEntity copies scalar fields
 * directly. Related country, address, vessel type and location values, and the enum-like fields,
 * pass through static helpers in this class that return null when their source is null, so those
 * optional links can be absent without failing. The enum-like values are converted by handing
 * their raw value or name to the matching API enum's fromValue.
 */
package nl.raldarel.bics2.refdata.restservice.mapper;

import java.util.List;

import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.referencedata.api.model.EHullTransportSelection;
import nl.raldarel.bics2.referencedata.api.model.EPropulsionSystem;
import nl.raldarel.bics2.referencedata.api.model.ETransportMode;
import nl.raldarel.bics2.referencedata.api.model.Hull;

public final class HullMapper {

    private HullMapper() {

    }

    /**
     * Only the entity itself and its lastModified are dereferenced without a guard, so those two
     * must be non-null; codeList is delegated to EHullCodeMapper.fromEntity.
     */
    public static Hull fromEntity(nl.raldarel.bics2.common.entity.personal.Hull entity) {
        return new Hull()
                .id(entity.getIdentification())
                .codeList(EHullCodeMapper.fromEntity(entity.getCodeList()))
                .mmsi(entity.getMmsi())
                .name(entity.getName())
                .previousName(entity.getPreviousName())
                .nationality(getUNCountryCode(entity.getNationality()))
                .previousNationality(getUNCountryCode(entity.getPreviousNationality()))
                .addressId(getAddressId(entity.getOwnerAddress()))
                .type(getRpssId(entity.getType()))
                .mode(getTransportMode(entity))
                .lengthCm(entity.getLengthCm())
                .widthCm(entity.getWidthCm())
                .maxDraughtCm(entity.getMaxDraughtCm())
                .heightCm(entity.getHeightCm())
                .cargoCapacityKg(entity.getCargoCapacityKg())
                .doubleWalled(entity.isDoubleWalled())
                .deadWeightKg(entity.getDeadWeightKg())
                .lengthBowToBridgeCm(entity.getLengthBowToBridgeCm())
                .callSign(entity.getCallSign())
                .placeOfRegistration(getNameLocal(entity.getPlaceOfRegistration()))
                .dateOfRegistration(getDateOfRegistration(entity))
                .lastModified(entity.getLastModified().toInstant().toEpochMilli())
                .transportSelection(getTransportSelection(entity))
                .totalPower(entity.getTotalPower())
                .propulsionSystems(getPropulsionSystems(entity));
    }

    /**
     * Nationality and previous nationality are reduced to the UN country code string, or null when
     * no country is set.
     */
    private static String getUNCountryCode(Country entity) {
        return (entity != null) ? entity.getUNCountryCode() : null;
    }

    /**
     * Uses the date value's own toString() for the API string; an absent date stays null rather
     * than becoming text.
     */
    private static String getDateOfRegistration(nl.raldarel.bics2.common.entity.personal.Hull entity) {
        return entity.getDateOfRegistration() == null ? null : entity.getDateOfRegistration().toString();
    }

    /**
     * Place of registration is exposed only by its local name, and is null when no location is
     * linked.
     */
    public static String getNameLocal(Location location) {
        return (location != null) ? location.getNameLocal() : null;
    }

    /**
     * The owner address is referenced by its identification only, not embedded.
     */
    public static String getAddressId(Address address) {
        return (address != null) ? address.getIdentification() : null;
    }

    /**
     * The vessel type is referenced by its rpssId, and is null when the hull has no type.
     */
    public static String getRpssId(VesselType type) {
        return (type != null) ? type.getRpssId() : null;
    }

    /**
     * Converts by raw value rather than by enum name, so the entity's raw values are what
     * ETransportMode.fromValue receives.
     */
    public static ETransportMode getTransportMode(nl.raldarel.bics2.common.entity.personal.Hull hull) {
        return hull.getMode() == null
                ? null
                : ETransportMode.fromValue(hull.getMode().getRawValue());
    }

    /**
     * Uses the same raw-value conversion as the transport mode, applied to the hull's transport
     * selection; null stays null.
     */
    public static EHullTransportSelection getTransportSelection(nl.raldarel.bics2.common.entity.personal.Hull hull) {
        return hull.getTransportSelection() == null
                ? null
                : EHullTransportSelection.fromValue(hull.getTransportSelection().getRawValue());
    }

    /**
     * Unlike the raw-value helpers, this one matches by each element's name(), so the entity
     * constant names are what EPropulsionSystem.fromValue receives.
     */
    public static List<EPropulsionSystem> getPropulsionSystems(nl.raldarel.bics2.common.entity.personal.Hull hull) {
        if (hull.getPropulsionSystems() == null) {
            return null;
        }
        // Stream.toList yields an unmodifiable list; a null element in the source collection would
        // throw when name() is called on it.
        List<EPropulsionSystem> propulsionSystems = hull.getPropulsionSystems().stream()
                .map(propulsionSystem -> EPropulsionSystem.fromValue(propulsionSystem.name()))
                .toList();
        // An empty list is reported as absent
        return propulsionSystems.isEmpty() ? null : propulsionSystems;
    }

}

/*
 * Builds the XML hull element from a Hull entity for the v23 export. createHull copies identity,
 * dimensions and registration data field by field. It relies on the shared ExportSupport for the
 * hull type name and for the country and location elements, so those names follow the export
 * language and length limits. The caller decides through namingHull which hull is marked as the
 * main one.
 */
package nl.raldarel.bics2.applic.io.bicsxml.transform.v23;

import java.math.BigInteger;
import java.util.Set;

import nl.bics.xml.v23.BXHull;
import nl.raldarel.bics2.applic.io.bicsxml.transform.BXHelper;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.EPropulsionSystem;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.util.type.DateFormatConverter;

class HullExporter {

    private final ExportSupport exportSupport;

    HullExporter(ExportSupport exportSupport) {
        this.exportSupport = exportSupport;
    }

    /**
     * The hull's code list and mode must be non-null, since their raw values are read directly.
     * Type, owner, nationalities and place of registration may be null, and each then leaves its
     * XML field null.
     */
    public BXHull createHull(Hull hull, boolean namingHull) {
        BXHull bxHull = new BXHull();
        bxHull.setHullId(BXHelper.asBigInt(hull.getPrimaryKey()));
        bxHull.setMainHull(namingHull);
        bxHull.setRegNumber(hull.getIdentification());
        bxHull.setRegNrType(hull.getCodeList().getRawValue());
        bxHull.setHullName(hull.getName());
        bxHull.setPreviousHullName(hull.getPreviousName());
        bxHull.setMMSI(hull.getMmsi());
        bxHull.setMode(hull.getMode().getRawValue());
        bxHull.setCallSign(hull.getCallSign());
        bxHull.setHullType(hull.getType() != null ? hull.getType().getRpssId() : null);
        bxHull.setHullTypeName(hull.getType() != null ? exportSupport.getName(hull.getType()) : null);
        // The owner is written as a reference to its address primary key rather than as an
        // embedded address.
        bxHull.setOwnerId(getAddressIdIfExists(hull.getOwnerAddress()));
        // Dead weight and cargo capacity are kept in kilograms and converted with BXHelper.asInt,
        // and the cargo capacity is written as the gross tonnage field. Lengths, width, draught
        // and height are passed on as stored in centimetres.
        bxHull.setDeadWeight(BXHelper.asInt(hull.getDeadWeightKg()));
        bxHull.setGrossTonnage(BXHelper.asInt(hull.getCargoCapacityKg()));
        bxHull.setLength(hull.getLengthCm());
        bxHull.setWidth(hull.getWidthCm());
        bxHull.setMaxDraught(hull.getMaxDraughtCm());
        bxHull.setHeight(hull.getHeightCm());
        bxHull.setLengthBowToBridge(hull.getLengthBowToBridgeCm());
        bxHull.setDoubleWalled(hull.isDoubleWalled());
        bxHull.setNationality(exportSupport.createCountryType(hull.getNationality()));
        bxHull.setPreviousNationality(exportSupport.createCountryType(hull.getPreviousNationality()));
        bxHull.setPlaceOfRegistration(exportSupport.createLocationType(hull.getPlaceOfRegistration()));
        bxHull.setDateOfRegistration(DateFormatConverter.toJavaLocalDate(hull.getDateOfRegistration()));
        bxHull.setTotalPower(hull.getTotalPower());
        bxHull.setAlternativePropulsionSystems(toAlternativePropulsionSystems(hull.getPropulsionSystems()));
        return bxHull;
    }

    private BigInteger getAddressIdIfExists(Address address) {
        return (address != null ? BXHelper.asBigInt(address.getPrimaryKey()) : null);
    }

    /**
     * An empty set gives null. Otherwise each system in the set switches on its own flag, flags of
     * absent systems stay unset, and a value without a case sets nothing.
     */
    private BXHull.AlternativePropulsionSystems toAlternativePropulsionSystems(Set<EPropulsionSystem> propulsionSystems) {
        if (propulsionSystems.isEmpty()) {
            return null;
        }
        BXHull.AlternativePropulsionSystems alternativeFPropulsionSystem = new BXHull.AlternativePropulsionSystems();
        for (EPropulsionSystem propulsionSystem : propulsionSystems) {
            switch (propulsionSystem) {
                case LNG:
                    alternativeFPropulsionSystem.setLNG(true);
                    break;
                case CNG:
                    alternativeFPropulsionSystem.setCNG(true);
                    break;
                case MET:
                    alternativeFPropulsionSystem.setMET(true);
                    break;
                case CH2:
                    alternativeFPropulsionSystem.setCH2(true);
                    break;
                case LH2:
                    alternativeFPropulsionSystem.setLH2(true);
                    break;
                case BAT:
                    alternativeFPropulsionSystem.setBAT(true);
                    break;
            }
        }
        return alternativeFPropulsionSystem;
    }
    
}

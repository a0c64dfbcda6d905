/*
 * Wraps a CargoVoyage entity with a CPConvoy, at most one person extension wrapper per person type
 * and a link back to the owning CPBicsFile. Route data, consignments and the common access
 * reference are not stored here; they are read through the file wrapper and so follow whatever
 * that file currently holds. Vessel totals and hull lookups iterate the convoy's vessels.
 * Reporting units are the voyage entity followed by each person extension entity.
 */
package nl.raldarel.bics2.common.entity.compound;

import com.google.common.base.Preconditions;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.EPersonType;
import nl.raldarel.bics2.common.entity.file.PersonExtension;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.util.type.WeightUnit;

public final class CPCargoVoyage implements IReportingUnitContainer {
    /**
     * Compares the origin waypoints, meaning the first waypoint of each voyage's file, with
     * Waypoint.COMPARATOR.
     */
    public static final Comparator<CPCargoVoyage> COMPARATOR = (o1, o2) -> Waypoint.COMPARATOR.compare(o1.getOrigin(), o2.getOrigin());

    private final CargoVoyage cargoVoyage;
    /**
     * Holds one entry per person type: addPersonExtension keeps an existing entry, while
     * setCPPersonExtentions lets a later entry of the same type replace an earlier one.
     */
    private final Map<EPersonType, CPPersonExtension> cpPersonExtensions = new HashMap<>();
    private final CPConvoy convoy;
    private CPBicsFile cpBicsFile;

    public CPCargoVoyage(CargoVoyage cargoVoyage, CPBicsFile cpBicsFile) {
        this.cargoVoyage = Preconditions.checkNotNull(cargoVoyage);
        this.cpBicsFile = Preconditions.checkNotNull(cpBicsFile);
        // The convoy wrapper is built once, from the entity's convoy and the file's calculator;
        // setFile does not rebuild it.
        this.convoy = new CPConvoy(cargoVoyage.getConvoy(), cpBicsFile.getDimensionCalculator());
    }

    public CargoVoyage entity() {
        return cargoVoyage;
    }

    public Collection<CPConsignment> getConsignments() {
        return cpBicsFile.getConsignments();
    }

    public CPCargoVoyage setVessels(Collection<Vessel> vessels) {
        convoy.setVessels(vessels);
        return this;
    }

    public int getVesselCount() {
        return convoy.getVessels().size();
    }

    public Vessel namingVessel() {
        return convoy.namingVessel();
    }

    public EOperationalStatus getOperationalStatus() {
        return cargoVoyage.getOperationalStatus().getValue();
    }

    public CPPersonExtension addPersonExtension(PersonExtension personExtension) {
        // If the type already has a wrapper, the passed entity is ignored and that wrapper is
        // returned, so adding a second extension of the same type changes nothing.
        CPPersonExtension result = cpPersonExtensions.get(personExtension.getPersonType());
        if (result == null) {
            result = new CPPersonExtension(personExtension, this);
            cpPersonExtensions.put(personExtension.getPersonType(), result);
        }
        return result;
    }

    public CPPersonExtension getCPPersonExtension(EPersonType personType) {
        return cpPersonExtensions.get(personType);
    }

    public List<CPPersonExtension> getCPPersonExtensions() {
        return new ArrayList<>(cpPersonExtensions.values());
    }

    public Long getTotalDeadWeightKg() {
        // One vessel with unknown dead weight makes the whole result null; an empty convoy gives
        // 0.
        long total = 0L;
        for (Vessel vessel : convoy.getVessels()) {
            Long cargoCapacity = vessel.getHull().getDeadWeightKg();
            if (cargoCapacity == null) {
                return null;
            }
            total += cargoCapacity.longValue();
        }
        return total;
    }

    public Integer getTonnage() {
        // Sums cargo capacity the same way before converting to tonnes; hulls of 1,500,000 kg and
        // 500,000 kg sum to 2,000,000 kg, and one null capacity returns null.
        long total = 0L;
        for (Vessel vessel : convoy.getVessels()) {
            Long cargoCapacity = vessel.getHull().getCargoCapacityKg();
            if (cargoCapacity == null) {
                return null;
            }
            total += cargoCapacity.longValue();
        }
        return ((int) WeightUnit.KILOGRAMS.toTonnes(total));
    }

    public CPConvoy getCPConvoy() {
        return convoy;
    }

    public Waypoint getOrigin() {
        return this.cpBicsFile.getOrigin();
    }

    public Waypoint getDestination() {
        return cpBicsFile.getDestination();
    }

    public Collection<Waypoint> getPassagePoints() {
        return cpBicsFile.getPassagePoints();
    }

    public OffsetDateTime getCreationTime() {
        return entity().getCreateDateTime();
    }

    public ReportingPoint getFirstCargoReportingPoint() {
        return entity().getFirstReportingPoint();
    }

    public Vessel getVesselForHull(Hull hull) {
        for (Vessel vessel : convoy.getVessels()) {
            // Matches on the hull domain key rather than object identity, so another Hull instance
            // with the same key finds the vessel; returns null when none matches.
            if (vessel.getHull().getDomainKey().equals(hull.getDomainKey())) {
                return vessel;
            }
        }
        return null;
    }

    public CPBicsFile getFile() {
        return cpBicsFile;
    }

    /**
     * Whether this cargo voyage, its file and its person extensions still allow editing.
     * 
     * @return true if modifiable.
     */
    public boolean isModifiable() {
        if (!getOperationalStatus().canEdit()) {
            return false;
        }
        // The file status only blocks editing when this is the voyage attached to that file; a
        // detached voyage ignores it.
        if (!getFile().getOperationalStatus().canEdit()) {
            if (getFile().getCPCargoVoyage() == this) {
                return false;
            }
        }
        // A single person extension that cannot be edited makes the whole voyage unmodifiable.
        for (CPPersonExtension ext : getCPPersonExtensions()) {
            if (!ext.getOperationalStatus().canEdit()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the file this cargo voyage belongs to.
     * 
     * @param cpBicsFile new file reference.
     */
    void setFile(CPBicsFile cpBicsFile) {
        // Changes only this side of the link; the file's getCPCargoVoyage keeps returning whatever
        // was set on the file.
        this.cpBicsFile = cpBicsFile;
    }

    public String getCommonAccessReference() {
        return cpBicsFile.getCommonAccessReference();
    }

    @Override
    public Collection<ReportingUnitEntity> getReportingUnits() {
        // Builds a new list on each call: the voyage entity first, then the person extension
        // entities in HashMap iteration order, which is not defined.
        Collection<ReportingUnitEntity> entities = new ArrayList<>();
        entities.add(cargoVoyage);
        for (CPPersonExtension cpPersonsExtension : getCPPersonExtensions()) {
            entities.add(cpPersonsExtension.entity());
        }
        return entities;
    }

    /**
     * Replaces all person extensions, keyed by their person type.
     * 
     * @param newPersonExtentions the new person extensions to be set.
     */
    public void setCPPersonExtentions(Collection<CPPersonExtension> newPersonExtentions) {
        // Clearing first removes types absent from the argument; for duplicate types, the last one
        // iterated wins.
        cpPersonExtensions.clear();
        for (CPPersonExtension pe : newPersonExtentions) {
            this.cpPersonExtensions.put(pe.entity().getPersonType(), pe);
        }
    }
}

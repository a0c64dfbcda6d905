/*
 * Wraps a BicsFile entity with its sorted waypoints, one cargo voyage wrapper and its consignment
 * wrappers. Waypoints and consignments passed to the setters must reference this exact file
 * instance. setWaypoints renumbers positions in the order given before storing waypoints in a set
 * sorted by Waypoint.COMPARATOR; origin, destination and passage points are read from that set. A
 * cargo voyage is attached once through setCargoVoyage(CargoVoyage) or a createCargoVoyage
 * variant, and its origin must match a location waypoint, so waypoints have to be set first.
 * Status, modifiability and reporting-unit methods dereference the cargo voyage and need it
 * attached before they are called.
 */
package nl.raldarel.bics2.common.entity.compound;

import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import nl.raldarel.bics2.common.convoy.ConvoyDimensionsCalculator;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.technolution.core.Log;

import org.slf4j.Logger;

public final class CPBicsFile implements IReportingUnitContainer {
    private static final Logger LOG = Log.getLogger();
    private final ConvoyDimensionsCalculator convoyDimensionCalculator;
    private final BicsFile file;
    /**
     * Sorted by Waypoint.COMPARATOR rather than insertion order; a waypoint the comparator treats
     * as equal to one already present is dropped by the TreeSet.
     */
    private final NavigableSet<Waypoint> waypoints = new TreeSet<>(Waypoint.COMPARATOR);
    /**
     * Null until a setCargoVoyage or createCargoVoyage call; getFileStatus, getOperationalStatus,
     * isModifiable, getReportingUnits and the primary-key lookups throw NullPointerException while
     * it is null.
     */
    private CPCargoVoyage cpCargoVoyage;
    private final Collection<CPConsignment> consignments = new ArrayList<>();

    public CPBicsFile(BicsFile file, ConvoyDimensionsCalculator cdc, List<Waypoint> waypoints) {
        this.file = file;
        this.convoyDimensionCalculator = cdc;
        // No cargo voyage exists yet at this point, so setWaypoints skips its origin check and
        // only the file-identity and location checks apply.
        setWaypoints(waypoints);
    }

    public BicsFile entity() {
        return file;
    }

    public int getDossierId() {
        return entity().getDossierId();
    }

    /**
     * An ERINOT unit is the cargo voyage itself, found by primary key, and yields null when the
     * key differs. A PAXLST unit is a person extension whose parent voyage is returned. A PAXLST
     * key with no matching extension fails in requireNonNull.
     */
    public CPCargoVoyage getReportingCargoVoyage(ReportingUnitEntity reportingUnit) {
        switch (reportingUnit.getMessageType()) {
        case ERINOT:
            return getCargoVoyage(reportingUnit.getPrimaryKey());
        case PAXLST:
            return Objects.requireNonNull(getPersonExtension(reportingUnit.getPrimaryKey())).getCpCargoVoyage();
        default:
            throw new IllegalArgumentException("Unhandled message type: " + reportingUnit.getMessageType());
        }
    }

    public EFileStatus getFileStatus() {
        return EFileStatus.getFileStatus(cpCargoVoyage.getOperationalStatus());
    }

    public int getVersion() {
        return entity().getEntityVersion();
    }

    public OffsetDateTime getLastModification() {
        return file.getLastModification();
    }

    public void setWaypoints(Collection<Waypoint> waypoints) {
        for (Waypoint wp : waypoints) {
            // Identity comparison, so an equal but distinct BicsFile instance is rejected.
            Preconditions.checkArgument(wp.getFile() == file, "Waypoint assigned to different voyage.");
            Preconditions.checkArgument(wp.getLocation() != null, "Waypoint not assigned to a location");
        }
        // Checks for origin
        boolean found = false;
        // With a cargo voyage attached, the new list must still contain a location waypoint at the
        // voyage origin; with none attached the check is skipped.
        if (cpCargoVoyage != null) {
            Location origin = cpCargoVoyage.entity().getOrigin();
            for (Waypoint wp : Collections2.filter(waypoints, Waypoint.LOCATION_ONLY_PREDICATE)) {
                if (wp.getLocation().equals(origin)) {
                    found = true;
                    break;
                }
            }
        } else {
            found = true;
        }
        // Every check runs before the set is cleared, so a rejected list leaves the current
        // waypoints untouched.
        Preconditions.checkState(found, "No origin waypoint for cargovoyage in new waypoint list.");
        // Update positions
        this.waypoints.clear();
        // Positions follow the argument's iteration order: a list A, B, C gives A position 0, B
        // position 1 and C position 2.
        int i = 0;
        for (Waypoint wp : waypoints) {
            wp.setPosition(i++);
            this.waypoints.add(wp);
        }
    }

    public Set<Waypoint> getWaypoints() {
        // An immutable sorted snapshot, so callers cannot change the internal set and later
        // setWaypoints calls do not alter a set already returned.
        return ImmutableSortedSet.copyOf(Waypoint.COMPARATOR, waypoints);
    }

    public EOperationalStatus getOperationalStatus() {
        return cpCargoVoyage.entity().getOperationalStatus().getValue();
    }

    /**
     * Overwrite all consignments with the new content.
     * 
     * @param consignments consignments to add or replace.
     */
    public void setConsignments(Collection<CPConsignment> consignments) {
        // All consignments are validated before clearing, so one from another file leaves the
        // current list intact.
        for (CPConsignment consignment : consignments) {
            Preconditions.checkArgument(consignment.entity().getFile() == this.file,
                    "Consignment assigned to different voyage.");
        }
        this.consignments.clear();
        this.consignments.addAll(consignments);
    }

    /**
     * Creates a new consignment.
     * 
     * @return new consignment.
     */
    public CPConsignment createConsignment() {
        // Bound to this file and appended directly, so it shows up in getConsignments without a
        // separate set call.
        CPConsignment consignment = new CPConsignment(new Consignment(file));
        this.consignments.add(consignment);
        return consignment;
    }

    public Collection<CPConsignment> getConsignments() {
        return ImmutableList.copyOf(consignments);
    }

    public CPCargoVoyage getCPCargoVoyage() {
        return this.cpCargoVoyage;
    }

    /**
     * Returns the 'in-between' way points.
     * 
     * @return way points, excluding the first and last way point.
     */
    Collection<Waypoint> getPassagePoints() {
        // Filters to location waypoints before dropping the ends, so unlike getOrigin and
        // getDestination, non-location waypoints never count as first or last here.
        return omitFirstAndLast(getLocationWaypoints());
    }

    private static Collection<Waypoint> omitFirstAndLast(Collection<Waypoint> collection) {
        // Two or fewer location waypoints leave nothing in between; with A, B, C, D the result is
        // B and C, the sublist from 1 to 3.
        if (collection.size() <= 2) {
            return Collections.emptyList();
        }
        // The sublist is a view over a fresh ArrayList, so changes to it do not reach the waypoint
        // set.
        return Lists.newArrayList(collection).subList(1, collection.size() - 1);
    }

    public Waypoint getWaypointForLocation(Location location) {
        if (location == null) {
            LOG.debug("Cannot find waypoint for 'null' location.");
            return null;
        }
        // Returns the first location waypoint in comparator order whose location equals the
        // argument, or null when none matches.
        for (Waypoint wp : getLocationWaypoints()) {
            if (wp.getLocation().equals(location)) {
                return wp;
            }
        }
        LOG.debug("Could not find waypoint for location '{}'.", location.getNameLocal());
        return null;
    }

    /**
     * Returns all location waypoints in the file.
     * 
     * @return all locations.
     */
    private Collection<Waypoint> getLocationWaypoints() {
        // Collections2.filter gives a live view rather than a copy, so the result reflects later
        // setWaypoints calls.
        return Collections2.filter(waypoints, Waypoint.LOCATION_ONLY_PREDICATE);
    }

    /**
     * Sets the cargo voyage; fails if a cargo voyage is already set.
     * 
     * @param cargoVoyage cargo voyage to set.
     */
    public CPCargoVoyage setCargoVoyage(CargoVoyage cargoVoyage) {
        // The origin must be set and must match a location waypoint before a second voyage is
        // rejected; the wrapper is created only after every check, so a failure leaves the file
        // unchanged.
        Location voyageOrigin = cargoVoyage.getOrigin();
        if (voyageOrigin == null) {
            throw new IllegalStateException("Cannot add cargo to voyage without origin.");
        }
        if (getWaypointForLocation(voyageOrigin) == null) {
            throw new IllegalStateException("No waypoint found matching origin: " + voyageOrigin.getNameLocal());
        }
        if (this.cpCargoVoyage != null) {
            throw new IllegalStateException("Two cargo voyages.");
        }
        this.cpCargoVoyage = new CPCargoVoyage(cargoVoyage, this);
        return this.cpCargoVoyage;
    }

    /**
     * Unlike the CargoVoyage overload, this replaces any attached voyage and skips the origin and
     * duplicate checks.
     */
    public void setCargoVoyage(CPCargoVoyage cpCargoVoyage) {
        this.cpCargoVoyage = cpCargoVoyage;
    }

    /**
     * Creates a new CargoVoyage with the bicsfile as file and origin from the first waypoint. File should have at least
     * one waypoint attached, problems with other settings (e.g. reporting port) are not asked or validated.
     * 
     * @return created cargo voyage.
     */
    public CPCargoVoyage createCargoVoyage() {
        // Throws IllegalStateException on an empty set. The origin comes from the first waypoint
        // in comparator order, not from the first location-only waypoint, and setCargoVoyage then
        // checks it against the location waypoints.
        Preconditions.checkState(!waypoints.isEmpty());
        CargoVoyage cargoVoyage = new CargoVoyage(file);
        cargoVoyage.setOrigin(waypoints.first().getLocation());
        return setCargoVoyage(cargoVoyage);
    }

    /**
     * Creates a new CargoVoyage with the bicsfile as file and the given origin. Problems with other settings (e.g.
     * reporting port) are not asked or validated.
     * 
     * <p>
     * If there is a problem with the origin, an exception is thrown.
     * 
     * @return created cargo voyage.
     */
    public CPCargoVoyage createCargoVoyage(Location origin) {
        // Iterables.getLast throws NoSuchElementException when there are no location waypoints.
        // For a route A, B, C, origin C is rejected, while A and B pass on to the waypoint check
        // in setCargoVoyage.
        Location destination = Iterables.getLast(getLocationWaypoints()).getLocation();
        Preconditions.checkArgument(!Objects.equals(destination, origin), "Cannot create cargo voyage with an origin equal to its destination.");
        
        CargoVoyage cargoVoyage = new CargoVoyage(file);
        cargoVoyage.setOrigin(origin);
        return setCargoVoyage(cargoVoyage);
    }

    public Waypoint getOrigin() {
        // Origin and destination use the whole sorted set, with null for an empty one.
        return (this.waypoints.isEmpty()) ? null : this.waypoints.first();
    }

    public Waypoint getDestination() {
        return (this.waypoints.isEmpty()) ? null : this.waypoints.last();
    }

    public boolean isModifiable() {
        // Editable only while the voyage status allows editing and no reporting unit, meaning the
        // voyage and each person extension, is in a reporting status.
        if (!getOperationalStatus().canEdit()) {
            return false;
        }
        for (ReportingUnitEntity unit : getReportingUnits()) {
            if (unit.getOperationalStatus().getValue().isReporting()) {
                return false;
            }
        }
        return true;
    }

    public String getCommonAccessReference() {
        return file.getCommonAccessReference();
    }

	public CPCargoVoyage getCargoVoyage(int primaryKey) {
		// A key that does not match the single voyage yields null.
		if (this.cpCargoVoyage.entity().getPrimaryKey() == primaryKey) {
			return this.cpCargoVoyage;
		}
		return null;
	}

	public CPPersonExtension getPersonExtension(int primaryKey) {
		// Searches only the person extensions of the attached voyage and returns the first whose
		// primary key matches, or null.
		for (CPPersonExtension extension : this.cpCargoVoyage.getCPPersonExtensions()) {
			if (extension.entity().getPrimaryKey() == primaryKey) {
				return extension;
			}
		}
		return null;
	}

	@Override
	public Collection<ReportingUnitEntity> getReportingUnits() {
		return cpCargoVoyage.getReportingUnits();
	}

	/**
	 * @return the convoyDimensionCalculator
	 */
	ConvoyDimensionsCalculator getDimensionCalculator() {
		// Passed to each CPCargoVoyage for its CPConvoy, and reused by CompoundCopier for the
		// copied file.
		return convoyDimensionCalculator;
	}
}

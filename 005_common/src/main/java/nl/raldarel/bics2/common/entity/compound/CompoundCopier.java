/*
 * Builds a detached copy of a CPBicsFile, optionally reversing the route and optionally including
 * consignments with their good items. Waypoints are set on the new file before any cargo voyage
 * exists, so setWaypoints skips its origin check. The copied voyage is then attached through the
 * unchecked CPCargoVoyage overload. Entity fields are copied reflectively: static fields, temporal
 * values and BaseEntity references that are not DomainEntity are skipped, and collection contents
 * are appended into the destination's own collections. The voyage copy is reset to PLANNED, and
 * signalling, person counts, emergency number, number and actual draughts are cleared.
 */
package nl.raldarel.bics2.common.entity.compound;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.temporal.Temporal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.persistence.internal.IEntity;
import nl.raldarel.bics2.common.util.entity.EntityHelper;

public final class CompoundCopier {
    private CompoundCopier() {
    }

    public interface ICopyRequest {
        boolean reverse();

        boolean copyCargo();
    }

    public static CPBicsFile copy(CPBicsFile file, final ICopyRequest request) {
        BicsFile copyFile = new BicsFile();
        // Created with no waypoints, so the copies bound to copyFile can be set next while no
        // cargo voyage is attached.
        CPBicsFile copyCpFile = new CPBicsFile(copyFile, file.getDimensionCalculator(), List.of());
        final boolean reverse = request.reverse();
        copyCpFile.setWaypoints(copyWaypoints(file.getWaypoints(), copyFile, reverse));
        copyCpFile.setCargoVoyage(copyCargoVoyage(file.getCPCargoVoyage(), copyCpFile, request));
        // Without copyCargo the copy keeps an empty consignment list.
        if (request.copyCargo()) {
            copyCpFile.setConsignments(copyConsignments(file.getConsignments(), copyFile, reverse));
        }
        return copyCpFile;
    }

    private static Collection<CPConsignment> copyConsignments(Collection<CPConsignment> consignments, BicsFile file, boolean reverse) {
        List<CPConsignment> result = new ArrayList<>();
        for (CPConsignment cpConsignment : consignments) {
            Consignment consignment = cpConsignment.entity();
            Consignment copy = new Consignment(file);
            copyNonEntityFields(consignment, copy);
            if (reverse) {
                // Reversing swaps the loading and discharge locations to match the reversed route.
                copy.setLoadingLocation(consignment.getDischargeLocation());
                copy.setDischargeLocation(consignment.getLoadingLocation());
            }
            CPConsignment copyCp = new CPConsignment(copy);
            copyCp.addGoodItems(copyGoodItems(cpConsignment.getGoodItems(), copy));
            result.add(copyCp);
        }
        return result;
    }

    private static Collection<GoodItem> copyGoodItems(Collection<GoodItem> goodItems, Consignment consignment) {
        List<GoodItem> result = new ArrayList<>();
        for (GoodItem goodItem : goodItems) {
            GoodItem copy = copyGoodItem(goodItem, consignment);
            copyNonEntityFields(goodItem, copy);
            result.add(copy);
        }
        return result;
    }

    private static GoodItem copyGoodItem(GoodItem goodItem, Consignment consignment) {
        // The isDangerousGood flag picks the constructor, which takes either the dangerous or the
        // non-dangerous good; copyGoodItems fills the other fields afterwards.
        if (goodItem.isDangerousGood()) {
            return new GoodItem(consignment, goodItem.getDangerousGood());
        } else {
            return new GoodItem(consignment, goodItem.getNonDangerousGood());
        }
    }

    private static CPCargoVoyage copyCargoVoyage(CPCargoVoyage cpCargoVoyage, CPBicsFile cpFileCopy, final ICopyRequest request) {
        CargoVoyage cargoVoyage = cpCargoVoyage.entity();
        CargoVoyage copy = new CargoVoyage(cpFileCopy.entity());
        copyReportingUnit(cargoVoyage, copy);
        if (request.reverse()) {
            // The reversed origin is the source file's last waypoint, so the source needs at least
            // one waypoint; the first reporting point and its override flag are cleared.
            copy.setOrigin(cpCargoVoyage.getDestination().getLocation());
            copy.setFirstReportingPoint(null);
            copy.setFirstReportingPointOverridden(false);
        }
        copy.setSignalling(null);
        copy.setNbPassengers(null);
        copy.setNbPersons(null);
        copy.setEmergencyPhoneNumber(null);
        copy.setNumber(null);
        eraseRequestedFields(request, copy);
        // Copies the source convoy into the convoy the new CargoVoyage already holds, then clears
        // its actual draught.
        EntityHelper.copyShallow(cargoVoyage.getConvoy(), copy.getConvoy());
        copy.getConvoy().setActualDraughtCm(null);
        // The wrapper wraps copy.getConvoy(), so the copied vessels are set through it afterwards.
        CPCargoVoyage copyCp = new CPCargoVoyage(copy, cpFileCopy);
        copyCp.setVessels(copyVessels(cpCargoVoyage.getCPConvoy().getVessels()));
        return copyCp;
    }

    /**
     * Erases the container numbers when the cargo is not copied.
     * 
     * @param request The copy request
     * @param copy The cargo voyage to erase the data on.
     */
    private static void eraseRequestedFields(ICopyRequest request, CargoVoyage copy) {
        if (!request.copyCargo()) {
            copy.setFullContainerNbsOverride(null);
            copy.setFullContainerNbsDerived(null);
            copy.setEmptyContainerNbsOverride(null);
        }
    }

    private static Collection<Vessel> copyVessels(Collection<Vessel> vessels) {
        List<Vessel> result = new ArrayList<>();
        for (Vessel vessel : vessels) {
            // Vessels get every reflectively copyable field from the source, and then their actual
            // draught is cleared.
            Vessel copy = new Vessel();
            copyNonEntityFields(vessel, copy);
            copy.setActualDraughtCm(null);
            result.add(copy);
        }
        return result;
    }

    private static Collection<Waypoint> copyWaypoints(Collection<Waypoint> waypoints, BicsFile file, boolean reverse) {
        List<Waypoint> result = new ArrayList<>();
        for (Waypoint wp : waypoints) {
            // Each copy keeps the same Location reference but is bound to the new file, which
            // setWaypoints checks by identity.
            Waypoint copy = new Waypoint(file, wp.getLocation());
            copyNonEntityFields(wp, copy);
            result.add(copy);
        }
        if (reverse) {
            // Only the list order flips; setWaypoints then renumbers, so A, B, C becomes C at 0, B
            // at 1 and A at 2.
            Collections.reverse(result);
        }
        return result;
    }

    private static <T extends ReportingUnitEntity> void copyReportingUnit(T source, T destination) {
        copyNonEntityFields(source, destination);
        destination.setCcEmailAddresses(source.getCcEmailAddresses());
        // Every copied reporting unit starts as PLANNED with needsUpdate false, whatever the
        // source status was.
        destination.setOperationalStatus(EOperationalStatus.PLANNED);
        destination.setNeedsUpdate(false);
    }

    private static <S extends IEntity> void copyNonEntityFields(S source, S destination) {
        @SuppressWarnings("unchecked")
        Class<? extends IEntity> clazz = (Class<? extends IEntity>) source.getClass();
        // getDeclaredFields visits only the fields declared on the source's runtime class;
        // inherited fields are not copied.
        for (Field field : clazz.getDeclaredFields()) {
            try {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                // For skipped field types the destination keeps its own values.
                if ((BaseEntity.class.isAssignableFrom(fieldType) && !DomainEntity.class.isAssignableFrom(fieldType))
                    || Temporal.class.isAssignableFrom(fieldType)) {
                    // skip non-domain entities and temporal types
                    continue;
                }
                // Needed to read and write private fields.
                field.setAccessible(true);
                Object sourceValue = field.get(source);
                // Collections are not shared: elements go into the destination's existing
                // collection, which must already be present and modifiable.
                if (Collection.class.isAssignableFrom(fieldType)) {
                    copyCollectionContent(destination, field, sourceValue);
                } else {
                    // Everything else, including DomainEntity references, is assigned by
                    // reference, so the copy shares those objects with the source.
                    field.set(destination, sourceValue);
                }
            } catch (IllegalArgumentException | IllegalAccessException ex) {
                // Reflection failures are rethrown unchecked and name the class and field.
                throw new IllegalStateException(
                    "problem creating copy of class '" + clazz.getSimpleName() + "', field '" + field.getName() + "'.", ex);
            }
        }
    }

    private static <S extends IEntity> void copyCollectionContent(S destination, Field field, Object sourceValue) throws IllegalAccessException {
        @SuppressWarnings("unchecked")
        Collection<? extends Object> destField = (Collection<? extends Object>) field.get(destination);
        @SuppressWarnings("unchecked")
        Collection<? extends Object> sourceField = (Collection<? extends Object>) sourceValue;
        @SuppressWarnings("unchecked")
        Collection<Object> objects = (Collection<Object>) destField;
        // Appends rather than replaces, so content already in the destination collection stays,
        // and element objects are shared with the source.
        objects.addAll(sourceField);
    }
}

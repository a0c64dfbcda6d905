/*
 * Turns an SPA voyage file into a compound BICS file ready for further processing. toCompound
 * either creates a new BicsFile or loads the stored one, then sets its reference language and
 * wraps it in a CPBicsFile. It then adds the waypoints and the cargo voyage in that order. The
 * cargo voyage is either a stored one found by voyage key or a new one. It is filled from admin
 * data, person counts, signalling, reporting point, container matrix, convoy and seagoing flag,
 * and then each consignment is converted. Both DAOs share the one IDataTx given to the
 * constructor.
 */
package nl.raldarel.bics2.applic.spa.file.convert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.api.model.Consignment;
import nl.raldarel.bics2.api.model.ESignalling;
import nl.raldarel.bics2.api.model.IdObject;
import nl.raldarel.bics2.api.model.Via;
import nl.raldarel.bics2.api.model.Voyage;
import nl.raldarel.bics2.api.model.VoyageFile;
import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.applic.persistence.dao.file.BicsFileDao;
import nl.raldarel.bics2.applic.persistence.dao.file.CargoVoyageDao;
import nl.raldarel.bics2.applic.spa.referencedata.SpaToReferenceConverter;
import nl.raldarel.bics2.applic.spa.util.SpaParser;
import nl.raldarel.bics2.applic.validation.AMValidator;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.convoy.ConvoyDimensionsCalculator;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

public final class SpaVoyageFileToCompoundHandler {

    private final BicsFileDao bicsFileDao;
    private final CargoVoyageDao cargoVoyageDao;
    private final SpaToReferenceConverter spaToReferenceConverter;
    private final SpaCargoToCompoundHandler spaCargoHandler;
    private final ConvoyDimensionsCalculator dimensionsCalculator;

    /**
     * The single reference converter is shared with the cargo handler, so locations and reporting
     * points in the voyage and in the consignments are resolved the same way.
     */
    public SpaVoyageFileToCompoundHandler(IDataTx dataTx, IDomainEntityResolver domainEntityResolver, IConfigQueryService configService) {
        this.spaToReferenceConverter = new SpaToReferenceConverter(domainEntityResolver);
        this.spaCargoHandler = new SpaCargoToCompoundHandler(spaToReferenceConverter);
        this.dimensionsCalculator = new ConvoyDimensionsCalculator(configService);
        this.bicsFileDao = new BicsFileDao(dataTx);
        this.cargoVoyageDao = new CargoVoyageDao(dataTx);
    }

    /**
     * An id of 0 gives a new file. Any other id loads the stored file, which is then overwritten
     * with the voyage file's data; an id that matches no stored file is an invalid file ID.
     */
    public CPBicsFile toCompound(VoyageFile voyageFile, ELanguage language) throws ValidationException {

        BicsFile file = getBicsFileEntity(voyageFile);
        return createCPBicsFile(voyageFile, file, language);
    }

    private CPBicsFile createCPBicsFile(VoyageFile voyageFile, BicsFile file, ELanguage language) throws ValidationException {

        // The caller's language is written onto the entity itself, so a loaded file's stored
        // reference language is replaced.
        file.setReferenceLanguage(language);
        CPBicsFile cpFile = new CPBicsFile(file, dimensionsCalculator, List.of());
        // Waypoints must come before the cargo voyage, because the reuse path in getCargoVoyage
        // reads cpFile.getOrigin().
        addWaypoints(cpFile, voyageFile.getVoyage());
        addCargoVoyage(cpFile, voyageFile);
        return cpFile;
    }

    private void addWaypoints(CPBicsFile cpFile, Voyage voyage) throws ValidationException {

        BicsFile file = cpFile.entity();
        Collection<Waypoint> waypoints = new ArrayList<>();

        // The origin is always added first, with its ETD built from separate date and time
        // strings. Its location is not checked for null, unlike the destination.
        waypoints.add(file.createOriginWaypoint(getLocation(voyage.getOrigin()), SpaParser.fromDateAndTimeString(voyage.getEtdDate(), voyage.getEtdTime())));

        for (Via via : voyage.getVias()) {
            Location viaLocation = getLocation(via.getLocation());
            // Passage waypoints keep the order of voyage.getVias() and carry both an ETA and an
            // ETD.
            waypoints.add(file.createPassageWaypoint(viaLocation, SpaParser.fromDateAndTimeString(via.getEtaDate(), via.getEtaTime()), SpaParser.fromDateAndTimeString(via.getEtdDate(), via.getEtdTime())));
        }

        Location destLocation = getLocation(voyage.getDestination());
        // When the destination resolves to no location, the file ends up with no destination
        // waypoint: for example an origin and two vias give three waypoints instead of four.
        if (destLocation != null) {
            waypoints.add(file.createDestinationWaypoint(destLocation, SpaParser.fromDateAndTimeString(voyage.getEtaDate(), voyage.getEtaTime())));
        }
        // The collected list is set in one call, so any waypoints previously held by the compound
        // are replaced.
        cpFile.setWaypoints(waypoints);
    }


    /**
     * Any ValidationException from the converter reaches toCompound's caller unchanged.
     */
    private Location getLocation(IdObject idObject) throws ValidationException {
        return spaToReferenceConverter.getLocation(idObject);
    }

    private void addCargoVoyage(CPBicsFile cpFile, VoyageFile voyageFile) throws ValidationException {

        // The cargo voyage is filled before the consignments are built, and each consignment is
        // created against the same cpFile.
        CPCargoVoyage cpCargoVoyage = getCargoVoyage(cpFile, voyageFile);

        fillCargoVoyage(cpCargoVoyage, voyageFile);

        List<CPConsignment> consignments = new ArrayList<>();
        for (Consignment spaConsignment : voyageFile.getCargo().getConsignments()) {
            consignments.add(spaCargoHandler.createConsignment(cpFile, spaConsignment));
        }
        // The list replaces whatever consignments the compound held; an empty SPA consignment list
        // gives an empty list.
        cpFile.setConsignments(consignments);
    }

    private CPCargoVoyage getCargoVoyage(CPBicsFile cpFile, VoyageFile voyageFile) {

        if (voyageFile.getVoyage().getVoyageKey() != null) {
            // reuse the stored cargo voyage when the voyage already has a key
            CargoVoyage cv = cargoVoyageDao.findByPrimaryKey(voyageFile.getVoyage().getVoyageKey());
            // A stored voyage has its origin overwritten with the file's current origin location,
            // so a changed origin in the SPA data takes effect.
            if (cv != null) {
                cv.setOrigin(cpFile.getOrigin().getLocation());
                return cpFile.setCargoVoyage(cv);
            }
        }
        // Reached both when there is no voyage key and when the key matches no stored voyage.
        return cpFile.createCargoVoyage();
    }

    private void fillCargoVoyage(CPCargoVoyage cpCargoVoyage, VoyageFile voyageFile) throws ValidationException {

        CargoVoyage cargoVoyage = cpCargoVoyage.entity();

        // Admin data is applied first, and the fields set below override anything it might also
        // set on the entity.
        spaCargoHandler.fillFromAdminData(cargoVoyage, voyageFile.getAdmin());
        cargoVoyage.setNbPersons(voyageFile.getPersonCounts().getPersons());
        cargoVoyage.setNbPassengers(voyageFile.getPersonCounts().getPassengers());
        cargoVoyage.setEmergencyPhoneNumber(voyageFile.getEmergencyPhoneNumber());

        ESignalling signalling = voyageFile.getCones();
        cargoVoyage.setSignalling(getSignalling(signalling));

        // The resolved point is passed through AMValidator.checkPresent under error
        // NO_FIRST_REPORTING_POINT_SELECTED before it is stored.
        cargoVoyage.setFirstReportingPoint(
                AMValidator.checkPresent(
                        spaToReferenceConverter.getReportingPoint(voyageFile.getReportingPoint()),
                        EAMError.NO_FIRST_REPORTING_POINT_SELECTED
                ));
        // A null Boolean is treated as false, which avoids a NullPointerException from unboxing.
        cargoVoyage.setFirstReportingPointOverridden(voyageFile.getReportingPointOverridden() == null ? false : voyageFile.getReportingPointOverridden());

        SpaCargoToCompoundHandler.fillContainerMatrix(cargoVoyage, voyageFile.getCargo());
        spaCargoHandler.fillConvoy(cpCargoVoyage.getCPConvoy(), voyageFile.getSailingUnit());
        cargoVoyage.setSeagoing(spaCargoHandler.getSeagoing(voyageFile.getSailingUnit()));
    }

    /**
     * Maps the API signalling enum onto the entity enum of the same constant names. Both null and
     * NOT_APPLICABLE give null, so no signalling is stored, and any constant not listed throws
     * IllegalArgumentException.
     */
    private nl.raldarel.bics2.common.entity.voyage.ESignalling getSignalling(ESignalling signalling) {

        if (signalling == null) {
            return null;
        }
        switch (signalling) {
            case NOT_APPLICABLE:
                return null;
            case CONES_0:
                return nl.raldarel.bics2.common.entity.voyage.ESignalling.CONES_0;
            case CONES_1:
                return nl.raldarel.bics2.common.entity.voyage.ESignalling.CONES_1;
            case CONES_2:
                return nl.raldarel.bics2.common.entity.voyage.ESignalling.CONES_2;
            case CONES_3:
                return nl.raldarel.bics2.common.entity.voyage.ESignalling.CONES_3;
            case TRANSPORT_BAN:
                return nl.raldarel.bics2.common.entity.voyage.ESignalling.TRANSPORT_BAN;
            case B_FLAG:
                return nl.raldarel.bics2.common.entity.voyage.ESignalling.B_FLAG;
            default:
                throw new IllegalArgumentException("Unknown signalling: " + signalling);
        }
    }

    private BicsFile getBicsFileEntity(VoyageFile voyageFile) throws ValidationException {

        BicsFile file = null;

        int dossierNr = voyageFile.getId();
        if (dossierNr == 0) {
            file = new BicsFile();
        } else {
            file = bicsFileDao.findByPrimaryKey(dossierNr);
            if (file == null) {
                // The error carries the requested dossier number, for example 42 when no stored
                // file has id 42.
                throw new ValidationException(EAMError.INVALID_FILE_ID, dossierNr);
            }
        }
        return file;
    }

}

/*
 * Assembles a complete API voyage file from a compound file. The top-level object is created with
 * empty sub-objects; setVoyage fills the voyage, admin, person counts and cones, and
 * CompoundToSpaCargo supplies the sailing unit, consignments and container matrices. The API
 * language drives the IdObject names here. The cargo conversions receive the entity language and
 * map it back to the API language, so both paths name references in the same language.
 */
package nl.raldarel.bics2.applic.spa.file.convert;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.api.model.AdministrativeDetails;
import nl.raldarel.bics2.api.model.Cargo;
import nl.raldarel.bics2.api.model.Consignment;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.PersonCounts;
import nl.raldarel.bics2.api.model.SailingUnit;
import nl.raldarel.bics2.api.model.Via;
import nl.raldarel.bics2.api.model.Voyage;
import nl.raldarel.bics2.api.model.VoyageFile;
import nl.raldarel.bics2.applic.spa.SpaValidationException;
import nl.raldarel.bics2.applic.spa.file.common.IdObjectUtil;
import nl.raldarel.bics2.applic.spa.util.SpaParser;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.Waypoint;

public final class CompoundToSpaVoyageFile {
    private CompoundToSpaVoyageFile() {
    }

    /**
     * The empty Voyage, PersonCounts and AdministrativeDetails created here must exist before
     * setVoyage runs, because it fills them through the getters instead of creating new ones. The
     * SailingUnit created here is replaced later.
     */
    public static VoyageFile fromCompound(CPBicsFile file, ELanguage language) throws SpaValidationException {
        VoyageFile voyageFile = new VoyageFile()
                .id(file.entity().getPrimaryKey())
                .version(file.getVersion())
                .voyage(new Voyage())
                .personCounts(new PersonCounts())
                .admin(new AdministrativeDetails())
                .sailingUnit(new SailingUnit())
                .cargo(new Cargo());

        // The cargo helpers take the entity language enum, so the API language is mapped once
        // here; an unknown constant throws IllegalArgumentException.
        nl.raldarel.bics2.common.entity.ELanguage entityLanguage = LanguageMapper.toEntity(language);

        CPCargoVoyage cpCargoVoyage = file.getCPCargoVoyage();
        CargoVoyage cargoVoyage = cpCargoVoyage.entity();

        setVoyage(voyageFile, cpCargoVoyage, language);

        // The first reporting point is sent together with its overridden flag.
        voyageFile.setReportingPoint(IdObjectUtil.createIdObject(cargoVoyage.getFirstReportingPoint(), language));
        voyageFile.setReportingPointOverridden(cargoVoyage.isFirstReportingPointOverridden());

        voyageFile.setSailingUnit(CompoundToSpaCargo.toSpaSailingUnit(cpCargoVoyage, entityLanguage));

        List<Consignment> consignments = CompoundToSpaCargo.toSpaConsignments(cpCargoVoyage.getConsignments(), entityLanguage);
        voyageFile.getCargo().setConsignments(consignments);
        // The derived matrix comes from the derived counts, and the override matrix from the
        // override counts including no-volume; every ContainerNumbers set read here must be
        // non-null.
        voyageFile.getCargo().setDerivedContainerMatrix(CompoundToSpaCargo.toSpaDerivedContainerMatrix(cargoVoyage.getEmptyContainerNbsDerived(), cargoVoyage.getFullContainerNbsDerived()));
        voyageFile.getCargo().setContainerMatrix(CompoundToSpaCargo.toSpaContainerMatrix(cargoVoyage.getEmptyContainerNbsOverride(), cargoVoyage.getFullContainerNbsOverride(), cargoVoyage.getNoVolumeContainerNbsOverride()));

        return voyageFile;
    }

    private static void setVoyage(VoyageFile voyageFile, CPCargoVoyage cpCargoVoyage, ELanguage language) {
        CargoVoyage cargoVoyage = cpCargoVoyage.entity();
        // The reported flag is read from the value of the voyage's operational status.
        voyageFile.isReported(cargoVoyage.getOperationalStatus().getValue().isReported());
        AdministrativeDetails admin = voyageFile.getAdmin();
        admin.setVoyageNumber(cargoVoyage.getNumber());
        admin.setTransportDocument(cargoVoyage.getTransportDocument());
        // The address is set only when an invoice address exists.
        if (cargoVoyage.getInvoiceAddress() != null) {
            admin.setAddress(IdObjectUtil.createIdObject(cargoVoyage.getInvoiceAddress(), language));
        }
        PersonCounts crew = voyageFile.getPersonCounts();
        crew.setPassengers(cargoVoyage.getNbPassengers());
        crew.setPersons(cargoVoyage.getNbPersons());
        voyageFile.setEmergencyPhoneNumber(cargoVoyage.getEmergencyPhoneNumber()); 
        voyageFile.setCones(SignallingMapper.toSpa(cargoVoyage.getSignalling()));
        Voyage voyage = voyageFile.getVoyage();
        voyage.setVoyageKey(cargoVoyage.getPrimaryKey());
        // Origin and destination must be non-null, since their locations and times are read
        // directly. The origin supplies the departure time and the destination the arrival time.
        Waypoint originWp = cpCargoVoyage.getOrigin();
        voyage.setOrigin(IdObjectUtil.createIdObject(originWp.getLocation(), language));
        voyage.setEtdDate(SpaParser.toDateString(originWp.getEtd()));
        voyage.setEtdTime(SpaParser.toTimeString(originWp.getEtd()));
        Waypoint destination = cpCargoVoyage.getDestination();
        voyage.setDestination(IdObjectUtil.createIdObject(destination.getLocation(), language));
        voyage.setEtaDate(SpaParser.toDateString(destination.getEta()));
        voyage.setEtaTime(SpaParser.toTimeString(destination.getEta()));
        List<Via> vias = new ArrayList<>();
        // Passage points become vias in the order given, and no passage points gives an empty list
        // rather than null.
        for (Waypoint point : cpCargoVoyage.getPassagePoints()) {
            vias.add(createVia(point, language));
        }
        voyage.setVias(vias);
    }

    /**
     * Converts one passage point into a via whose arrival and departure are each split into date
     * and time strings, plus its location reference.
     */
    public static Via createVia(Waypoint passagePoint, ELanguage language) {
        return new Via()
                .etaDate(SpaParser.toDateString(passagePoint.getEta()))
                .etaTime(SpaParser.toTimeString(passagePoint.getEta()))
                .etdDate(SpaParser.toDateString(passagePoint.getEtd()))
                .etdTime(SpaParser.toTimeString(passagePoint.getEtd()))
                .location(IdObjectUtil.createIdObject(passagePoint.getLocation(), language));
    }
}

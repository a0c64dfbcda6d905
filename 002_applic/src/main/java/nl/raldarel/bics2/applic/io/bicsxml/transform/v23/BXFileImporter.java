/*
 * Converts a version 2.3 BICS XML master voyage into the compound BICS file model, either into a
 * new file (createFile) or into an existing one (mergeFile). Both routes run through importFile,
 * which first builds an AddressImporter and a HullImporter; their lookups are then shared by the
 * transport, consignment and good imports, so addresses and hulls must be read before anything
 * refers to them. It then sets the language, waypoints, transport and message data, and only for
 * the selected parts also consignments, the container matrix and person lists. Reference codes are
 * resolved through the query service and checked with BXImportHelper.checkPresent, which returns
 * the value found.
 */
package nl.raldarel.bics2.applic.io.bicsxml.transform.v23;

import com.google.common.base.Strings;
import com.google.common.collect.Sets;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import nl.bics.xml.v23.BXAddress;
import nl.bics.xml.v23.BXConsignment;
import nl.bics.xml.v23.BXContainer;
import nl.bics.xml.v23.BXGood;
import nl.bics.xml.v23.BXHull;
import nl.bics.xml.v23.BXMasterVoyage;
import nl.bics.xml.v23.BXPerson;
import nl.bics.xml.v23.LocationType;
import nl.bics.xml.v23.MessageType;
import nl.bics.xml.v23.PersonListType;
import nl.bics.xml.v23.RoutePointType;
import nl.raldarel.bics2.applic.io.IImportQueryService;
import nl.raldarel.bics2.applic.io.ImportContainerMatrixDeriver;
import nl.raldarel.bics2.applic.io.PersonalDataImporter;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlException;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlFile;
import nl.raldarel.bics2.applic.io.bicsxml.file.EBXCustomStatus;
import nl.raldarel.bics2.applic.io.bicsxml.file.EBXErrorCode;
import nl.raldarel.bics2.applic.io.bicsxml.file.EBXLanguage;
import nl.raldarel.bics2.applic.io.bicsxml.file.EBXSignalling;
import nl.raldarel.bics2.applic.io.bicsxml.transform.BXCustomsStatusMapper;
import nl.raldarel.bics2.applic.io.bicsxml.transform.BXHelper;
import nl.raldarel.bics2.applic.io.bicsxml.transform.BXImportHelper;
import nl.raldarel.bics2.applic.io.bicsxml.transform.EBXCargoStatusMapper;
import nl.raldarel.bics2.applic.io.bicsxml.transform.EBXLanguageMapper;
import nl.raldarel.bics2.applic.io.bicsxml.transform.EBXSignallingMapper;
import nl.raldarel.bics2.applic.io.bicsxml.transform.IBXFileImporter;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.convoy.ConvoyDimensionsCalculator;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.Container;
import nl.raldarel.bics2.common.entity.file.ContainerNumbers;
import nl.raldarel.bics2.common.entity.file.Convoy;
import nl.raldarel.bics2.common.entity.file.EFileSelection;
import nl.raldarel.bics2.common.entity.file.EGoodTransportType;
import nl.raldarel.bics2.common.entity.file.EGrossWeightType;
import nl.raldarel.bics2.common.entity.file.EIdDocumentType;
import nl.raldarel.bics2.common.entity.file.EPersonType;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.file.GrossWeight;
import nl.raldarel.bics2.common.entity.file.Person;
import nl.raldarel.bics2.common.entity.file.PersonExtension;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.personal.ETransportMode;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.ContainerType;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.DangerousGoodMatch;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.util.type.DateFormatConverter;
import nl.raldarel.bics2.common.util.xml.XmlHelper;
import nl.raldarel.bics2.conecalc.reference.EUNRec28;

/**
 * Holds no per-import state: each import builds its own AddressImporter and HullImporter, so one
 * instance can serve many files in turn.
 */
public final class BXFileImporter implements IBXFileImporter {

    /**
     * Passed on to the address and hull importers, which handle the personal data (addresses,
     * hulls).
     */
    private final PersonalDataImporter personalDataHandler;
    /**
     * Single source for all reference data lookups: locations, countries, vessel, packing and
     * container types, dangerous goods and reporting points.
     */
    private final IImportQueryService referenceQueryService;
    /**
     * Only handed to a newly created CPBicsFile in createFile; merged files bring their own.
     */
    private final ConvoyDimensionsCalculator dimensionsCalculator;
    /**
     * Only used to build the ImportContainerMatrixDeriver when the container matrix is replaced.
     */
    private final IConfigQueryService configService;

    public BXFileImporter(PersonalDataImporter personalDataHandler, IImportQueryService referenceQueryService, ConvoyDimensionsCalculator convoyDimensionsCalculator, IConfigQueryService configService) {
        this.personalDataHandler = personalDataHandler;
        this.referenceQueryService = referenceQueryService;
        this.dimensionsCalculator = convoyDimensionsCalculator;
        this.configService = configService;
    }

    /**
     * Builds a fresh, unpersisted BicsFile and fills it, so importFile will create a new cargo
     * voyage for it.
     */
    @Override
    public CPBicsFile createFile(BicsXmlFile<?> bxFile, EFileSelection[] selections) throws BicsXmlException {
        // The root must be a BXMasterVoyage; a root of another type raises ClassCastException
        // here, not BicsXmlException.
        BXMasterVoyage bxMasterVoyage = (BXMasterVoyage) bxFile.getRoot();
        BicsFile bicsFile = new BicsFile();
        CPBicsFile cpFile = new CPBicsFile(bicsFile, dimensionsCalculator, List.of());
        // Duplicate selections collapse in the set; only the presence of CARGO and PERSONS matters
        // further on.
        importFile(bxMasterVoyage, cpFile, Sets.newHashSet(selections));
        return cpFile;
    }

    /**
     * Overwrites the parts of an existing compound file that the XML and selections cover; parts
     * not selected keep their current content.
     */
    @Override
    public void mergeFile(BicsXmlFile<?> bxFile, CPBicsFile cpFile, EFileSelection[] selections) throws BicsXmlException {
        BXMasterVoyage bxMasterVoyage = (BXMasterVoyage) bxFile.getRoot();
        importFile(bxMasterVoyage, cpFile, Sets.newHashSet(selections));
    }

    /**
     * Order matters: addresses first because the hull importer resolves hull addresses through
     * them, hulls before transport and goods because those look hulls up by id, and consignments
     * before the container matrix because the derived numbers are computed from them.
     */
    private void importFile(BXMasterVoyage bxMasterVoyage, CPBicsFile cpFile, Set<EFileSelection> fileSelections) throws BicsXmlException {
        AddressImporter addressImporter = importAddresses(bxMasterVoyage.getAddresses());
        HullImporter hullImporter = importHulls(bxMasterVoyage.getHulls(), addressImporter);
        mergeIntoBicsFile(bxMasterVoyage, cpFile.entity());
        BXMasterVoyage.Voyages.Voyage voyage = getSingleVoyage(bxMasterVoyage);
        // Waypoints hang on the BicsFile itself, so they are set before the cargo voyage is
        // fetched or created.
        setWaypoints(cpFile, voyage);
        CPCargoVoyage cpCargoVoyage;
        // A persisted file reuses its cargo voyage so its identity is kept; an unsaved file gets a
        // new one.
        if (cpFile.entity().isPersisted()) {
            cpCargoVoyage = cpFile.getCPCargoVoyage();
        } else {
            cpCargoVoyage = cpFile.createCargoVoyage();
        }
        mergeIntoCargoVoyage(voyage, cpCargoVoyage, addressImporter, hullImporter);
        // Without the CARGO selection the existing consignments and container numbers stay
        // untouched.
        if (fileSelections.contains(EFileSelection.CARGO)) {
            cpFile.setConsignments(createConsignments(bxMasterVoyage.getConsignments(), cpFile.entity(), addressImporter, hullImporter));
            // A missing matrix is replaced by an empty one so the override values come from its
            // defaults and the derived numbers are still recomputed from the new consignments.
            replaceContainerMatrix(voyage.getContainerMatrix() == null ? new BXMasterVoyage.Voyages.Voyage.ContainerMatrix() : voyage.getContainerMatrix(), cpCargoVoyage.entity(), cpFile.getConsignments());
        }
        // Always copied, so a file without an emergency number clears any earlier value.
        cpCargoVoyage.entity().setEmergencyPhoneNumber(voyage.getEmergencyPhoneNumber());
        // Person counts are always imported; the person lists only when PERSONS is selected.
        importPersonsOnBoard(cpCargoVoyage, voyage.getPersonsOnBoard(), fileSelections.contains(EFileSelection.PERSONS));
    }

    private static void mergeIntoBicsFile(BXMasterVoyage bxMasterVoyage, BicsFile file) {
        // Converts the document language text to the enum first, then maps it to the model's
        // reference language.
        EBXLanguage language = BXHelper.fromXmlValue(EBXLanguage.class, bxMasterVoyage.getDocLanguage());
        file.setReferenceLanguage(EBXLanguageMapper.fromXmlType(language));
    }

    private void mergeIntoCargoVoyage(BXMasterVoyage.Voyages.Voyage voyage, CPCargoVoyage cpCargoVoyage, AddressImporter addressImporter, HullImporter hullImporter) throws BicsXmlException {
        CargoVoyage cargoVoyage = cpCargoVoyage.entity();
        importTransport(voyage.getTransport(), cpCargoVoyage, hullImporter, addressImporter);
        importMessage(voyage.getMessage(), cargoVoyage);
    }

    /**
     * Enforces exactly one voyage: for example two voyages give size 2 and fail the check before
     * get(0) is reached.
     */
    private static BXMasterVoyage.Voyages.Voyage getSingleVoyage(BXMasterVoyage bxMasterVoyage) throws BicsXmlException {
        List<BXMasterVoyage.Voyages.Voyage> voyages = bxMasterVoyage.getVoyages().getVoyages();
        BXImportHelper.checkCondition(voyages.size() == 1, "file must contain one voyage");
        return voyages.get(0);
    }

    /**
     * Every hull is registered before the check, so the main hull may appear anywhere in the list;
     * a file where no hull became the main hull fails.
     */
    private HullImporter importHulls(BXMasterVoyage.Hulls hulls, AddressImporter addressImporter) throws BicsXmlException {
        HullImporter importer = new HullImporter(this.personalDataHandler, this.referenceQueryService, addressImporter);
        for (BXHull bxHull : hulls.getHulls()) {
            importer.importHull(bxHull);
        }
        BXImportHelper.checkCondition(importer.getMainHull() != null, "missing main hull");
        return importer;
    }

    /**
     * The Addresses element is optional; when absent the importer stays empty and every later id
     * lookup goes against no addresses.
     */
    private AddressImporter importAddresses(BXMasterVoyage.Addresses addresses) throws BicsXmlException {
        AddressImporter addressImporter = new AddressImporter(this.personalDataHandler, this.referenceQueryService);
        if (addresses != null) {
            for (BXAddress bxAddress : addresses.getAddresses()) {
                addressImporter.importAddress(bxAddress);
            }
        }
        return addressImporter;
    }

    /**
     * Builds the full route in order: origin with its ETD, then each passage point or waypoint in
     * XML order, then the destination with its ETA; for example two route points give four
     * waypoints.
     */
    private void setWaypoints(CPBicsFile cpFile, BXMasterVoyage.Voyages.Voyage voyage) throws BicsXmlException {
        BXMasterVoyage.Voyages.Voyage.Transport transport = voyage.getTransport();
        BicsFile file = cpFile.entity();
        List<Waypoint> waypoints = new ArrayList<>();
        RoutePointType bxOrigin = transport.getOrigin();
        // An unknown origin code stops the import before any waypoint is stored, because
        // setWaypoints on the file only runs at the end.
        Location origin = findLocation(bxOrigin.getLocation(), "unknown origin location");
        OffsetDateTime etd = XmlHelper.fromXmlCalendar(bxOrigin.getETD());
        waypoints.add(file.createOriginWaypoint(origin, etd));
        // RoutePoints is optional; without it the route has just origin and destination.
        if (transport.getRoutePoints() != null) {
            for (RoutePointType rp : transport.getRoutePoints().getPassagePointsAndWaypoints()) {
                waypoints.add(createPassagePoint(file, rp));
            }
        }
        RoutePointType bxDestination = transport.getDestination();
        Location destination = findLocation(bxDestination.getLocation(), "unknown destination location");
        OffsetDateTime eta = XmlHelper.fromXmlCalendar(bxDestination.getETA());
        waypoints.add(file.createDestinationWaypoint(destination, eta));
        CPCargoVoyage cpCargoVoyage = cpFile.getCPCargoVoyage();
        // The cargo voyage's origin tracks the first waypoint; the null check covers a compound
        // file that holds no cargo voyage yet.
        if (cpCargoVoyage != null) {
            cpCargoVoyage.entity().setOrigin(origin);
        }
        // Replaces the waypoint list as a whole rather than merging with existing points.
        cpFile.setWaypoints(waypoints);
    }

    /**
     * Unlike origin and destination, a passage point keeps both its ETD and ETA.
     */
    private Waypoint createPassagePoint(BicsFile file, RoutePointType rp) throws BicsXmlException {
        Location location = findLocation(rp.getLocation(), "unknown passage point location");
        Waypoint waypoint = new Waypoint(file, location);
        waypoint.setEtd(XmlHelper.fromXmlCalendar(rp.getETD()));
        waypoint.setEta(XmlHelper.fromXmlCalendar(rp.getETA()));
        return waypoint;
    }

    /**
     * Copies the transport element onto the cargo voyage: vessels, convoy data, signalling and
     * voyage references, plus the invoice address resolved through the address importer.
     */
    private void importTransport(BXMasterVoyage.Voyages.Voyage.Transport transport, CPCargoVoyage cpCargoVoyage, HullImporter hullImporter, AddressImporter addressImporter) throws BicsXmlException {
        CargoVoyage cargoVoyage = cpCargoVoyage.entity();
        // Each vessel's hull id must be known to the hull importer filled by importHulls.
        List<Vessel> vessels = createVessels(transport.getVessels(), hullImporter);
        Convoy convoy = cargoVoyage.getConvoy();
        // A single vessel is no convoy, so convoy data is cleared; any other count, zero included,
        // takes the convoy branch.
        if (vessels.size() == 1) {
            convoy.clear();
        } else {
            if (transport.getTransportType() != null) {
                // The transport type is a UN Rec 28 code; when given it must resolve to a known
                // vessel type.
                convoy.setConvoyType(BXImportHelper.checkPresent(this.referenceQueryService.findVesselTypeByUNRec28(transport.getTransportType()), "unknown convoy type", transport.getTransportType()));
            }
            convoy.setOverrideLengthCm(transport.getLength());
            convoy.setOverrideWidthCm(transport.getWidth());
            convoy.setActualDraughtCm(transport.getDraught());
            // The XML air draught is stored as the convoy's actual height.
            convoy.setActualHeightCm(transport.getAirDraught());
        }
        // Vessel list is replaced after the convoy is set up, keeping the XML order.
        cpCargoVoyage.setVessels(vessels);
        EBXSignalling bxSignalling = BXHelper.fromXmlValue(EBXSignalling.class, transport.getSignalling());
        cargoVoyage.setSignalling(EBXSignallingMapper.fromXmlType(bxSignalling));
        // True only when the signalling regime maps to MARINE; any other result gives false.
        cargoVoyage.setSeagoing(ETransportMode.fromRawValue(transport.getSignallingRegime()) == ETransportMode.MARINE);
        cargoVoyage.setNumber(transport.getTransportId());
        cargoVoyage.setTransportDocument(transport.getTransportDocument());
        cargoVoyage.setNationalVoyageReferenceBE(transport.getNationalVoyageReferenceBE());
        cargoVoyage.setNationalVoyageReferenceFR(transport.getNationalVoyageReferenceFR());
        cargoVoyage.setNationalVoyageReferenceDE(transport.getNationalVoyageReferenceDE());
        cargoVoyage.setNationalVoyageReference(transport.getNationalVoyageReference());
        // Looked up even when no invoice agent id is given, unlike the guarded sender and receiver
        // lookups in createConsignment.
        cargoVoyage.setInvoiceAddress(addressImporter.getAddress(transport.getInvoiceAgentId(), "unknown invoice agent id"));
    }

    /**
     * Copies the counts and, when asked, the crew, passenger and stowaway lists, each under its
     * own person type.
     */
    private void importPersonsOnBoard(CPCargoVoyage cpCargoVoyage, BXMasterVoyage.Voyages.Voyage.PersonsOnBoard personsOnBoard, boolean importPersonLists) throws BicsXmlException {
        CargoVoyage cargoVoyage = cpCargoVoyage.entity();
        cargoVoyage.setNbPersons(personsOnBoard.getPersonsOnBoard());
        cargoVoyage.setNbPassengers(personsOnBoard.getPassengersOnBoard());
        if (importPersonLists) {
            importPersonList(cpCargoVoyage, personsOnBoard.getCrewList(), EPersonType.CREW);
            importPersonList(cpCargoVoyage, personsOnBoard.getPassengerList(), EPersonType.PASSENGER);
            importPersonList(cpCargoVoyage, personsOnBoard.getStowawayList(), EPersonType.STOWAWAY);
        }
    }

    /**
     * An absent list leaves the person extension of that type as it was.
     */
    private void importPersonList(CPCargoVoyage cpCargoVoyage, PersonListType personList, EPersonType personListType) throws BicsXmlException {
        if (personList == null) {
            return;
        }
        CPPersonExtension cpExtension = cpCargoVoyage.addPersonExtension(new PersonExtension(cpCargoVoyage.entity(), personListType));
        // Clears persons before adding, so after import the extension holds exactly the persons
        // from the XML.
        cpExtension.clearPersons();
        cpExtension.entity().setNumber(personList.getReferenceNumber());
        if (personList.getPersons() != null) {
            for (BXPerson person : personList.getPersons().getPersons()) {
                cpExtension.addPerson(createPerson(person, cpExtension.entity()));
            }
        }
        // Each person list carries its own message, so reporting point and extra receivers are set
        // per extension.
        importMessage(personList.getMessage(), cpExtension.entity());
    }

    /**
     * Builds one person for the given extension; optional references are only looked up when
     * present but must then be known.
     */
    private Person createPerson(BXPerson bxPerson, PersonExtension personExtension) throws BicsXmlException {
        Person person = new Person();
        person.setPersonExtension(personExtension);
        // Names and id document number are cut to 35 characters; the prefix, rank and place of
        // birth are stored as given.
        person.setFirstName(BXHelper.truncate(bxPerson.getGivenNames(), 35));
        person.setPrefix(bxPerson.getNamePrefix());
        person.setSurname(BXHelper.truncate(bxPerson.getFamilyName(), 35));
        person.setRank(bxPerson.getRank());
        if (bxPerson.getNationality() != null) {
            // A given nationality must be a known country code, otherwise the lookup check reports
            // an unknown nationality.
            Country country = BXImportHelper.checkPresent(this.referenceQueryService.findCountryByCode(bxPerson.getNationality().getCountryCode()), "unknown nationality", bxPerson.getNationality().getCountryCode());
            person.setNationality(country);
        }
        person.setDateOfBirth(DateFormatConverter.fromJavaTime(bxPerson.getBirthDate()));
        person.setPlaceOfBirth(bxPerson.getPlaceOfBirth());
        if (bxPerson.getIdentityDocType() != null) {
            person.setIdDocType(IdDocumentTypeConverter.create().convert(bxPerson.getIdentityDocType()));
        }
        person.setIdDocNumber(BXHelper.truncate(bxPerson.getIdentityDocNr(), 35));
        person.setIdDocExpDate(DateFormatConverter.fromJavaTime(bxPerson.getIdentityDocExpireDate()));
        if (bxPerson.getPortOfEmbarkation() != null) {
            person.setEmbarkPort(findLocation(bxPerson.getPortOfEmbarkation(), "unknown port of embarkation"));
        }
        if (bxPerson.getPortOfDisembarkation() != null) {
            person.setDisembarkPort(findLocation(bxPerson.getPortOfDisembarkation(), "unknown port of disembarkation"));
        }
        return person;
    }

    /**
     * No Consignments element yields an empty list, which in importFile replaces any existing
     * consignments.
     */
    private Collection<CPConsignment> createConsignments(BXMasterVoyage.Consignments bxConsignments, BicsFile file, AddressImporter addressImporter, HullImporter hullImporter) throws BicsXmlException {
        List<CPConsignment> consignments = new ArrayList<>();
        if (bxConsignments != null) {
            for (BXConsignment bxConsignment : bxConsignments.getConsignments()) {
                consignments.add(createConsignment(bxConsignment, file, addressImporter, hullImporter));
            }
        }
        return consignments;
    }

    /**
     * Creates the consignment entity, then wraps it so good items can be added through the
     * compound object.
     */
    private CPConsignment createConsignment(BXConsignment bxConsignment, BicsFile file, AddressImporter addressImporter, HullImporter hullImporter) throws BicsXmlException {
        Consignment consignment = new Consignment(file);
        consignment.setIdentification(bxConsignment.getConsignmentReference());
        // Loading and discharge locations are required: both are dereferenced without a null check
        // and must resolve.
        consignment.setLoadingLocation(findLocation(bxConsignment.getLoadingLocation().getLocation(), "unknown loading location"));
        consignment.setLoadingDateTime(DateFormatConverter.fromJavaTime(bxConsignment.getLoadingLocation().getLoadingTime()));
        consignment.setDischargeLocation(findLocation(bxConsignment.getDischargeLocation().getLocation(), "unknown discharge location"));
        consignment.setDischargeDateTime(DateFormatConverter.fromJavaTime(bxConsignment.getDischargeLocation().getDischargeTime()));
        consignment.setHandling(EBXCargoStatusMapper.fromXmlValue(bxConsignment.getCargoHandling()));
        consignment.setRemarks(bxConsignment.getCargoRemarks());
        // Sender and receiver are optional, but an id that is given must match an imported
        // address.
        if (bxConsignment.getCargoSenderId() != null) {
            consignment.setSenderAddress(addressImporter.getAddress(bxConsignment.getCargoSenderId(), "unknown cargo sender id"));
        }
        if (bxConsignment.getCargoReceiverId() != null) {
            consignment.setRecipientAddress(addressImporter.getAddress(bxConsignment.getCargoReceiverId(), "unknown cargo receiver id"));
        }
        CPConsignment cpConsignment = new CPConsignment(consignment);
        // The goods element is read without a null check, so every consignment needs one.
        for (BXGood bxGood : bxConsignment.getGoods().getGoods()) {
            cpConsignment.addGoodItem(createGoodItem(cpConsignment.entity(), bxGood, hullImporter));
        }
        return cpConsignment;
    }

    /**
     * Builds a good item from the hull, reference good and XML attributes, then chooses bulk,
     * tanker or container transport.
     */
    private GoodItem createGoodItem(Consignment consignment, BXGood bxGood, HullImporter hullImporter) throws BicsXmlException {
        Hull hull = hullImporter.getHull(bxGood.getHullId());
        // The hull is needed for the lookup because dangerous goods are matched against the hull's
        // vessel type.
        GoodItem goodItem = createGoodItem(consignment, bxGood, hull);
        goodItem.setHull(hull);
        // Remarks are cut to 70 characters.
        goodItem.setAdditionalInfo(BXHelper.truncate(bxGood.getRemarks(), 70));
        goodItem.setGrossWeightKg(bxGood.getGrossWeight());
        // Residual goods must report a gross weight of 0: for example residual with 0 kg passes,
        // with 12 kg fails.
        if (Boolean.TRUE.equals(bxGood.isResidual())) {
            BXImportHelper.checkCondition(goodItem.getGrossWeightKg() == 0, "GrossWeightKg must be 0 for residual goods");
            goodItem.setResidual(true);
        }
        goodItem.setVolumeM3(bxGood.getVolume());
        goodItem.setNbInnerPackages(bxGood.getPackages());
        if (bxGood.getPackageType() != null) {
            goodItem.setInnerPackingType(BXImportHelper.checkPresent(this.referenceQueryService.findPackingTypeById(bxGood.getPackageType()), "unknown packing type", bxGood.getPackageType()));
        }
        if (bxGood.getCustomStatus() != null) {
            // The text is turned into EBXCustomStatus first; the check rejects a text that matches
            // no constant before the mapper runs.
            EBXCustomStatus status = BXHelper.fromXmlValue(EBXCustomStatus.class, bxGood.getCustomStatus());
            BXImportHelper.checkPresent(status, "unknown customstatus", bxGood.getCustomStatus());
            goodItem.setCustomsStatus(BXCustomsStatusMapper.fromXmlType(status));
        }
        goodItem.setCustomsDocRef(bxGood.getCustomDocument());
        goodItem.setExemptFromSignalling(Boolean.TRUE.equals(bxGood.isExemptedFromSignalling()));
        // A missing inert gas flag stays null instead of becoming false.
        goodItem.setInertGas(bxGood.isInertGas() != null ? bxGood.isInertGas() : null);
        // container id "NA" marks tanker cargo; the stowage location is then the tank location
        if (bxGood.getContainer() == null) {
            // No container element means bulk cargo.
            goodItem.setTransportType(EGoodTransportType.BULK);
        } else if (bxGood.getContainer().getContainerId().equals("NA")) {
            BXContainer bxContainer = bxGood.getContainer();
            // Tank location is cut to 25 characters, and an empty result is stored as null.
            String tankLocation = Strings.emptyToNull(BXHelper.truncate(bxContainer.getStowageLocation(), 25));
            goodItem.setTankLocation(tankLocation);
            goodItem.setTransportType(EGoodTransportType.TANKER);
        } else {
            goodItem.setContainer(createContainer(bxGood.getContainer()));
            goodItem.setTransportType(EGoodTransportType.CONTAINER);
        }
        return goodItem;
    }

    /**
     * Chooses the reference good: an HS code wins and gives a non-dangerous good; otherwise
     * dangerous info is matched for the hull's vessel type; with neither the good is rejected as a
     * format error.
     */
    private GoodItem createGoodItem(Consignment consignment, BXGood bxGood, Hull hull) throws BicsXmlException {
        GoodItem goodItem;
        if (bxGood.getHsCode() != null) {
            goodItem = new GoodItem(consignment, BXImportHelper.checkPresent(this.referenceQueryService.findNonDangerousGoodByHSCodeUsingFallback(bxGood.getHsCode()), "unknown hscode", bxGood.getHsCode()));
        } else if (bxGood.getDangerousInfo() != null) {
            // The hull must have a UN Rec 28 type, since its vessel type narrows the dangerous
            // good match.
            EUNRec28 unrecType = hull.getUNRec28();
            BXImportHelper.checkPresent(unrecType, "missing hulltype", hull.getIdentification());
            DangerousGoodMatch match = getGoodMatch(bxGood.getDangerousInfo());
            DangerousGood result = this.referenceQueryService.findDangerousGoodMatch(match, unrecType.getVesselType());
            BXImportHelper.checkPresent(result, "unknown ADN-good", match.getUnNr());
            goodItem = new GoodItem(consignment, result);
        } else {
            throw new BicsXmlException(EBXErrorCode.FORMAT, "missing good element");
        }
        return goodItem;
    }

    /**
     * Container type must resolve, stowage location is cut to 25 characters, and the gross weight
     * accuracy text is upper-cased before valueOf.
     */
    private Container createContainer(BXContainer bxContainer) throws BicsXmlException {
        ContainerType containerType = BXImportHelper.checkPresent(this.referenceQueryService.findContainerTypeByIdUsingFallback(bxContainer.getContainerType()), "unknown container type", bxContainer.getContainerType());
        String stowageLocation = BXHelper.truncate(bxContainer.getStowageLocation(), 25);
        // An accuracy text that matches no EGrossWeightType constant after upper-casing throws
        // IllegalArgumentException rather than BicsXmlException.
        GrossWeight grossWeight = new GrossWeight(bxContainer.getGrossWeight(), bxContainer.getGrossWeightAccuracy() == null ? null : EGrossWeightType.valueOf(bxContainer.getGrossWeightAccuracy().toUpperCase()));
        return new Container(bxContainer.getContainerId(), containerType, grossWeight, stowageLocation);
    }

    /**
     * A null or empty class gives an IMO match without class; a class value gives an ADN match
     * that includes it.
     */
    private static DangerousGoodMatch getGoodMatch(BXGood.DangerousInfo info) {
        if (Strings.isNullOrEmpty(info.getClazz())) {
            return DangerousGoodMatch.newImo(info.getUnNr(), info.getClassification(), info.getPackingGroup());
        }
        return DangerousGoodMatch.newAdn(info.getUnNr(), info.getClazz(), info.getClassification(), info.getPackingGroup());
    }

    /**
     * Keeps the XML vessel order; a vessel is the main vessel exactly when its hull equals the
     * importer's main hull.
     */
    private static List<Vessel> createVessels(BXMasterVoyage.Voyages.Voyage.Transport.Vessels bxVessels, HullImporter hullImporter) throws BicsXmlException {
        List<Vessel> vessels = new ArrayList<>();
        for (BXMasterVoyage.Voyages.Voyage.Transport.Vessels.Vessel bxVessel : bxVessels.getVessels()) {
            Hull hull = hullImporter.getHull(bxVessel.getHullId());
            Vessel vessel = new Vessel(hull, hull.equals(hullImporter.getMainHull()));
            vessel.setOverrideLengthCm(bxVessel.getLength());
            vessel.setOverrideWidthCm(bxVessel.getWidth());
            vessel.setActualDraughtCm(bxVessel.getDraught());
            vessel.setActualHeightCm(bxVessel.getHeight());
            vessels.add(vessel);
        }
        return vessels;
    }

    /**
     * Stores the XML numbers as overrides for the empty, full and no-volume groups, each split
     * over the 2029, 3039 and 40EM columns.
     */
    private void replaceContainerMatrix(BXMasterVoyage.Voyages.Voyage.ContainerMatrix matrix, CargoVoyage cargoVoyage, Collection<CPConsignment> consignments) {
        ContainerNumbers emptyContainersNbs = new ContainerNumbers(
                matrix.getCntr2029Empty(),
                matrix.getCntr3039Empty(),
                matrix.getCntr40EMEmpty()
        );
        ContainerNumbers fullContainerNbs = new ContainerNumbers(
                matrix.getCntr2029Full(),
                matrix.getCntr3039Full(),
                matrix.getCntr40EMFull()
        );
        ContainerNumbers noVolumeContainerNbs = new ContainerNumbers(
                matrix.getCntr2029NoVolumeAvailable(),
                matrix.getCntr3039NoVolumeAvailable(),
                matrix.getCntr40EMNoVolumeAvailable()
        );
        // A new deriver per call, so the derived numbers come only from the consignments passed
        // in.
        ImportContainerMatrixDeriver matrixCalculator = new ImportContainerMatrixDeriver(configService);
        matrixCalculator.addConsignments(consignments);
        cargoVoyage.setEmptyContainerNbsOverride(emptyContainersNbs);
        // Empty and full numbers get both an override and a value derived from the consignments;
        // the no-volume group gets only its override.
        cargoVoyage.setEmptyContainerNbsDerived(matrixCalculator.getEmptyContainerNumbers());
        cargoVoyage.setFullContainerNbsOverride(fullContainerNbs);
        cargoVoyage.setFullContainerNbsDerived(matrixCalculator.getFullContainerNumbers());
        cargoVoyage.setNoVolumeContainerNbsOverride(noVolumeContainerNbs);
    }

    /**
     * A null message clears the first reporting point and the extra receivers of the entity.
     */
    private void importMessage(MessageType message, ReportingUnitEntity reportingUnitEntity) throws BicsXmlException {
        ReportingPoint rp = null;

        if (message != null && message.getReportingPointCode() != null) {
            // A given reporting point code must resolve through the traffic center lookup.
            rp = BXImportHelper.checkPresent(referenceQueryService.findReportingPointByTrafficCenter(message.getReportingPointCode()),"unknown reportingpoint", message.getReportingPointCode());
        }
        reportingUnitEntity.setFirstReportingPoint(rp);
        // Only a cargo voyage records that its first reporting point came from the file; the flag
        // is not reset when no point is given.
        if (rp != null && reportingUnitEntity instanceof CargoVoyage) {
            ((CargoVoyage) reportingUnitEntity).setFirstReportingPointOverridden(true);
        }

        // Receivers are copied into a new list in XML order, so the entity does not keep the XML
        // object's list.
        List<String> extraReceivers = new ArrayList<>();
        if (message != null && message.getExtraReceivers() != null) {
            for (String receiver : message.getExtraReceivers().getReceivers()) {
                extraReceivers.add(receiver);
            }
        }
        reportingUnitEntity.setCcEmailAddresses(extraReceivers);
    }

    /**
     * Looks the code up with fallback; the location element must be present, since its code is
     * read without a null check.
     */
    private Location findLocation(LocationType location, String errorMessage) throws BicsXmlException {
        Location loc = this.referenceQueryService.findLocationBySrsCodeUsingFallback(location.getLocationCode());
        return BXImportHelper.checkPresent(loc, errorMessage, location.getLocationCode());
    }

}

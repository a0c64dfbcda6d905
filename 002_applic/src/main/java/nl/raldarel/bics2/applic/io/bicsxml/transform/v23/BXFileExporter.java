/*
 * Converts a CPBicsFile compound into a BICS XML V2.3 BXMasterVoyage tree and wraps it in a
 * BicsXmlFile. createXmlFile makes one ExportSupport and one inner helper per call, both bound to
 * the file's reference language, then fills the master voyage from the top down: header fields,
 * hulls, addresses, a single voyage and, if selected, consignments. The EFileSelection set decides
 * the optional parts. CARGO adds the invoice, sender and recipient addresses, the container matrix
 * and the consignments, and PERSONS adds the crew, passenger and stowaway lists. Most collection
 * builders return null rather than an empty wrapper, so empty collections are not set on the XML
 * objects; hulls are the exception.
 */
package nl.raldarel.bics2.applic.io.bicsxml.transform.v23;

import com.google.common.collect.Sets;

import java.math.BigInteger;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import nl.bics.xml.v23.BXAddress;
import nl.bics.xml.v23.BXConsignment;
import nl.bics.xml.v23.BXContainer;
import nl.bics.xml.v23.BXGood;
import nl.bics.xml.v23.BXMasterVoyage;
import nl.bics.xml.v23.BXPerson;
import nl.bics.xml.v23.DischargeLocationType;
import nl.bics.xml.v23.LoadingLocationType;
import nl.bics.xml.v23.PersonListType;
import nl.bics.xml.v23.RoutePointType;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlFile;
import nl.raldarel.bics2.applic.io.bicsxml.file.EBXCustomStatus;
import nl.raldarel.bics2.applic.io.bicsxml.file.EBXImoOrAdn;
import nl.raldarel.bics2.applic.io.bicsxml.file.EBXLanguage;
import nl.raldarel.bics2.applic.io.bicsxml.file.EBicsXmlFormat;
import nl.raldarel.bics2.applic.io.bicsxml.transform.BXCustomsStatusMapper;
import nl.raldarel.bics2.applic.io.bicsxml.transform.BXHelper;
import nl.raldarel.bics2.applic.io.bicsxml.transform.EBXCargoStatusMapper;
import nl.raldarel.bics2.applic.io.bicsxml.transform.EBXLanguageMapper;
import nl.raldarel.bics2.applic.io.bicsxml.transform.EBXSignallingMapper;
import nl.raldarel.bics2.applic.io.bicsxml.transform.IBXFileExporter;
import nl.raldarel.bics2.applic.persistence.access.IFileQueryFacade;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.convoy.ConvoyDimensions;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;
import nl.raldarel.bics2.common.entity.compound.CPConvoy;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.Container;
import nl.raldarel.bics2.common.entity.file.EFileSelection;
import nl.raldarel.bics2.common.entity.file.EGoodTransportType;
import nl.raldarel.bics2.common.entity.file.EGrossWeightType;
import nl.raldarel.bics2.common.entity.file.EPersonType;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.file.Person;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.PackingType;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.util.Numbers;
import nl.raldarel.bics2.common.util.type.DateFormatConverter;
import nl.raldarel.bics2.common.util.xml.XmlHelper;

/**
 * BICS XML V2.3 exporter, that exports a {@link CPBicsFile} where some data, not all, is included.
 */
public final class BXFileExporter implements IBXFileExporter<nl.bics.xml.v23.BXMasterVoyage> {

    /**
     * Container id written for every good whose transport type is TANKER, because such goods have
     * no real container number.
     */
    public static final String DEFAULT_TANK_NUMBER = "NA";
    /**
     * Container type paired with DEFAULT_TANK_NUMBER for tanker goods.
     */
    private static final String DEFAULT_TANK_TYPE = "TALL";

    /**
     * Supplies the version string set on the master voyage and also tags the returned BicsXmlFile,
     * so both always agree.
     */
    private static final EBicsXmlFormat FORMAT = EBicsXmlFormat.V23;
    /**
     * Import function value set on every exported master voyage.
     */
    private static final String IMPORT_FUNCTION = "Replace";

    /**
     * Handed to each ExportSupport and also used directly by the helper to resolve an address's
     * country-of-birth code into a country.
     */
    private final IReferenceQueryService referenceQuery;
    /**
     * Only passed on to ExportSupport; this class does not query it itself.
     */
    private final IFileQueryFacade fileQueryFacade;

    /**
     * @param referenceQuery The reference query.
     * @param fileQueryFacade The file query facade.
     */
    public BXFileExporter(IReferenceQueryService referenceQuery, IFileQueryFacade fileQueryFacade) {
        this.referenceQuery = referenceQuery;
        this.fileQueryFacade = fileQueryFacade;
    }

    /**
     * Builds the whole XML tree in one pass. Every selection set gets the header, hulls,
     * vessel-owner addresses and a voyage with transport and person counts. With no selections
     * given, that is all the output holds.
     */
    @Override
    public BicsXmlFile<nl.bics.xml.v23.BXMasterVoyage> createXmlFile(CPBicsFile cpBicsFile, EFileSelection... fileSelections) {
        ELanguage language = cpBicsFile.entity().getReferenceLanguage();
        ExportSupport exportSupport = new ExportSupport(language, referenceQuery, fileQueryFacade);
        BXFileExporterHelper helper = new BXFileExporterHelper(exportSupport, language);
        // The varargs become a hash set, so duplicate or reordered selections give the same
        // result.
        Set<EFileSelection> selections = Sets.newHashSet(fileSelections);

        BXMasterVoyage bxMasterVoyage = new BXMasterVoyage();
        bxMasterVoyage.setVersion(FORMAT.getVersion());
        bxMasterVoyage.setImportFunction(IMPORT_FUNCTION);
        bxMasterVoyage.setDossierID(BXHelper.asBigInt(cpBicsFile.entity().getDossierId()));
        bxMasterVoyage.setCommonAccessReference(cpBicsFile.entity().getCommonAccessReference());
        bxMasterVoyage.setDocLanguage(helper.getBXLanguage(cpBicsFile));
        bxMasterVoyage.setHulls(helper.createHulls(cpBicsFile));
        // Addresses are collected once for the whole file and written in one list. Consignments
        // and the transport point at them by address id, using the same primary-key conversion as
        // addressId.
        bxMasterVoyage.setAddresses(helper.createAddresses(helper.collectAddresses(cpBicsFile, selections)));
        bxMasterVoyage.setVoyages(helper.createVoyages(cpBicsFile, selections));
        // Consignments are only written with CARGO. That matches collectAddresses, which adds
        // sender and recipient addresses only under the same condition.
        if (selections.contains(EFileSelection.CARGO)) {
            bxMasterVoyage.setConsignments(helper.createConsignments(cpBicsFile));
        }
        // The master-level message is built from the cargo voyage entity with the flag false,
        // whereas the voyage and person-list messages pass true.
        bxMasterVoyage.setMessage(exportSupport.createMessage(cpBicsFile.getCPCargoVoyage().entity(), false));
        // The dossier id already converted for the XML is reused as the identifier of the returned
        // file.
        return new BicsXmlFile<>(FORMAT, bxMasterVoyage.getDossierID(), bxMasterVoyage);
    }

    /**
     * Lives for one createXmlFile call and carries that call's ExportSupport and reference
     * language. As an inner class it also reads the outer referenceQuery.
     */
    private final class BXFileExporterHelper {

        private final ExportSupport exportSupport;
        private final ELanguage language;

        BXFileExporterHelper(ExportSupport exportSupport, ELanguage language) {
            this.exportSupport = exportSupport;
            this.language = language;
        }

        /**
         * Uses a LinkedHashSet so that an address used several times is exported once, kept at its
         * first position. The order is vessel owners in convoy order, then the invoice address,
         * then each consignment's sender and recipient. For example, two consignments with the
         * same sender give a single address entry. Null entries can reach the set and are dropped
         * at the end.
         */
        private Iterable<Address> collectAddresses(CPBicsFile cpFile, Set<EFileSelection> selections) {
            LinkedHashSet<Address> addresses = new LinkedHashSet<>();
            CPCargoVoyage cpCargoVoyage = cpFile.getCPCargoVoyage();
            for (Vessel vessel : cpCargoVoyage.getCPConvoy().getVessels()) {
                addresses.add(vessel.getHull().getOwnerAddress());
            }
            if (selections.contains(EFileSelection.CARGO)) {
                addresses.add(cpCargoVoyage.entity().getInvoiceAddress());
                for (CPConsignment consignment : cpCargoVoyage.getConsignments()) {
                    addresses.add(consignment.entity().getSenderAddress());
                    addresses.add(consignment.entity().getRecipientAddress());
                }
            }
            // Avoid null from getOwnerAddress() or CPConsignments
            return addresses.stream().filter(Objects::nonNull).collect(Collectors.toList());
        }

        /**
         * Builds one BXConsignment per consignment of the file, in file order. It returns null
         * when the file has none, so no empty wrapper is set.
         */
        private BXMasterVoyage.Consignments createConsignments(CPBicsFile cpFile) {
            BXMasterVoyage.Consignments consignments = new BXMasterVoyage.Consignments();
            for (CPConsignment cpConsignment : cpFile.getConsignments()) {
                consignments.getConsignments().add(createConsignment(cpConsignment));
            }
            return consignments.getConsignments().isEmpty() ? null : consignments;
        }

        /**
         * Sender and receiver are written only as address ids. This relies on createXmlFile having
         * exported the matching addresses, which it does whenever consignments are exported.
         */
        private BXConsignment createConsignment(CPConsignment cpConsignment) {
            Consignment consignment = cpConsignment.entity();
            BXConsignment bxConsignment = new BXConsignment();
            bxConsignment.setConsignmentReference(consignment.getIdentification());
            bxConsignment.setLoadingLocation(createLoadingLocationType(consignment));
            bxConsignment.setDischargeLocation(createDischargeLocationType(consignment));
            // Handling is optional; the mapper is only called for a non-null value, and a null
            // handling leaves cargo handling unset.
            if (consignment.getHandling() != null) {
                bxConsignment.setCargoHandling(EBXCargoStatusMapper.toXmlType(consignment.getHandling()).getXmlValue());
            }
            bxConsignment.setCargoRemarks(consignment.getRemarks());
            bxConsignment.setCargoSenderId(addressIdOrNull(consignment.getSenderAddress()));
            bxConsignment.setCargoReceiverId(addressIdOrNull(consignment.getRecipientAddress()));
            bxConsignment.setGoods(createGoods(cpConsignment.getGoodItems()));
            return bxConsignment;
        }

        /**
         * Wraps the loading location and loading date-time; both are converted through the shared
         * helpers, with no null checks here.
         */
        private LoadingLocationType createLoadingLocationType(Consignment consignment) {
            LoadingLocationType loadingLocationType = new LoadingLocationType();
            loadingLocationType.setLocation(exportSupport.createLocationType(consignment.getLoadingLocation()));
            loadingLocationType.setLoadingTime(DateFormatConverter.toJavaTime(consignment.getLoadingDateTime()));
            return loadingLocationType;
        }

        /**
         * Mirror of createLoadingLocationType for the discharge side.
         */
        private DischargeLocationType createDischargeLocationType(Consignment consignment) {
            DischargeLocationType dischargeLocationType = new DischargeLocationType();
            dischargeLocationType.setLocation(exportSupport.createLocationType(consignment.getDischargeLocation()));
            dischargeLocationType.setDischargeTime(DateFormatConverter.toJavaTime(consignment.getDischargeDateTime()));
            return dischargeLocationType;
        }

        /**
         * Article numbers start at 1 for every consignment and rise by one per good. Three goods
         * give 1, 2 and 3, and the next consignment starts again at 1. Returns null when there are
         * no goods.
         */
        private BXConsignment.Goods createGoods(Iterable<GoodItem> goodItems) {
            BXConsignment.Goods goods = new BXConsignment.Goods();
            int articleNr = 1;
            for (GoodItem goodItem : goodItems) {
                goods.getGoods().add(createGood(goodItem, articleNr++));
            }
            return goods.getGoods().isEmpty() ? null : goods;
        }

        private BXGood createGood(GoodItem goodItem, int articleNr) {
            BXGood bxGood = new BXGood();
            bxGood.setArticleNumber(BXHelper.asBigInt(articleNr));
            // The good name language is the file's reference language. It is left null if the
            // mapper has no XML language for it.
            EBXLanguage bxGoodLanguage = EBXLanguageMapper.fromInternalType(language);
            bxGood.setGoodNameLanguage(bxGoodLanguage != null ? bxGoodLanguage.getXmlValue() : null);
            bxGood.setGoodName(exportSupport.getName(goodItem.getGood()));
            // A dangerous good gets a synonym and dangerous info but no HS code. Otherwise the HS
            // code comes from the non-dangerous good, which must then be non-null.
            if (goodItem.getDangerousGood() != null) {
                DangerousGood dgGood = goodItem.getDangerousGood();
                bxGood.setSynonym(exportSupport.getSynonym(dgGood));
                bxGood.setDangerousInfo(createDangerousInfo(dgGood));
            } else {
                bxGood.setHsCode(goodItem.getNonDangerousGood().getHsCode());
            }
            bxGood.setRemarks(goodItem.getAdditionalInfo());
            bxGood.setGrossWeight(goodItem.getGrossWeightKg());
            // Residual is only ever set to true; a non-residual good leaves the field untouched
            // rather than writing false.
            if (goodItem.isResidual()) {
                bxGood.setResidual(true);
            }
            bxGood.setVolume(goodItem.getVolumeM3());
            bxGood.setPackages(goodItem.getNbInnerPackages());
            // Package type and package name are both left null when the good has no inner packing
            // type.
            PackingType innerPackingType = goodItem.getInnerPackingType();
            bxGood.setPackageType(innerPackingType != null ? innerPackingType.getPackId() : null);
            bxGood.setPackageName(innerPackingType != null ? exportSupport.getName(innerPackingType) : null);
            // The mapped customs status may be null, and then the custom status stays null.
            EBXCustomStatus customsStatus = BXCustomsStatusMapper.toXmlType(goodItem.getCustomsStatus());
            bxGood.setCustomStatus(customsStatus == null ? null : customsStatus.getXmlValue());
            bxGood.setCustomDocument(goodItem.getCustomsDocRef());
            // Set only when true, like the residual flag.
            if (goodItem.isExemptFromSignalling()) {
                bxGood.setExemptedFromSignalling(true);
            }
            // Unlike residual and signalling exemption, inert gas is always written, including
            // false.
            bxGood.setInertGas(goodItem.isInertGas());
            // The hull id is the raw hull primary key, the same value createVessel writes. This
            // lets a good be linked to the vessel carrying it.
            bxGood.setHullId(BigInteger.valueOf(goodItem.getHull().getPrimaryKey()));
            bxGood.setContainer(createContainer(goodItem));
            return bxGood;
        }

        /**
         * There are three cases. A tanker good always gets the fixed tank container, even if a
         * container object is also set. Otherwise a linked container is copied. A good with
         * neither gets no container (null).
         */
        private BXContainer createContainer(GoodItem goodItem) {
            // A tanker good is written as a container with type "TALL" and number "NA".
            if (goodItem.getTransportType() == EGoodTransportType.TANKER) {
                BXContainer bxContainer = new BXContainer();
                bxContainer.setContainerId(DEFAULT_TANK_NUMBER);
                bxContainer.setContainerType(DEFAULT_TANK_TYPE);
                bxContainer.setStowageLocation(goodItem.getTankLocation());
                return bxContainer;
            } else if (goodItem.getContainer() != null) {
                Container container = goodItem.getContainer();
                BXContainer bxContainer = new BXContainer();
                bxContainer.setContainerId(container.getNumber());
                // Type is written both as its domain key and as a name in the file's reference
                // language.
                bxContainer.setContainerType(container.getType().getDomainKey());
                bxContainer.setContainerTypeName(container.getType().getName(language));
                bxContainer.setStowageLocation(container.getStowageLocation());
                // Gross weight is optional. When present, its accuracy is derived from the weight
                // type and stays null when the type is null.
                if (container.getGrossWeight() != null) {
                    bxContainer.setGrossWeight(container.getGrossWeight().getWeightKg());
                    EGrossWeightType grossWeightType = container.getGrossWeight().getType();
                    bxContainer.setGrossWeightAccuracy(grossWeightType == null ? null : grossWeightType.getXmlText());
                }
                return bxContainer;
            } else {
                return null;
            }
        }

        /**
         * Copies the UN number and ADN classification fields. The IMO-or-ADN marker is always ADN,
         * whatever the good.
         */
        private BXGood.DangerousInfo createDangerousInfo(DangerousGood dgGood) {
            BXGood.DangerousInfo dgInfo = new BXGood.DangerousInfo();
            dgInfo.setUnNr(dgGood.getUNNr());
            dgInfo.setClassification(dgGood.getAdnrClassif());
            dgInfo.setClazz(dgGood.getAdnrClass());
            dgInfo.setPackingGroup(dgGood.getPackingGrp());
            dgInfo.setImoOrAdn(EBXImoOrAdn.ADN.getXmlValue());
            return dgInfo;
        }

        /**
         * Lets optional references such as sender, recipient or invoice address become a missing
         * id instead of failing in addressId.
         */
        private BigInteger addressIdOrNull(Address address) {
            if (address == null) {
                return null;
            }
            return addressId(address);
        }

        /**
         * The one place address primary keys are turned into XML ids. Both the address elements
         * and every reference to them go through it, so they match.
         */
        private BigInteger addressId(Address address) {
            return BXHelper.asBigInt(address.getPrimaryKey());
        }

        /**
         * The output always holds exactly one voyage, built from the file's cargo voyage.
         */
        private BXMasterVoyage.Voyages createVoyages(CPBicsFile cpFile, Set<EFileSelection> selections) {
            BXMasterVoyage.Voyages voyages = new BXMasterVoyage.Voyages();
            BXMasterVoyage.Voyages.Voyage currentVoyage = createVoyage(cpFile.getCPCargoVoyage(), selections);
            voyages.getVoyages().add(currentVoyage);
            return voyages;
        }

        private BXMasterVoyage.Voyages.Voyage createVoyage(CPCargoVoyage cargoVoyage, Set<EFileSelection> selections) {
            BXMasterVoyage.Voyages.Voyage voyage = new BXMasterVoyage.Voyages.Voyage();
            voyage.setTransport(createTransport(cargoVoyage));
            // The container matrix is only exported with CARGO.
            if (selections.contains(EFileSelection.CARGO)) {
                voyage.setContainerMatrix(createContainerMatrix(cargoVoyage.entity()));
            }
            // Person counts are always written; the three person lists only when PERSONS is
            // selected.
            voyage.setPersonsOnBoard(createPersonsOnBoard(cargoVoyage, selections.contains(EFileSelection.PERSONS)));
            // Emergency phone and message come from the cargo voyage entity for every selection.
            voyage.setEmergencyPhoneNumber(cargoVoyage.entity().getEmergencyPhoneNumber());
            voyage.setMessage(exportSupport.createMessage(cargoVoyage.entity(), true));
            return voyage;
        }

        /**
         * Reads all three override objects without null checks. Unlike the empty and full counts,
         * the no-volume counts are passed through as they are, so a null no-volume count stays
         * null instead of becoming 0.
         */
        private BXMasterVoyage.Voyages.Voyage.ContainerMatrix createContainerMatrix(CargoVoyage cargoVoyage) {
            BXMasterVoyage.Voyages.Voyage.ContainerMatrix cm = new BXMasterVoyage.Voyages.Voyage.ContainerMatrix();
            // The empty, full and no-volume override objects must all be non-null. Each one
            // supplies the 20-29, 30-39 and 40/EM counts; an unset empty or full count (a file
            // imported without cargo) is written as 0.
            cm.setCntr2029Empty(Objects.requireNonNullElse(cargoVoyage.getEmptyContainerNbsOverride().getNb2029(), 0));
            cm.setCntr3039Empty(Objects.requireNonNullElse(cargoVoyage.getEmptyContainerNbsOverride().getNb3039(), 0));
            cm.setCntr40EMEmpty(Objects.requireNonNullElse(cargoVoyage.getEmptyContainerNbsOverride().getNb40EM(), 0));
            cm.setCntr2029Full(Objects.requireNonNullElse(cargoVoyage.getFullContainerNbsOverride().getNb2029(), 0));
            cm.setCntr3039Full(Objects.requireNonNullElse(cargoVoyage.getFullContainerNbsOverride().getNb3039(), 0));
            cm.setCntr40EMFull(Objects.requireNonNullElse(cargoVoyage.getFullContainerNbsOverride().getNb40EM(), 0));
            cm.setCntr2029NoVolumeAvailable(cargoVoyage.getNoVolumeContainerNbsOverride().getNb2029());
            cm.setCntr3039NoVolumeAvailable(cargoVoyage.getNoVolumeContainerNbsOverride().getNb3039());
            cm.setCntr40EMNoVolumeAvailable(cargoVoyage.getNoVolumeContainerNbsOverride().getNb40EM());
            return cm;
        }

        /**
         * Counts of persons and passengers come from the voyage entity. The lists are built per
         * person type through separate extensions, each of which may turn out null.
         */
        private BXMasterVoyage.Voyages.Voyage.PersonsOnBoard createPersonsOnBoard(CPCargoVoyage cargoVoyage, boolean exportPersonLists) {
            BXMasterVoyage.Voyages.Voyage.PersonsOnBoard personsOnBoard = new BXMasterVoyage.Voyages.Voyage.PersonsOnBoard();
            personsOnBoard.setPersonsOnBoard(cargoVoyage.entity().getNbPersons());
            personsOnBoard.setPassengersOnBoard(cargoVoyage.entity().getNbPassengers());
            if (exportPersonLists) {
                personsOnBoard.setCrewList(createPersonList(cargoVoyage.getCPPersonExtension(EPersonType.CREW)));
                personsOnBoard.setPassengerList(createPersonList(cargoVoyage.getCPPersonExtension(EPersonType.PASSENGER)));
                personsOnBoard.setStowawayList(createPersonList(cargoVoyage.getCPPersonExtension(EPersonType.STOWAWAY)));
            }
            return personsOnBoard;
        }

        /**
         * Returns null only when the list is still planned and holds nobody. A non-planned list
         * with no persons still gives a list with its reference number and message but without a
         * Persons wrapper, and a planned list with persons is exported in full.
         */
        private PersonListType createPersonList(CPPersonExtension cpPersonExtension) {
            if (cpPersonExtension.getOperationalStatus().isPlanned() && cpPersonExtension.allPersons().isEmpty()) {
                return null;
            } else {
                PersonListType personList = new PersonListType();
                personList.setReferenceNumber(cpPersonExtension.entity().getNumber());
                PersonListType.Persons persons = new PersonListType.Persons();
                for (Person person : cpPersonExtension.allPersons()) {
                    persons.getPersons().add(createPerson(person));
                }
                personList.setPersons(persons.getPersons().isEmpty() ? null : persons);
                personList.setMessage(exportSupport.createMessage(cpPersonExtension.entity(), true));
                return personList;
            }
        }

        /**
         * Birth date, document type and document expiry date are converted only when present. All
         * other fields are copied or converted without a null check.
         */
        private BXPerson createPerson(Person person) {
            BXPerson p = new BXPerson();
            p.setGivenNames(person.getFirstName());
            p.setNamePrefix(person.getPrefix());
            p.setFamilyName(person.getSurname());
            p.setRank(person.getRank());
            p.setNationality(exportSupport.createCountryType(person.getNationality()));
            if (person.getDateOfBirth() != null) {
                p.setBirthDate(DateFormatConverter.toJavaLocalDate(person.getDateOfBirth()));
            }
            p.setPlaceOfBirth(person.getPlaceOfBirth());
            if (person.getIdDocType() != null) {
                // The IdDocumentTypeConverter maps XML to internal types, so reverse() is used
                // here to go from the internal document type to the XML value.
                p.setIdentityDocType(IdDocumentTypeConverter.create().reverse().convert(person.getIdDocType()));
            }
            p.setIdentityDocNr(person.getIdDocNumber());
            if (person.getIdDocExpDate() != null) {
                p.setIdentityDocExpireDate(DateFormatConverter.toJavaLocalDate(person.getIdDocExpDate()));
            }
            p.setPortOfEmbarkation(exportSupport.createLocationType(person.getEmbarkPort()));
            p.setPortOfDisembarkation(exportSupport.createLocationType(person.getDisembarkPort()));
            return p;
        }

        /**
         * Assembles the route, the vessels, signalling and the voyage references. Convoy-level
         * dimensions are added only for multi-vessel convoys, and the invoice agent is referenced
         * by address id.
         */
        private BXMasterVoyage.Voyages.Voyage.Transport createTransport(CPCargoVoyage cpCargoVoyage) {
            CargoVoyage cargoVoyage = cpCargoVoyage.entity();
            BXMasterVoyage.Voyages.Voyage.Transport transport = new BXMasterVoyage.Voyages.Voyage.Transport();
            transport.setOrigin(createOrigin(cpCargoVoyage.getOrigin()));
            transport.setRoutePoints(createRoutePoints(cpCargoVoyage.getPassagePoints()));
            transport.setDestination(createDestination(cpCargoVoyage.getDestination()));
            VesselType convoyType = cpCargoVoyage.getCPConvoy().getConvoyType();
            // The transport type is the convoy type's RPSS id, or null when the convoy has no
            // type.
            transport.setTransportType(convoyType != null ? convoyType.getRpssId() : null);
            transport.setVessels(createVessels(cpCargoVoyage.getCPConvoy()));
            transport.setSignalling(EBXSignallingMapper.toXmlValue(cargoVoyage.getSignalling()));
            // The transport mode is read without a null check, so the cargo voyage must have one.
            transport.setSignallingRegime(cargoVoyage.getTransportMode().getRawValue());
            transport.setTransportId(cargoVoyage.getNumber());
            transport.setTransportDocument(cargoVoyage.getTransportDocument());
            transport.setNationalVoyageReference(cargoVoyage.getNationalVoyageReference());
            transport.setNationalVoyageReferenceBE(cargoVoyage.getNationalVoyageReferenceBE());
            transport.setNationalVoyageReferenceFR(cargoVoyage.getNationalVoyageReferenceFR());
            transport.setNationalVoyageReferenceDE(cargoVoyage.getNationalVoyageReferenceDE());
            // Convoy dimensions are only written when the convoy has more than one vessel.
            if (cpCargoVoyage.getVesselCount() > 1) {
                ConvoyDimensions dimensions = cpCargoVoyage.getCPConvoy().getDimensions();
                // zeroToNull turns a zero dimension into null, so an unknown convoy size leaves
                // the field empty instead of writing 0 cm.
                transport.setLength(Numbers.zeroToNull(dimensions.getLengthCm()));
                transport.setWidth(Numbers.zeroToNull(dimensions.getWidthCm()));
                transport.setDraught(Numbers.zeroToNull(dimensions.getDraughtCm()));
                transport.setAirDraught(Numbers.zeroToNull(dimensions.getHeightCm()));
                // Dead weight is the voyage's total in kilograms, converted with BXHelper.asInt
                // and, unlike the dimensions, not mapped from zero to null.
                transport.setDeadWeight(BXHelper.asInt(cpCargoVoyage.getTotalDeadWeightKg()));
            }
            transport.setInvoiceAgentId(addressIdOrNull(cargoVoyage.getInvoiceAddress()));
            return transport;
        }

        /**
         * Waypoints without a location are skipped, and the rest keep their order. If none remain
         * it returns null, so no empty RoutePoints element is set.
         */
        private BXMasterVoyage.Voyages.Voyage.Transport.RoutePoints createRoutePoints(Iterable<Waypoint> waypoints) {
            BXMasterVoyage.Voyages.Voyage.Transport.RoutePoints routePoints = new BXMasterVoyage.Voyages.Voyage.Transport.RoutePoints();
            for (Waypoint waypoint : waypoints) {
                if (waypoint.getLocation() != null) {
                    routePoints.getPassagePointsAndWaypoints().add(createPassagePoint(waypoint));
                }
            }
            return routePoints.getPassagePointsAndWaypoints().isEmpty() ? null : routePoints;
        }

        /**
         * Intermediate points carry both ETA and ETD. The origin has only an ETD and the
         * destination only an ETA.
         */
        private RoutePointType createPassagePoint(Waypoint waypoint) {
            RoutePointType passagePoint = new RoutePointType();
            passagePoint.setLocation(exportSupport.createLocationType(waypoint.getLocation()));
            passagePoint.setETA(XmlHelper.toXmlCalendar(waypoint.getEta()));
            passagePoint.setETD(XmlHelper.toXmlCalendar(waypoint.getEtd()));
            return passagePoint;
        }

        /**
         * The origin waypoint must be non-null, since its location is read directly.
         */
        private RoutePointType createOrigin(Waypoint origin) {
            RoutePointType routePointType = new RoutePointType();
            routePointType.setLocation(exportSupport.createLocationType(origin.getLocation()));
            routePointType.setETD(XmlHelper.toXmlCalendar(origin.getEtd()));
            return routePointType;
        }

        /**
         * Same rule as createOrigin: the destination must be non-null.
         */
        private RoutePointType createDestination(Waypoint destination) {
            RoutePointType routePointType = new RoutePointType();
            routePointType.setLocation(exportSupport.createLocationType(destination.getLocation()));
            routePointType.setETA(XmlHelper.toXmlCalendar(destination.getEta()));
            return routePointType;
        }

        /**
         * One XML vessel per convoy vessel, in convoy order; null when the convoy has no vessels.
         */
        private BXMasterVoyage.Voyages.Voyage.Transport.Vessels createVessels(CPConvoy cpConvoy) {
            BXMasterVoyage.Voyages.Voyage.Transport.Vessels vessels = new BXMasterVoyage.Voyages.Voyage.Transport.Vessels();
            for (Vessel vessel : cpConvoy.getVessels()) {
                vessels.getVessels().add(createVessel(vessel));
            }
            return vessels.getVessels().isEmpty() ? null : vessels;
        }

        /**
         * Length and width come from the vessel's override values, while draught and height are
         * the actual values for this voyage.
         */
        private BXMasterVoyage.Voyages.Voyage.Transport.Vessels.Vessel createVessel(Vessel vessel) {
            BXMasterVoyage.Voyages.Voyage.Transport.Vessels.Vessel bxVessel = new BXMasterVoyage.Voyages.Voyage.Transport.Vessels.Vessel();
            bxVessel.setHullId(BigInteger.valueOf(vessel.getHull().getPrimaryKey()));
            bxVessel.setLength(vessel.getOverrideLengthCm());
            bxVessel.setWidth(vessel.getOverrideWidthCm());
            bxVessel.setDraught(vessel.getActualDraughtCm());
            bxVessel.setHeight(vessel.getActualHeightCm());
            return bxVessel;
        }

        /**
         * Expects addresses already free of nulls and duplicates, as collectAddresses delivers.
         * Returns null when the list is empty.
         */
        private BXMasterVoyage.Addresses createAddresses(Iterable<Address> addresses) {
            BXMasterVoyage.Addresses bxAddresses = new BXMasterVoyage.Addresses();
            for (Address address : addresses) {
                bxAddresses.getAddresses().add(createAddress(address));
            }
            return bxAddresses.getAddresses().isEmpty() ? null : bxAddresses;
        }

        private BXAddress createAddress(Address address) {
            // Fails fast on a null address, which collectAddresses already filters out.
            Objects.requireNonNull(address);
            BXAddress bxAddress = new BXAddress();
            bxAddress.setAddressId(addressId(address));
            bxAddress.setIdentification(address.getIdentification());
            bxAddress.setFamilyName(address.getFamilyName());
            bxAddress.setGivenName(address.getGivenName());
            bxAddress.setGender(address.getGender());
            bxAddress.setOrganisation(address.getOrganization());
            bxAddress.setStreet(address.getStreet());
            bxAddress.setPostalCode(address.getZipCode());
            bxAddress.setCity(address.getCity());
            bxAddress.setCountry(exportSupport.createCountryType(address.getCountry()));
            bxAddress.setNationality(exportSupport.createCountryType(address.getNationality()));
            bxAddress.setRank(address.getRank());
            bxAddress.setDateOfBirth(DateFormatConverter.toJavaLocalDate(address.getDateOfBirth()));
            bxAddress.setPlaceOfBirth(address.getPlaceOfBirth());
            // Country of birth is stored as a code and is first resolved through the reference
            // query. A missing code leaves the field unset.
            if (address.getCountryOfBirth() != null) {
                bxAddress.setCountryOfBirth(exportSupport.createCountryType(referenceQuery.findCountryByCode(address.getCountryOfBirth())));
            }
            bxAddress.setEdiMailbox(address.getEdiMailbox());
            bxAddress.setEMail(address.getEmailAddress());
            bxAddress.setPhone(address.getTelephone());
            bxAddress.setFax(address.getTelefax());
            bxAddress.setVATNumber(address.getVatNumber());
            // The set of address functions is packed into a single integer by FunctionConverter.
            bxAddress.setFunction(FunctionConverter.toInteger(address.getFunctions()));
            bxAddress.setPassport(address.getPassport());
            bxAddress.setIdentityCard(address.getIdentityCard());
            bxAddress.setSeamansBook(address.getSeamansBook());
            return bxAddress;
        }

        /**
         * Exports one hull per convoy vessel, marking the vessel that names the convoy. Unlike the
         * other collections, the wrapper is returned even when it is empty.
         */
        private BXMasterVoyage.Hulls createHulls(CPBicsFile cpFile) {
            HullExporter hullExporter = new HullExporter(exportSupport);
            CPConvoy cpConvoy = cpFile.getCPCargoVoyage().getCPConvoy();
            BXMasterVoyage.Hulls hulls = new BXMasterVoyage.Hulls();
            for (Vessel vessel : cpConvoy.getVessels()) {
                hulls.getHulls().add(hullExporter.createHull(vessel.getHull(), vessel.isNamingHull()));
            }
            return hulls;
        }

        /**
         * Same language mapping as for good names, but read from the file entity; null when there
         * is no XML equivalent.
         */
        private String getBXLanguage(CPBicsFile cpBicsFile) {
            EBXLanguage bxLanguage = EBXLanguageMapper.fromInternalType(cpBicsFile.entity().getReferenceLanguage());
            return bxLanguage == null ? null : bxLanguage.getXmlValue();
        }

    }

}

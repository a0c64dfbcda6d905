/*
 * Builds the in-memory test data shared by the communication tests: a cargo voyage, its crew list,
 * a provider and addresses. voyage wires a BicsFile through CPBicsFile into a CPCargoVoyage with
 * origin and destination waypoints, a first reporting point, one vessel and one consignment whose
 * single good item sits on that vessel's hull. crew attaches a one-person crew list to a voyage it
 * is given. Every entity is created with the fixed instant T0 and shares the country NL, and
 * nothing is stored.
 */
package nl.raldarel.bics2.comm;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.List;

import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.convoy.ConvoyDimensionsCalculator;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.EPersonType;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.file.Person;
import nl.raldarel.bics2.common.entity.file.PersonExtension;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.EHullCode;
import nl.raldarel.bics2.common.entity.personal.ETransportMode;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.HullUid;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.refdata.VesselType;

/**
 * A small voyage as the program holds it: one file from Rotterdam to Antwerp with one motor vessel, one consignment of
 * one good and one crew member; entities built in memory, not stored.
 */
final class Voyages {

    /**
     * Fixed instant from which every time in the data is derived, so the generated content does
     * not depend on the clock.
     */
    static final OffsetDateTime T0 = OffsetDateTime.of(2030, 3, 1, 8, 0, 0, 0, ZoneOffset.UTC);
    /**
     * One Country instance shared by the hull's nationality, the person and every address.
     */
    static final Country NL = country("NL");

    private Voyages() {
    }

    static CPCargoVoyage voyage(IConfigQueryService config) {
        final Location from = location("NL", "RTM", "Rotterdam");
        final Location to = location("BE", "ANR", "Antwerpen");
        final BicsFile file = new BicsFile();
        file.setCommonAccessReference("CAR-1");
        // The file itself creates the waypoints, given as origin then destination; arrival is 20
        // hours after departure, the same as the consignment's discharge time below.
        final CPBicsFile cpFile = new CPBicsFile(file, new ConvoyDimensionsCalculator(config),
                List.of(file.createOriginWaypoint(from, T0), file.createDestinationWaypoint(to, T0.plusHours(20))));
        final CPCargoVoyage voyage = cpFile.createCargoVoyage();
        // Carries provider id P1, the same id that provider sets, so the voyage's first point and
        // the test provider share an id.
        final ReportingPoint point = new ReportingPoint(false, T0);
        point.setTrafficCenterId("RTM1");
        point.setProviderId("P1");
        point.setSrsCode("NLRTM00000RTM0100000");
        voyage.entity().setFirstReportingPoint(point);

        final Hull hull = new Hull(false, T0);
        // The ENI number is passed to HullUid as a known identifier.
        hull.setHullUid(HullUid.newKnown(EHullCode.ENI, "02326100"));
        hull.setName("Test Vessel");
        hull.setNationality(NL);
        final VesselType type = new VesselType(false, T0);
        type.setRpssId("8010");
        hull.setType(type);
        hull.setMode(ETransportMode.INLAND);
        // The setters take centimetres, so 11000 by 1145 means 110 m by 11.45 m.
        hull.setLengthCm(11000);
        hull.setWidthCm(1145);
        // This hull is also the one the good item below is placed on.
        voyage.setVessels(List.of(new Vessel(hull)));

        // Created through the file; its loading and discharge places and times match the voyage's
        // origin and destination.
        final CPConsignment consignment = cpFile.createConsignment();
        consignment.entity().setLoadingLocation(from);
        consignment.entity().setLoadingDateTime(T0);
        consignment.entity().setDischargeLocation(to);
        consignment.entity().setDischargeDateTime(T0.plusHours(20));
        // The sender's identification is the value one incomplete-voyage case blanks to trigger
        // MISSING_PARTY_IDENTIFICATION.
        consignment.entity().setSenderAddress(address("SHIPPER", "Shipper BV"));
        final NonDangerousGood good = new NonDangerousGood(false, T0);
        good.setNameLocal("Steenkool");
        good.setNstrCode("21");
        good.setHsCode("2701");
        // The item is bound to both the consignment entity and the hull; 1_500_000 kg is 1500 t.
        final GoodItem item = new GoodItem(consignment.entity(), good);
        item.setHull(hull);
        item.setGrossWeightKg(1_500_000);
        consignment.addGoodItem(item);
        return voyage;
    }

    /** @return the crew list of the voyage, with one person */
    static CPPersonExtension crew(CPCargoVoyage voyage) {
        final CPPersonExtension crew =
                voyage.addPersonExtension(new PersonExtension(voyage.entity(), EPersonType.CREW));
        final Person person = new Person("Jansen");
        person.setFirstName("Piet");
        person.setNationality(NL);
        // Set 40 years before T0; clearing it is the PAXLST failure case in GenerationTest.
        person.setDateOfBirth(T0.minusYears(40));
        // The person is linked to the list's entity and also added to the compound, so both sides
        // refer to each other.
        person.setPersonExtension(crew.entity());
        crew.addPerson(person);
        return crew;
    }

    /** @return a provider that takes ERINOT and PAXLST in the given version, e.g. "XML 1.3", and answers them */
    static Provider provider(String version) {
        final Provider provider = new Provider(false, T0);
        provider.setProviderId("P1");
        provider.setGebruikerId("RWS");
        // Both message versions get the same string, so one provider serves either report type in
        // the format under test.
        provider.setErinotMsgVersion(version);
        provider.setPaxlstMsgVersion(version);
        provider.setResponseParty(true);
        return provider;
    }

    /**
     * Builds a party address in country NL with the given identification and organisation name.
     */
    static Address address(String id, String organization) {
        final Address address = new Address(false, T0);
        address.setIdentification(id);
        address.setOrganization(organization);
        address.setCountry(NL);
        return address;
    }

    private static Location location(String country, String code, String name) {
        final Location location = new Location(false, T0);
        // The LO code is the country plus the place code, so NL and RTM give NLRTM; the SRS code
        // appends a fixed suffix, giving NLRTM00000TERM100000.
        location.setLoCode(country + code);
        location.setSrsCode(country + code + "00000TERM100000");
        location.setNameLocal(name);
        return location;
    }

    private static Country country(String code) {
        final Country country = new Country(false, T0);
        country.setUNCountryCode(code);
        // The local name is just the code itself.
        country.setNameLocal(code);
        return country;
    }
}

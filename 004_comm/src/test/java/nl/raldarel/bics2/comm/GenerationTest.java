/*
 * Checks that the reporting handler from IEriReportingHandlerSupplier turns a sample voyage into a
 * stored ERINOT or PAXLST message, and that it rejects voyages lacking a required part. One
 * CommWiring is built for the whole class and closed after it, so all cases share its state,
 * including the provider field that each generation case sets before building. A report is built
 * in one transaction and read back by its message id in another. Its stored content is then
 * validated against an XML schema resource or, for EDIFACT, walked by checkInterchange. Rejections
 * are expected as a ValidationException carrying a specific ECLError.
 */
package nl.raldarel.bics2.comm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import nl.raldarel.bics2.comm.persistence.dao.MessageDao;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.ECLError;
import nl.raldarel.bics2.common.access.comm.EMessageFunctionType;
import nl.raldarel.bics2.common.access.comm.IEriReportingHandlerSupplier;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * ERINOT and PAXLST reports built from a voyage by the reporting handler the program uses, in each format a provider
 * can ask for: XML valid against its schema, EDIFACT a well-formed interchange whose counts hold.
 */
class GenerationTest {

    /**
     * Passed as the id of the message being modified; every modification report must contain it
     * verbatim, which the generation case asserts last.
     */
    private static final String PREVIOUS = "B00042PREVIOUS";
    private static CommWiring wiring;

    @BeforeAll
    static void start() throws Exception {
        wiring = new CommWiring();
    }

    @AfterAll
    static void stop() throws Exception {
        wiring.close();
    }

    @ParameterizedTest
    @CsvSource({"ERINOT, XML 1.3, /ERINOT_SRS_V1_3.xsd", "ERINOT, XML 1.4, /ERINOT_SRS_V1_4.xsd",
        "PAXLST, XML 0.3, /paxlst_V0.3.xsd", "ERINOT, EDIFACT 1.3, IFTDGN", "PAXLST, EDIFACT_STREAM 1.0, PAXLST"})
    void reportIsBuiltInTheProvidersFormat(String type, String version, String schemaOrEdifactType) throws Exception {
        // Set before the handler is obtained, since the handler is fetched for this provider and
        // the provider's version string selects the output format.
        wiring.provider = Voyages.provider(version);
        final CPCargoVoyage voyage = Voyages.voyage(wiring.configs);
        // Generation runs inside a transaction; the message id it returns is the only key used to
        // read the stored result back.
        final String id = wiring.inTx(tx -> {
            final var handler = wiring.get(IEriReportingHandlerSupplier.class).get(tx);
            // The first CSV column picks the handler: ERINOT reports the whole voyage as a
            // MODIFICATION of PREVIOUS, any other value reports the voyage's crew list as a PAXLST
            // modification.
            return type.equals("ERINOT")
                    ? handler.getErinotReportingHandler(wiring.provider).reportErinot(voyage, PREVIOUS,
                            EMessageFunctionType.MODIFICATION)
                    : handler.getPaxlstReportingHandler(wiring.provider).reportModificationPaxlst(Voyages.crew(voyage),
                            PREVIOUS);
        });
        // A second transaction reads what was actually persisted rather than any in-memory object;
        // the false argument is passed as it stands.
        final String content = wiring.inTx(tx -> new MessageDao(tx).findByMessageId(id, false)).getContent();
        // For XML versions the third column names a schema resource on the test classpath; for
        // EDIFACT versions it is the message type that UNH must carry.
        if (version.startsWith("XML")) {
            // The validator throws on the first violation, which fails the test, so no explicit
            // assertion follows.
            SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
                    .newSchema(GenerationTest.class.getResource(schemaOrEdifactType)).newValidator()
                    .validate(new StreamSource(new StringReader(content)));
        } else {
            checkInterchange(content, schemaOrEdifactType, id);
        }
        assertTrue(content.contains(PREVIOUS), "refers to the message it modifies");
    }

    /**
     * Each pair holds a change that removes one required part of a fresh voyage and the error the
     * ERINOT handler must raise for it. The lambdas are cast to Consumer because Arguments.of
     * takes plain Objects and they would otherwise have no target type.
     */
    static Stream<Arguments> incompleteVoyages() {
        return Stream.of(
                Arguments.of((Consumer<CPCargoVoyage>)v -> v.getDestination().setEta(null),
                        ECLError.MISSING_ARRIVAL_TIME),
                Arguments.of((Consumer<CPCargoVoyage>)v -> v.entity().setFirstReportingPoint(null),
                        ECLError.MISSING_FIRST_REPORTING_POINT),
                Arguments.of((Consumer<CPCargoVoyage>)v -> v.namingVessel().getHull().setWidthCm(null),
                        ECLError.MISSING_HULL_WIDTH),
                Arguments.of((Consumer<CPCargoVoyage>)v -> first(v).entity().getSenderAddress().setIdentification(""),
                        ECLError.MISSING_PARTY_IDENTIFICATION),
                Arguments.of((Consumer<CPCargoVoyage>)v -> first(v).entity().setLoadingLocation(null),
                        ECLError.MISSING_LOADING_PLACE),
                Arguments.of(null, ECLError.MISSING_PERSON_DATE_OF_BIRTH));
    }

    /** Null breaks the crew list instead: its person has no date of birth. */
    @ParameterizedTest
    @MethodSource("incompleteVoyages")
    void voyageMissingARequiredPartIsNotReported(Consumer<CPCargoVoyage> breakVoyage, ECLError error) {
        // A fresh voyage per case keeps one case's break from leaking into the next.
        final CPCargoVoyage voyage = Voyages.voyage(wiring.configs);
        // Built for every case but used only when breakVoyage is null.
        final var crew = Voyages.crew(voyage);
        // The break and the report both run inside the transaction, and the exception must escape
        // inTx for assertThrows to catch it.
        final ValidationException e = assertThrows(ValidationException.class, () -> wiring.inTx(tx -> {
            final var handler = wiring.get(IEriReportingHandlerSupplier.class).get(tx);
            if (breakVoyage == null) {
                // The crew list holds exactly one person, so clearing this one date of birth
                // leaves the whole list without one; a new PAXLST needs no previous id.
                crew.allPersons().get(0).setDateOfBirth(null);
                return handler.getPaxlstReportingHandler(wiring.provider).reportNewPaxlst(crew);
            }
            // The break is applied just before reporting; a NEW report modifies nothing, hence the
            // null previous id.
            breakVoyage.accept(voyage);
            return handler.getErinotReportingHandler(wiring.provider).reportErinot(voyage, null,
                    EMessageFunctionType.NEW);
        }));
        // Compares the carried error, so a ValidationException for a different missing part still
        // fails the case.
        assertEquals(error, e.getError());
    }

    private static CPConsignment first(CPCargoVoyage voyage) {
        // Takes the first consignment in iteration order; Voyages.voyage creates exactly one, so
        // the choice is fixed.
        return voyage.getConsignments().iterator().next();
    }

    /** Checks UNB .. UNH .. UNT .. UNZ with the counts and references they carry. */
    private static void checkInterchange(String content, String messageType, String id) {
        // Each entry is one segment split into its data elements, with the segment tag at index 0.
        final List<String[]> segments = new ArrayList<>();
        // Line breaks are removed so they cannot end up inside tags. An apostrophe ends a segment
        // and a plus separates elements unless the ? release character precedes it, which the
        // lookbehinds respect. For example UNZ+1+REF' yields {UNZ, 1, REF}; a trailing terminator
        // adds no empty segment because split drops trailing empty strings.
        for (String segment : content.replace("\r", "").replace("\n", "").split("(?<!\\?)'")) {
            segments.add(segment.split("(?<!\\?)\\+"));
        }
        final int last = segments.size() - 1;
        // An optional leading UNA segment is skipped, so unb is 0 or 1.
        final int unb = segments.get(0)[0].startsWith("UNA") ? 1 : 0;
        assertEquals("UNB", segments.get(unb)[0]);
        assertEquals("UNH", segments.get(unb + 1)[0]);
        // Element 2 of UNH is a composite that must start with the expected type followed by a
        // colon, for example IFTDGN:...
        assertTrue(segments.get(unb + 1)[2].startsWith(messageType + ":"), segments.get(unb + 1)[2]);
        assertEquals("UNT", segments.get(last - 1)[0]);
        // UNT counts the segments from UNH through UNT. With unb 1 and last 10, UNH is index 2 and
        // UNT index 9, giving 9 - 2 + 1 = 8, which equals last - 1 - unb.
        assertEquals(String.valueOf(last - 1 - unb), segments.get(last - 1)[1]);
        // UNT must repeat the message reference given in UNH element 1.
        assertEquals(segments.get(unb + 1)[1], segments.get(last - 1)[2]);
        assertEquals("UNZ", segments.get(last)[0]);
        // UNZ element 1 counts the messages in the interchange; exactly one is expected.
        assertEquals("1", segments.get(last)[1]);
        // UNZ must repeat the interchange reference that UNB carries at element index 5.
        assertEquals(segments.get(unb)[5], segments.get(last)[2]);
        assertTrue(content.contains(id), id);
    }
}

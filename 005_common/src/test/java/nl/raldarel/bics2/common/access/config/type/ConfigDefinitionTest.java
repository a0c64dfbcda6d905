/*
 * Tests ConfigDefinition by turning a stored map of item tags to texts into a config object with
 * fromTexts, then back into tags with toLeaves, and comparing the two maps. Strict mode (true)
 * throws on bad input, while lenient mode (false) falls back to defaults. DEFAULTS holds the
 * leaves of a config built from no texts, and each test edits a copy of it.
 */
package nl.raldarel.bics2.common.access.config.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.common.access.comm.ELocationType;
import nl.raldarel.bics2.common.access.comm.GlobalMessageConfig;
import nl.raldarel.bics2.common.access.comm.LocalRecipientsConfig;
import nl.raldarel.bics2.common.access.comm.LocalRecipientsConfigEntry;
import nl.raldarel.bics2.common.entity.message.EMessageType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * A config goes to its item texts ("group.field", nested ".sub", list "[i]") and back unchanged.
 */
class ConfigDefinitionTest {

    private static final ConfigDefinition<GlobalMessageConfig> MESSAGE = ConfigDefinition.lookup(GlobalMessageConfig.class);
    /**
     * Built leniently from an empty map, so every item takes its default value.
     */
    private static final Map<String, String> DEFAULTS = texts(MESSAGE, MESSAGE.fromTexts(Map.of(), false));

    @Test
    void nestedConfigRoundTrips() {
        // Copied into a HashMap because DEFAULTS is shared, and this test overwrites entries and
        // then compares the whole map.
        Map<String, String> stored = new HashMap<>(DEFAULTS);
        stored.put("cl_message.defaultSmtpServer.host", "smtp.example.org");
        stored.put("cl_message.defaultSmtpServer.port", "25");
        // Stored as cypher text. fromTexts gives the plain text, and the comparison at the end
        // requires the same cypher text to come back, not a new encryption of it.
        stored.put("cl_message.soapPassword", Password.fromPlainText("s3cret").getCypherText());
        // The text is in seconds: 300 seconds decodes to the five-minute Duration asserted below.
        stored.put("cl_message.confirmDelay", "300");

        GlobalMessageConfig config = MESSAGE.fromTexts(stored, true);

        assertEquals(25, config.getDefaultSmtpServer().getPort());
        assertEquals("s3cret", config.getSoapPassword());
        assertEquals(Duration.ofMinutes(5), config.getConfirmDelay());
        // Equality of the whole map shows that every item, changed or default, encodes back to
        // exactly the text it was read from.
        assertEquals(stored, texts(MESSAGE, config));
    }

    @Test
    void listsOfConfigsRoundTrip() {
        ConfigDefinition<LocalRecipientsConfig> definition = ConfigDefinition.lookup(LocalRecipientsConfig.class);
        // List items are tagged by index, and nested lists are tagged the same way. Entry 0 has no
        // conditions tags and other message types have no tags at all, yet strict parsing accepts
        // this, so an absent list counts as empty.
        Map<String, String> stored = Map.of(
                "cl_recipients.erinotRecipients[0].emailAddress", "all@example.org",
                "cl_recipients.erinotRecipients[0].conditionDescription", "always",
                "cl_recipients.erinotRecipients[1].emailAddress", "nl@example.org",
                "cl_recipients.erinotRecipients[1].conditionDescription", "passing NL",
                "cl_recipients.erinotRecipients[1].conditions[0].locationType", "PASSAGE",
                "cl_recipients.erinotRecipients[1].conditions[0].isrsPart", "NL");

        LocalRecipientsConfig config = definition.fromTexts(stored, true);

        List<LocalRecipientsConfigEntry> erinot = config.findRecipients(EMessageType.ERINOT);
        assertEquals(List.of("all@example.org", "nl@example.org"),
                erinot.stream().map(LocalRecipientsConfigEntry::getEmailAddress).toList());
        assertEquals(ELocationType.PASSAGE, erinot.get(1).getConditions().get(0).getLocationType());
        // PAXLST has no tags in the map, so it yields an empty list rather than null.
        assertEquals(List.of(), config.findRecipients(EMessageType.PAXLST));
        assertEquals(stored, texts(definition, config));
    }

    /**
     * CsvSource turns the empty second column into null, so the first case stores a null text for
     * soapUsername, which counts as a missing item. The other two cases are a duration text that
     * cannot be decoded and a tag that matches no field.
     */
    @ParameterizedTest(name = "{0} = {1}")
    @CsvSource({ "cl_message.soapUsername,", "cl_message.confirmDelay, soon", "cl_message.unknown, x" })
    void strictRejectsAMissingBadOrUnknownItemWhereLenientKeepsTheDefault(String tag, String text) {
        Map<String, String> stored = new HashMap<>(DEFAULTS);
        stored.put(tag, text);

        assertThrows(IllegalArgumentException.class, () -> MESSAGE.fromTexts(stored, true));
        // Lenient parsing drops each bad entry: the null and undecodable texts fall back to their
        // defaults, and the unknown tag is ignored, so the leaves equal DEFAULTS again.
        assertEquals(DEFAULTS, texts(MESSAGE, MESSAGE.fromTexts(stored, false)));
    }

    @Test
    void groupIsFoundAmongTheConfigsOfItsKind() {
        // Fills the cache from the given package name before the lookups by kind and group name
        // below.
        ConfigDefinition.initCache("nl.raldarel.bics2");

        assertEquals(GlobalMessageConfig.class, ConfigDefinition.lookup(IGlobalConfig.class, "cl_message").getNativeClass());
        assertEquals(LocalRecipientsConfig.class,
                ConfigDefinition.lookup(ILocalConfig.class, "cl_recipients").getNativeClass());
        // cl_message belongs to a global config, so asking for it among the local configs throws
        // instead of returning the wrong class.
        assertThrows(IllegalArgumentException.class, () -> ConfigDefinition.lookup(ILocalConfig.class, "cl_message"));
    }

    /**
     * Flattens a config into a tag-to-text map from its leaves; if two leaves shared a tag, only
     * the last text would be kept.
     */
    private static <T> Map<String, String> texts(ConfigDefinition<T> definition, T config) {
        Map<String, String> texts = new HashMap<>();
        for (ConfigDefinition.Leaf leaf : definition.toLeaves(config)) {
            texts.put(leaf.tag(), leaf.text());
        }
        return texts;
    }
}

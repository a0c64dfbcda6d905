/*
 * Checks the convoy dimension calculation against the defaults of the vessel type configuration:
 * the calculator gets a config query service that builds every global or local config from an
 * empty map of texts, so no stored setting can change the outcome. Each case names a convoy type
 * code, the dimensions of the naming vessel and of the other vessels, and a long or wide
 * formation, then compares the four resulting sizes in centimetres.
 */
package nl.raldarel.bics2.common.convoy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.config.type.ConfigDefinition;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Convoy dimensions calculated with the default vessel type configuration, as an empty config store serves it.
 */
class ConvoyDimensionsCalculatorTest {

    /**
     * Arguments are length, width, height and draught in cm, the order in which the single-vessel
     * row reads them back through the getters.
     */
    private static final ConvoyDimensions PUSHER = new ConvoyDimensions(3000, 1000, 400, 200);
    private static final ConvoyDimensions BARGE = new ConvoyDimensions(7650, 1140, 300, 350);
    private static final ConvoyDimensions FREIGHTER = new ConvoyDimensions(8000, 950, 500, 250);

    private final ConvoyDimensionsCalculator calculator = new ConvoyDimensionsCalculator(new IConfigQueryService() {
        @Override
        public <T extends IGlobalConfig> T getGlobalConfig(Class<T> configType) {
            return ConfigDefinition.lookup(configType).fromTexts(Map.of(), false);
        }

        @Override
        public <T extends ILocalConfig> T getLocalConfig(Class<T> configType) {
            return ConfigDefinition.lookup(configType).fromTexts(Map.of(), false);
        }
    });

    /**
     * Expected sizes for 8220 wide: length 7650 + 3000 = 10650, width 2 x 1140 = 2280; long: 2 x
     * 7650 + 3000 = 18300, width the largest, 1140. Height and draught are the maxima, 400 and
     * 350. For 8070 the length is the larger 8000 and the width 950 + 1140 = 2090.
     */
    @ParameterizedTest(name = "{0} long={1} -> {2}x{3} h{4} d{5}")
    @CsvSource({
        // a single vessel keeps its own dimensions
        "8010, false,  8000,  950, 500, 250",
        // pushed convoy of two barges: the barges side by side (wide) or in line (long), the pusher behind them
        "8220, false, 10650, 2280, 400, 350",
        "8220, true,  18300, 1140, 400, 350",
        // a freighter with a barge alongside: both in the formation
        "8070, false,  8000, 2090, 500, 350" })
    void calculatesTheFormationOfTheConvoyType(String code, boolean longFormation, int length, int width,
            int height, int draught) throws UnsupportedConvoyTypeException {
        // Codes starting with 82 get the pusher as naming vessel, all others the freighter.
        ConvoyDimensions naming = code.startsWith("82") ? PUSHER : FREIGHTER;
        List<ConvoyDimensions> others = switch (code) {
            case "8220" -> List.of(BARGE, BARGE);
            case "8070" -> List.of(BARGE);
            default -> List.of();
        };

        ConvoyDimensions result = calculator.computeConvoyDimensions(code, naming, others, longFormation);

        assertEquals(List.of(length, width, height, draught),
                List.of(result.getLengthCm(), result.getWidthCm(), result.getHeightCm(), result.getDraughtCm()));
    }

    @ParameterizedTest(name = "{0}")
    @CsvSource({ "8220, true", "8070, false", "9999, false" })
    void longFormationIsPossibleOnlyWhenItDiffersFromTheWideOne(String code, boolean possible) {
        // 9999 gives false here instead of the exception that computeConvoyDimensions throws for
        // it.
        assertEquals(possible, calculator.isLongFormationPossible(code));
    }

    @Test
    void unknownHeightMakesTheConvoyHeightUnknown() throws UnsupportedConvoyTypeException {
        ConvoyDimensions unknownHeight = new ConvoyDimensions(7650, 1140, null, 350);

        // One null height among the barges makes the convoy height null rather than the maximum of
        // the known ones.
        assertNull(calculator.computeConvoyDimensions("8220", PUSHER, List.of(BARGE, unknownHeight), false)
                .getHeightCm());
    }

    @Test
    void unconfiguredConvoyTypeIsUnsupported() {
        assertThrows(UnsupportedConvoyTypeException.class,
                () -> calculator.computeConvoyDimensions("9999", PUSHER, List.of(BARGE), false));
    }
}

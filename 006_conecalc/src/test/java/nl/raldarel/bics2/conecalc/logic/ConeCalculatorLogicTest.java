/*
 * Runs the cone calculation through its static entry point with hand-built inputs. Each test loads
 * cargos onto hulls with load, which also files a dangerous good under the cargo id; calculate
 * then passes the cargos, the hulls, a good supplier, a config with a fixed single wall limit and
 * an error callback that records codes. Goods are dynamic proxies that answer only the getters
 * named in their pairs, so each case states exactly the table columns it depends on.
 */
package nl.raldarel.bics2.conecalc.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.raldarel.bics2.conecalc.api.ConeCalculationException;
import nl.raldarel.bics2.conecalc.api.ECCResult;
import nl.raldarel.bics2.conecalc.api.ECCResultReason;
import nl.raldarel.bics2.conecalc.api.ICCCargo;
import nl.raldarel.bics2.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.api.ICCHull;
import nl.raldarel.bics2.conecalc.api.ICCInput;
import nl.raldarel.bics2.conecalc.api.ICCResultInfo;
import nl.raldarel.bics2.conecalc.api.IDangerousGoodSupplier;
import nl.raldarel.bics2.conecalc.reference.EUNRec28;
import nl.raldarel.bics2.conecalc.reference.EVesselType;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/**
 * Outcomes of the cone calculation through its public API. Each cargo has its own good, found by
 * its ADN code, which is the cargo id.
 */
class ConeCalculatorLogicTest {

    /**
     * Record order is id, hull type, double walled, maritime inland water; the two sea hulls set
     * the last to true, the others leave both unknown.
     */
    private static final Hull TANKER = new Hull("T", EUNRec28.UN8020, null, null);
    private static final Hull BULK = new Hull("B", EUNRec28.UN8010, null, null);
    private static final Hull SEA_TANKER = new Hull("ST", EUNRec28.UN1530, null, true);
    private static final Hull SEA_BULK = new Hull("SB", EUNRec28.UN1500, null, true);

    /** Single wall limit of 1,000 kg. */
    private static final ICCConfig CONFIG = () -> 1_000L;

    /**
     * Per-test state: JUnit makes a fresh instance for each test, nested ones included, so loads
     * never leak between tests.
     */
    private final List<ICCCargo> cargos = new ArrayList<>();
    private final Set<ICCHull> hulls = new LinkedHashSet<>();
    private final Map<String, ICCDangerousGood> goods = new HashMap<>();
    private final List<String> errors = new ArrayList<>();

    @Nested
    class Cones {

        @Test
        void limitedQuantityDoesNotContribute() throws Exception {
            // Added directly rather than through load so the limited-quantity flag can be true;
            // with it, the good's three tanker cones drop out and nothing is signalled.
            cargos.add(new Cargo(TANKER.getHullId(), "1", "1", null, null, null, null, null, 100, true));
            hulls.add(TANKER);
            goods.put("1", good("ConesTanker=3"));
            ICCResultInfo result = calculate();
            assertEquals(ECCResult.NO_SIGNAL, result.getResult());
            assertEquals(ECCResultReason.NO_SIGNAL_INLAND, result.getReason());
            assertEquals(List.of(), result.getCargos());
        }

        @Test
        void inlandTankerTakesHighestOfTankerColumn() throws Exception {
            // The tanker column decides: max(1, 3) = 3 blue cones, the first good's bulk value 3
            // is ignored, and only the second cargo is reported.
            load(TANKER, null, 100, good("ConesTanker=1", "ConesBulk=3"));
            ICCCargo highest = load(TANKER, null, 100, good("ConesTanker=3"));
            ICCResultInfo result = calculate();
            assertEquals(ECCResult.BLUE_CONES_3, result.getResult());
            assertEquals(ECCResultReason.CONES, result.getReason());
            assertEquals(List.of(highest), result.getCargos());
        }

        @Test
        void seaTankerOffMaritimeInlandWaterCountsAsInlandTanker() throws Exception {
            // Same hull type as SEA_TANKER but without the maritime flag, so the tanker cones (2)
            // apply and the B flag is not used.
            load(new Hull("S", EUNRec28.UN1530, null, null), null, 100, good("ConesTanker=2", "FlagsTanker=B"));
            assertEquals(ECCResult.BLUE_CONES_2, calculate().getResult());
        }

        @Test
        void tankContainerUsesBulkColumn() throws Exception {
            // Classification T on a bulk hull reads the bulk column, 1 cone, not the container
            // value 3.
            load(BULK, "T", 100, good("ConesBulk=1", "ConesContainer=3"));
            ICCResultInfo result = calculate();
            assertEquals(ECCResult.BLUE_CONES_1, result.getResult());
            assertEquals(ECCResultReason.CONES, result.getReason());
        }

        @Test
        void dryContainerSkipsPackingGroupTwoWithoutCodeAndUsesContainerColumn() throws Exception {
            // The packing group II good has no signal code and is skipped; the counted cargo gives
            // its container value 1, not its bulk value 3.
            load(BULK, "D", 100, good("ConesContainer=3", "PackingGrp=II"));
            ICCCargo counted = load(BULK, "D", 100, good("ConesContainer=1", "ConesBulk=3", "PackingGrp=III"));
            ICCResultInfo result = calculate();
            assertEquals(ECCResult.BLUE_CONES_1, result.getResult());
            assertEquals(List.of(counted), result.getCargos());
        }

        @Test
        void bulkCountsCodesCAndDOnlyOverTheirThreshold() throws Exception {
            // 600 + 500 kg of code C is over 1,000 kg; code A never counts.
            load(BULK, "N", 600, good("ConesBulk=2", "SignalCodeInlEx=C", "MinWeightInlExKg=1000"));
            // The code with spaces still counts as C, so both cargos add up.
            load(BULK, "N", 500, good("ConesBulk=2", "SignalCodeInlEx= C ", "MinWeightInlExKg=5000"));
            // Code A with 9000 kg and three cones would lift the result to 3 if it counted; the
            // expected 2 shows it does not.
            load(BULK, "N", 9000, good("ConesBulk=3", "SignalCodeInlEx=A", "MinWeightInlExKg=1"));
            ICCResultInfo result = calculate();
            assertEquals(ECCResult.BLUE_CONES_2, result.getResult());
            assertEquals(ECCResultReason.CONES_EXEMPTION_WEIGHT, result.getReason());
            assertEquals(2, result.getCargos().size());
        }
    }

    @Nested
    class BFlag {

        @Test
        void seaTankerUsesFlagsColumn() throws Exception {
            // On a sea tanker the flags column wins: B gives a B flag and the three tanker cones
            // are not used.
            load(SEA_TANKER, null, 100, good("FlagsTanker=B", "ConesTanker=3"));
            ICCResultInfo result = calculate();
            assertEquals(ECCResult.B_FLAG, result.getResult());
            assertEquals(ECCResultReason.B_FLAG, result.getReason());
        }

        @Test
        void seaBulkFlagsOnlyOverSignalCodeWeight() throws Exception {
            // 600 + 500 = 1100 kg of signal code A is over the 1000 kg minimum, so the flag comes
            // with the weight reason.
            load(SEA_BULK, null, 600, good("FlagsBulk=B", "SignalCodeSeaBulk=A", "MinWeightSeaBulkKg=1000"));
            load(SEA_BULK, null, 500, good("FlagsBulk=B", "SignalCodeSeaBulk=A", "MinWeightSeaBulkKg=1000"));
            ICCResultInfo result = calculate();
            assertEquals(ECCResult.B_FLAG, result.getResult());
            assertEquals(ECCResultReason.B_FLAG_WEIGHT, result.getReason());
        }
    }

    @Nested
    class TransportBan {

        @Test
        void banInCategoryColumnOverridesConesAndListsOnlyItsHull() throws Exception {
            // V in the tanker column is a ban; the bulk cargo's three cones are dropped, and only
            // the banned cargo and its hull are reported.
            ICCCargo banned = load(TANKER, null, 100, good("ConesTanker=V"));
            load(BULK, "T", 100, good("ConesBulk=3"));
            ICCResultInfo result = calculate();
            assertEquals(ECCResult.TRANSPORT_BAN, result.getResult());
            assertEquals(ECCResultReason.TRANSPORT_BAN_INLAND_TANKER, result.getReason());
            assertEquals(List.of(banned), result.getCargos());
            assertEquals(List.of(TANKER), result.getHulls());
        }

        @Test
        void singleWalledBulkIsBannedOverConfiguredTotal() throws Exception {
            // 600 + 600 = 1200 kg is under the per-code maximum of 5000 but over the 1000 kg
            // single wall limit from CONFIG, giving the tons reason.
            load(BULK, "N", 600, good("MaxWeightCodeInlBulkCont=A", "MaxWeightInlBulkContKg=5000"));
            load(BULK, "N", 600, good("MaxWeightCodeInlBulkCont=A", "MaxWeightInlBulkContKg=5000"));
            ICCResultInfo result = calculate();
            assertEquals(ECCResult.TRANSPORT_BAN, result.getResult());
            assertEquals(ECCResultReason.TRANSPORT_BAN_BULK_MAX_WEIGHT_TONS, result.getReason());
        }

        @Test
        void doubleWalledBulkHasOnlyPerCodeLimits() throws Exception {
            // 1,200 kg is over the single wall limit too, but that limit does not apply.
            Hull doubleWalled = new Hull("DW", EUNRec28.UN8010, true, null);
            // Here 1200 kg exceeds the per-code maximum of 1000, giving the cumulative reason.
            load(doubleWalled, "N", 600, good("MaxWeightCodeInlBulkCont=A", "MaxWeightInlBulkContKg=1000"));
            load(doubleWalled, "N", 600, good("MaxWeightCodeInlBulkCont=A", "MaxWeightInlBulkContKg=1000"));
            ICCResultInfo result = calculate();
            assertEquals(ECCResult.TRANSPORT_BAN, result.getResult());
            assertEquals(ECCResultReason.TRANSPORT_BAN_BULK_MAX_WEIGHT_CUMULATIVE, result.getReason());
        }
    }

    @Test
    void unknownGoodFailsAndIsReported() {
        // A null good makes the supplier return null for this cargo; the calculation throws and
        // has also reported an error code through the callback.
        load(TANKER, null, 100, null);
        assertThrows(ConeCalculationException.class, this::calculate);
        assertTrue(errors.get(0).startsWith("CCS@"));
    }

    @Nested
    class Mended {

        @Test
        void generalBanOfLaterCargoIsKept() throws Exception {
            // The first cargo bans the tanker; the second's packing group V is a general ban, and
            // the result keeps the general reason with both cargos.
            load(TANKER, null, 100, good("ConesTanker=V"));
            load(TANKER, null, 100, good("PackingGrp=V"));
            ICCResultInfo result = calculate();
            assertEquals(ECCResultReason.GENERAL_TRANSPORT_BAN, result.getReason());
            assertEquals(2, result.getCargos().size());
        }

        @Test
        void blankFlagsOnWeightPathGiveNoSignal() throws Exception {
            // 100 kg is under the 1000 kg minimum and the flags value is blank; the expected
            // result is no signal with the sea reason.
            load(SEA_BULK, null, 100, good("FlagsBulk= ", "SignalCodeSeaBulk=A", "MinWeightSeaBulkKg=1000"));
            ICCResultInfo result = calculate();
            assertEquals(ECCResult.NO_SIGNAL, result.getResult());
            assertEquals(ECCResultReason.NO_SIGNAL_SEA, result.getReason());
        }
    }

    private ICCCargo load(final Hull hull, final String classification, final int weightKg, final ICCDangerousGood good) {
        // Ids count up from "1" in load order, and the same text serves as ADN code, so Goods
        // finds the good by it.
        String id = String.valueOf(cargos.size() + 1);
        Cargo cargo = new Cargo(hull.getHullId(), id, id, null, null, null, null, classification, weightKg, false);
        cargos.add(cargo);
        // The hull set keeps first insertion order and ignores a hull loaded again.
        hulls.add(hull);
        goods.put(cargo.getCargoId(), good);
        return cargo;
    }

    private ICCResultInfo calculate() throws ConeCalculationException {
        // List.copyOf gives the hulls in load order; the callback keeps only the error code.
        return ConeCalculatorLogic.calculate(new Input(cargos, List.copyOf(hulls)), new Goods(goods), CONFIG,
                (code, message) -> errors.add(code));
    }

    /**
     * A good whose getters answer from "Name=value" pairs; the others give null or 0.
     */
    private static ICCDangerousGood good(final String... pairs) {
        Map<String, String> values = new HashMap<>();
        for (String pair : pairs) {
            // Splitting at the first = keeps any later = and surrounding spaces in the value, so "
            // C " reaches the calculation untrimmed.
            String[] kv = pair.split("=", 2);
            values.put("get" + kv[0], kv[1]);
        }
        return (ICCDangerousGood) Proxy.newProxyInstance(ICCDangerousGood.class.getClassLoader(),
                new Class<?>[] {ICCDangerousGood.class}, (proxy, method, args) -> {
                    // Object methods such as hashCode and toString run on the pair map instead of
                    // being looked up as getters.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(values, args);
                    }
                    String value = values.get(method.getName());
                    // A getter with no pair answers null, or 0 when it returns long; a long getter
                    // with a pair parses its text.
                    return method.getReturnType() == long.class ? Long.parseLong(value == null ? "0" : value) : value;
                });
    }

    /**
     * Component names equal to the getter names make the record accessors implement ICCHull.
     */
    private record Hull(String getHullId, EUNRec28 getHullType, Boolean getDoubleWalled, Boolean getMaritimeInlandWater)
            implements ICCHull {
    }

    /**
     * Hashing on the id keeps the cargos of a hull in load order.
     */
    private record Cargo(String getHullId, String getCargoId, String getAdnCode, String getUnNumber, String getAdnClass,
            String getAdnClassificationCode, String getPackingGroup, String getContainerClassification, Integer getWeightKg,
            Boolean getLimitedOrExceptedQuantity) implements ICCCargo {

        /**
         * Only the hash is narrowed to the id; equals still compares all components.
         */
        @Override
        public int hashCode() {
            return getCargoId.hashCode();
        }
    }

    private record Input(List<ICCCargo> getCargos, List<ICCHull> getHulls) implements ICCInput {
    }

    private record Goods(Map<String, ICCDangerousGood> byAdnCode) implements IDangerousGoodSupplier {

        public ICCDangerousGood get(final String adnCode) {
            return byAdnCode.get(adnCode);
        }

        /**
         * Lookups by UN number and classification always give null, so goods are found only by ADN
         * code.
         */
        public ICCDangerousGood get(final String unNumber, final String adnMainClass, final String adnClassificationCode,
                final String packingGroup, final EVesselType vesselType) {
            return null;
        }
    }
}

/*
 * Converts between a set of address functions and the integer bit mask used for them in the XML,
 * where each function owns the bit index given in MAP. toInteger and fromInteger are inverses over
 * bits 0 to 9. For example, {CAPTAIN, AGENT} sets bits 0 and 6 and encodes as 1 + 64 = 65, and 65
 * decodes back to that set.
 */
package nl.raldarel.bics2.applic.io.bicsxml.transform.v23;

import com.google.common.base.Converter;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.math.BigInteger;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Set;

import nl.raldarel.bics2.common.entity.personal.EAddressFunction;

public final class FunctionConverter {

    // Bit index in the encoded value for each address function
    private final static ImmutableBiMap<Integer, EAddressFunction> MAP =
            ImmutableBiMap.<Integer, EAddressFunction>builder()
            .put(0, EAddressFunction.CAPTAIN)
            .put(1, EAddressFunction.CREW)
            .put(2, EAddressFunction.PASSENGER)
            .put(3, EAddressFunction.STOWAWAY)
            .put(4, EAddressFunction.MESSAGE_SENDER)
            .put(5, EAddressFunction.MESSAGE_RECIPIENT)
            .put(6, EAddressFunction.AGENT)
            .put(7, EAddressFunction.CARGO_SENDER)
            .put(8, EAddressFunction.CARGO_RECIPIENT)
            .put(9, EAddressFunction.VESSEL_OWNER)
            .build();

    private FunctionConverter() {
    }

    private static Converter<Integer, EAddressFunction> createConverter() {
        return Maps.asConverter(MAP);
    }
    
    /**
     * Builds the mask by asking, for each index from 0 to 9, whether the function at that index is
     * in the set. An empty set gives null rather than zero. With only ten bits, the whole mask
     * sits in the first long of the BitSet.
     */
    public static BigInteger toInteger(ImmutableSet<EAddressFunction> functions) {
        BitSet bitSet = new BitSet();
        Converter<Integer, EAddressFunction> conv = createConverter();
        for (int sequenceIdx = 0; sequenceIdx < MAP.size(); sequenceIdx++) {
            bitSet.set(sequenceIdx, functions.contains(conv.convert(sequenceIdx)));
        }
        return (bitSet.isEmpty() ? null : BigInteger.valueOf(bitSet.toLongArray()[0]));
    }
    
    /**
     * Only bits 0 to 9 are tested, so higher bits are ignored; for example, 1025 (1024 + 1)
     * decodes to just {CAPTAIN}.
     */
    public static ImmutableSet<EAddressFunction> fromInteger(BigInteger encFunctions) {
        Set<EAddressFunction> convertedFunctions = new HashSet<>();
        Converter<Integer, EAddressFunction> conv = createConverter();
        for (int sequenceIdx = 0; sequenceIdx < MAP.size(); sequenceIdx++) {
            if (encFunctions.testBit(sequenceIdx)) {
                convertedFunctions.add(conv.convert(sequenceIdx));
            }
        }
        return ImmutableSet.copyOf(convertedFunctions);
    }

}

/*
 * Declares the ERINOT generator and holds static mappings from voyage data to the values the
 * formats write. Generators call mapToErinot to number the consignments and use the other statics
 * while writing segments; none of them keeps state.
 */
package nl.raldarel.bics2.comm.message;

import com.google.common.base.CharMatcher;
import com.google.common.base.Strings;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.comm.eu164.EMessageFunctionCode;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;
import nl.raldarel.bics2.common.entity.file.ECustomsStatus;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.util.Numbers;

/**
 * Makes an ERINOT message; the statics hold the mappings that all ERINOT formats share.
 */
public interface IErinotGenerator {

    /**
     * @return the message, not yet stored
     */
    Message generateErinot(ErinotGenerationInput input, EMessageFunctionCode messageFunctionCode);

    /**
     * Numbers the consignments 1, 2, ... in the order given, each with its own goods items.
     */
    static List<ErinotConsignment> mapToErinot(final Collection<CPConsignment> consignments) {
        // The size before each add gives the 1-based number, so the first consignment gets 1 and
        // the third gets 3.
        final List<ErinotConsignment> result = new ArrayList<>();
        for (final CPConsignment consignment : consignments) {
            result.add(new ErinotConsignment(consignment.entity(), BigInteger.valueOf(result.size() + 1L),
                    consignment.getGoodItems()));
        }
        return result;
    }

    /**
     * @return the equipment qualifier of a vessel: SHP for the naming vessel, BR for the barges
     */
    static String getVesselQualifier(final Vessel vessel) {
        return vessel.isNamingHull() ? "SHP" : "BR";
    }

    /**
     * @return the draught of the vessel; for a single vessel the draught of the convoy, which may be
     *         overridden on the voyage; null when unknown
     */
    static Integer getVesselDraughtCm(final Vessel vessel, final CPCargoVoyage voyage) {
        // For a single vessel the vessel's own draught is ignored and the convoy draught is used,
        // with 0 treated as unknown. In a convoy each vessel gives its own draught, which may be
        // null.
        if (voyage.getCPConvoy().isSingleVessel()) {
            return Numbers.zeroToNull(voyage.getCPConvoy().getDimensions().getDraughtCm());
        }
        return vessel.getDraughtCm();
    }

    /**
     * @return the packing group as number: I, II, III become 1, 2, 3; other values stay as they are
     */
    static String getPackingGroup(final DangerousGood dangerousGood) {
        // Null and empty both give null. The value is trimmed before matching, so " II " gives 2,
        // and a value of only spaces gives an empty string.
        final String group = Strings.emptyToNull(dangerousGood.getPackingGrp());
        if (group == null) {
            return null;
        }
        return switch (group.trim()) {
            case "I" -> "1";
            case "II" -> "2";
            case "III" -> "3";
            default -> group.trim();
        };
    }

    /**
     * @return the digits of the NST code, left-padded with zeros to the width; null for no code
     */
    static String formatNstCode(final String nstCode, final int width) {
        // Every non-digit is dropped before padding, so 8.1 becomes 0081. Padding never shortens a
        // code that is longer than the width.
        final String digits = CharMatcher.inRange('0', '9').retainFrom(Strings.nullToEmpty(nstCode));
        return digits.isEmpty() ? null : Strings.padStart(digits, width, '0');
    }

    /**
     * @return C for community goods, N for other goods, F for goods from a free zone; null when unknown
     */
    static String getCustomsStatusCodeErinot(final ECustomsStatus customsStatus) {
        if (customsStatus == null) {
            return null;
        }
        // The switch has no default and covers every constant, so a new ECustomsStatus value fails
        // to compile until it is mapped.
        return switch (customsStatus) {
            case COMMUN_GOODS -> "C";
            case OTHER_GOODS -> "N";
            case FREEZONE -> "F";
        };
    }
}

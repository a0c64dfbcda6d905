package nl.raldarel.bics2.applic.soapservice;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.applic.soapservice.IAMSoapService.EAMFileSelection;
import nl.raldarel.bics2.common.entity.file.EFileSelection;

/**
 * Maps SOAP file selections to internal ones. EAMFileSelection.ALL has no entry here;
 * fromExternalArray expands it instead.
 */
public enum EAMFileSelectionMapper {

    CARGO(EAMFileSelection.CARGO, EFileSelection.CARGO),
    PERSONS(EAMFileSelection.PERSONS, EFileSelection.PERSONS);

    private final EAMFileSelection externalValue;
    private final EFileSelection internalValue;

    private EAMFileSelectionMapper(EAMFileSelection externalSetup, EFileSelection internalSetup) {
        this.externalValue = externalSetup;
        this.internalValue = internalSetup;
    }

    /**
     * Map the external file selection value to a internal file selection value.
     *
     * @param value
     *            external file selection value
     * @return internal file selection value
     */
    public static EFileSelection fromExternal(EAMFileSelection value) {
        // Search for the matching value
        for (EAMFileSelectionMapper mapper : EAMFileSelectionMapper.values()) {
            // A null input or ALL matches nothing and yields null.
            if (mapper.externalValue == value) {
                return mapper.internalValue;
            }
        }
        // Not found
        return null;
    }

    /**
     * Map the external file selections value to a internal file selections value.
     *
     * @param fileSelections
     *            external file selection value
     * @return internal file selection value
     */
    public static EFileSelection[] fromExternalArray(EAMFileSelection[] fileSelections) {
        // Order and duplicates are kept: [PERSONS, CARGO, CARGO] gives [PERSONS, CARGO, CARGO]. An
        // empty array gives an empty result.
        List<EFileSelection> result = new ArrayList<>();
        // Search for the matching value
        for (EAMFileSelection value : fileSelections) {
            // A null array fails at the loop itself. A null element throws NullPointerException
            // with this message.
            Preconditions.checkNotNull(value, "Invalid file selection");
            if (value.equals(EAMFileSelection.ALL)) {
                // ALL wins over the rest: every internal value is returned, whatever other
                // selections come before or after it.
                return EFileSelection.values();
            }
            result.add(EAMFileSelectionMapper.fromExternal(value));
        }
        // Interface only allows existing values to be marshaled so NULL can never appear
        return result.toArray(new EFileSelection[result.size()]);
    }
}

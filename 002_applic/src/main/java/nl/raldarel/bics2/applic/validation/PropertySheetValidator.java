/*
 * Checks a cargo voyage against a property-sheet entry that marks each field as required, optional
 * or not allowed. Only the invoice address is checked, and a REQUIRED setting delegates to
 * AMValidator.checkPresent, so null or blank values fail.
 */
package nl.raldarel.bics2.applic.validation;

import java.io.Serializable;

import nl.raldarel.bics2.applic.config.EPropertySheetOption;
import nl.raldarel.bics2.applic.config.GlobalPropertySheetEntry;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;

/**
 * Validates a {@link CPCargoVoyage} for any errors or missing information based on a property sheet.
 */
public final class PropertySheetValidator
{

    private PropertySheetValidator()
    {
        // helper class
    }

    public static void validate(final CPCargoVoyage cpCargoVoyage, final GlobalPropertySheetEntry entry) throws ValidationException
    {
        final CargoVoyage cargoVoyage = cpCargoVoyage.entity();
        final String voyageIdentification = cargoVoyage.getNumber();
        // The voyage number is attached to the error so the message names the voyage.
        validate(cargoVoyage.getInvoiceAddress(), entry.getInvoiceAddress(), EAMError.CARGO_VOYAGE_HAS_NO_INVOICE_ADDRESS, voyageIdentification);
    }

    /**
     * NOT_ALLOWED and OPTIONAL both accept any value, including a present one, so only REQUIRED
     * can fail. An option not listed throws IllegalArgumentException, and a null option throws
     * NullPointerException from the switch.
     */
    private static <T> void validate(final T value, final EPropertySheetOption propertySheetOption, final EAMError amError,
            final Serializable... additionalInfo) throws ValidationException
    {
        //@formatter:off  This statement should not be reformatted
        switch (propertySheetOption)
        {
            case NOT_ALLOWED: // intended fallthrough
            case OPTIONAL:
                // nothing to do, return immediately
                return;
            case REQUIRED:
                AMValidator.checkPresent(value, amError, additionalInfo);
                return;
            default:
                throw new IllegalArgumentException("Unhandled property sheet option: " + propertySheetOption);
        }
        //@formatter:on
    }
}

/*
 * Decides whether the invoice address field of the property sheet is not allowed, optional or
 * required for a given user id. Each call reads the global property sheet configuration, looks up
 * the reporting point by traffic center to get its provider id, and takes that provider's entry
 * from the configuration. The entry's invoice address option is then mapped one to one onto the
 * API field setting.
 */
package nl.raldarel.bics2.applic.spa.propertysheet;

import com.google.common.base.Preconditions;

import nl.raldarel.bics2.api.model.EFieldSetting;
import nl.raldarel.bics2.applic.config.EPropertySheetOption;
import nl.raldarel.bics2.applic.config.GlobalPropertySheetConfig;
import nl.raldarel.bics2.applic.config.GlobalPropertySheetEntry;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;

/**
 * Platform side implementation for the dynamic behaviour of the property sheet.
 */
public final class SpaPropertySheetController implements ISpaPropertySheetController {

    private final IConfigQueryService configDataService;
    private final IReferenceQueryService referenceQueryService;

    /**
     * Creates a new instance of the SpaPropertySheetController using the given config and reference services.
     *
     * @param configDataService Service to access configuration settings.
     * @param referenceQueryService Service to access reference data.
     */
    public SpaPropertySheetController(final IConfigDataService configDataService, final IReferenceQueryService referenceQueryService) {
        // Null services fail here at construction with a NullPointerException instead of at the
        // first lookup.
        this.configDataService = Preconditions.checkNotNull(configDataService);
        this.referenceQueryService = Preconditions.checkNotNull(referenceQueryService);
    }

    @Override
    public EFieldSetting getInvoiceAddressSetting(final String vtsUserId) {
        // The configuration is fetched again on every call, so the controller holds no copy of it
        // between calls.
        final GlobalPropertySheetConfig globalPSConfig = configDataService.getGlobalConfig(GlobalPropertySheetConfig.class);

        final ReportingPoint reportingPoint = referenceQueryService.findReportingPointByTrafficCenter(vtsUserId);
        // When no reporting point is found for the id, an empty provider id is looked up instead
        // of passing null on to getEntry.
        final String providerId = reportingPoint == null ? "" : reportingPoint.getProviderId();

        final GlobalPropertySheetEntry entry = globalPSConfig.getEntry(providerId);
        return getFieldSetting(entry.getInvoiceAddress());
    }

    private EFieldSetting getFieldSetting(final EPropertySheetOption sheetOption) {
        // A null option makes this switch throw a NullPointerException, and an option constant
        // without its own case reaches the default and throws IllegalArgumentException.
        switch (sheetOption) {
            case NOT_ALLOWED: return EFieldSetting.NOT_ALLOWED;
            case OPTIONAL: return EFieldSetting.OPTIONAL;
            case REQUIRED: return EFieldSetting.REQUIRED;
            default: throw new IllegalArgumentException("Unhandled property sheet option: " + sheetOption);

        }
    }
}

package nl.raldarel.bics2.applic.spa.propertysheet;

import nl.raldarel.bics2.api.model.EFieldSetting;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 *
 * Controller for the platform interaction that is used by the property sheet for specific dynamic behaviour.
 */
public interface ISpaPropertySheetController extends IContextProvider {

    /**
     * Returns the invoice address dynamic field setting for the given VtsUserId.
     * <p>
     * The setting is based on the global configuration for property sheets, using the
     * {@link nl.raldarel.bics2.common.entity.refdata.Provider} of the reporting point found for the given id.
     *
     * @param vtsUserId Id used to look up the reporting point by traffic center.
     * @return The {@link EFieldSetting} for the given Vts User id.
     */
    EFieldSetting getInvoiceAddressSetting(String vtsUserId);
}

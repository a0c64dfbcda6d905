package nl.raldarel.bics2.applic.config;

import nl.raldarel.bics2.common.access.config.type.IConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Entry in the global property sheet. 
 */
public final class GlobalPropertySheetEntry implements IConfig {

  @ScomDoc("De identifier van de provider waarvoor deze dossierkenmerken van toepassing zijn.")
  private String providerId;
  /**
   * This OPTIONAL default is also what unknown providers get from
   * GlobalPropertySheetConfig.getEntry.
   */
  @ScomDoc("De optionaliteit van het invoerveld: factuuradres(ERN.NAD(2)).")
  private EPropertySheetOption invoiceAddress = EPropertySheetOption.OPTIONAL;

  /** Default constructor */
  GlobalPropertySheetEntry() {
    this("");
  }

  /**
   * @param id
   *          to set
   */
  public GlobalPropertySheetEntry(final String id) {
    // Stored as given; lookups compare it case-insensitively.
    this.providerId = id;
  }

  /**
   * @return the provider id
   */
  public String getProviderId() {
    return this.providerId;
  }

  /**
   * @return the value for INVOICE_ADDRESS
   */
  public EPropertySheetOption getInvoiceAddress() {
    return this.invoiceAddress;
  }

  /**
   * @param invoiceAddress
   *          the value for INVOICE_ADDRESS
   */
  public void setInvoiceAddress(final EPropertySheetOption invoiceAddress) {
    this.invoiceAddress = invoiceAddress;
  }

}

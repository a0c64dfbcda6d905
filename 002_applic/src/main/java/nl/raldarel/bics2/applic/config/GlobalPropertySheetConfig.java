/*
 * Holds the global "am_property_sheets" settings as a list of per-provider entries, filled through
 * the constructor and read either whole or by provider id. A provider without an entry gets a
 * fresh default entry rather than null.
 */
package nl.raldarel.bics2.applic.config;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Property sheet config.
 */
@GroupConfig("am_property_sheets")
public final class GlobalPropertySheetConfig implements IGlobalConfig {
  @ScomDoc("Lijst van dossierkenmerken voor bekende providers. "
      + "De kenmerken kunnen de volgende waardes hebben: niet toegestaan, optioneel of verplicht.")
  private List<GlobalPropertySheetEntry> entries = new ArrayList<>();

  /** Default constructor */
  public GlobalPropertySheetConfig() {
    // empty
  }

  /**
   * @param entries
   *          to add
   */
  public GlobalPropertySheetConfig(final List<GlobalPropertySheetEntry> entries) {
    // Copies the entries into this object's own list, so later changes to the caller's list do not
    // show here.
    this.entries.addAll(entries);
  }

  /** @return the entries */
  public List<GlobalPropertySheetEntry> getEntries() {
    return ImmutableList.copyOf(this.entries);
  }

  /**
   * @param providerId
   * @return a GlobalPropertySheetEntry or with default value for supplied provider
   */
  public GlobalPropertySheetEntry getEntry(final String providerId) {
    for (final GlobalPropertySheetEntry entry : this.entries) {
      // The match ignores case and the first match wins: "abc" finds an entry stored as "ABC", and
      // a null id never matches.
      if (entry.getProviderId().equalsIgnoreCase(providerId)) {
        return entry;
      }
    }
    // The default entry is not stored, so each miss builds a new one.
    return new GlobalPropertySheetEntry(providerId);
  }
}

/*
 * Global configuration group am_empty_containers with one comma-separated setting: the HS codes
 * that make a container count as empty in the container matrix.
 */
package nl.raldarel.bics2.applic.config;

import com.google.common.base.Splitter;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * The HS codes of goods that mark a container as empty in the container matrix.
 */
@GroupConfig("am_empty_containers")
public final class EmptyContainersConfig implements IGlobalConfig {

  @ScomDoc("Komma-gescheiden lijst van HS-codes waarmee een container als leeg telt in de containermatrix.")
  private String hsCodes = "";

  /**
   * @param hsCode
   *          of a good, may be null
   * @return true if the code is one of the configured codes
   */
  public boolean contains(final String hsCode) {
    // The setting is split again on every call. Parts are trimmed and empty ones dropped, so
    // "1234, ,5678" yields [1234, 5678]. Matching is exact and case-sensitive, and a null hsCode
    // is never found because the split list holds no nulls.
    return Splitter.on(',').trimResults().omitEmptyStrings().splitToList(this.hsCodes).contains(hsCode);
  }
}

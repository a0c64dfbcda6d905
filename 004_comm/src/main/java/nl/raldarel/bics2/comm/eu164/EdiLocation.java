package nl.raldarel.bics2.comm.eu164;

import java.time.OffsetDateTime;

/**
 * The additional location information is used in several places in the EU 164 Edi standard so it is encapsulated
 * here.
 *
 * @see nl.raldarel.bics2.comm.edifact.iftdgn.PlaceLocationIdentificationLOC
 */
public final class EdiLocation {
  /**
   * All fields are final and set once from the builder, so an instance never changes after
   * build().
   */
  private final String locationId;
  private final String location;
  private final String terminalCode;
  private final String terminalName;
  private final String fairwaySectionCode;
  private final String fairwaySectionHM;

  private EdiLocation(Builder builder) {
    this.locationId = builder.locationId;
    this.location = builder.location;
    this.terminalCode = builder.terminalCode;
    this.terminalName = builder.terminalName;
    this.fairwaySectionCode = builder.fairwaySectionCode;
    this.fairwaySectionHM = builder.fairwaySectionHM;
  }

  public String getLocationId() {
    return locationId;
  }

  public String getLocation() {
    return location;
  }

  public String getTerminalCode() {
    return terminalCode;
  }

  public String getTerminalName() {
    return terminalName;
  }

  public String getFairwaySectionCode() {
    return fairwaySectionCode;
  }

  public String getFairwaySectionHM() {
    return fairwaySectionHM;
  }

  public static final class Builder {
    /**
     * The location id is the only value required by the constructor. Every other field may stay
     * null.
     */
    private final String locationId;
    private String location;
    private String terminalCode;
    private String terminalName;
    private String fairwaySectionCode;
    private String fairwaySectionHM;

    /**
     * Constructs a builder for the location specified by code.
     *
     * @param locationId country and UN location code for the location.
     */
    public Builder(String locationId) {
      this.locationId = locationId;
    }

    /**
     * Adds the location name to the builder.
     *
     * @param loc name of the location, for example: Alphen aan den Rijn
     */
    public Builder location(String loc) {
      this.location = loc;
      return this;
    }

    /**
     * Adds the code for the sub location that is used for the {@link #terminalName} to the builder.
     *
     * @param code code to identify the sub location.
     */
    public Builder terminalCode(String code) {
      this.terminalCode = code;
      return this;
    }

    /**
     * Adds the name of the sub location to the builder.
     *
     * @param name name of the sub location.
     */
    public Builder terminalName(String name) {
      this.terminalName = name;
      return this;
    }

    /**
     * Stores the passage time, in short date-time format, in the terminal name field. A null value is ignored.
     *
     * @param passageDateTime time of passage
     */
    public Builder passageDateTime(OffsetDateTime passageDateTime) {
      // A null time leaves any terminal name set earlier untouched.
      if (passageDateTime != null) {
        // This shares a field with terminalName(String), so whichever of the two is called last
        // wins. The time keeps its own offset and gives ten characters, yyMMddHHmm.
        this.terminalName = EDateTimeFormat.DATE_TIME_SHORT.format(passageDateTime);
      }
      return this;
    }

    /**
     * Adds the fairway section code to the builder, the section of waterway where the location is set.
     *
     * @param sectionCode code of the fairway section code.
     */
    public Builder fairwaySectionCode(String sectionCode) {
      this.fairwaySectionCode = sectionCode;
      return this;
    }

    /**
     * Adds the Rijkswaterstaat Hectometer positon to the information.
     *
     * @param sectionHM Rijkswaterstaat Hectometer positon
     */
    public Builder fairwaySectionHM(String sectionHM) {
      this.fairwaySectionHM = sectionHM;
      return this;
    }

    /**
     * Returns an {@link EdiLocation} based on all the added information.
     *
     * @return newly build EdiLocation instance
     */
    public EdiLocation build() {
      // Each call copies the builder's current values. Later builder calls do not affect instances
      // already built.
      return new EdiLocation(this);
    }

  }

}

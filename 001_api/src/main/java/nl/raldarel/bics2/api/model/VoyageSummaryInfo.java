/*
 * Jackson-mapped row of voyage data for a dashboard. It holds identifying strings, etd and eta as
 * single strings, a people-on-board count, an ESignalling value, origin and destination as full
 * Location objects, a Via list and four BigDecimal convoy dimensions. Fluent setters return this
 * for chaining, and the plain accessors serve the mapper. Unlike Voyage, origin and destination
 * are Location values rather than IdObject references, and etd and eta are single strings rather
 * than date and time pairs. Nothing here computes or checks a field; equals, hashCode and toString
 * span all fifteen fields.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * Voyage data shown on the dashboard.
 */
public class VoyageSummaryInfo implements Serializable {
  @JsonProperty("voyageNumber")
  private String voyageNumber;
  @JsonProperty("transportDocument")
  private String transportDocument;
  @JsonProperty("namingVessel")
  private String namingVessel;
  @JsonProperty("firstReportingPointName")
  private String firstReportingPointName;
  /**
   * A single string, unlike the separate date and time fields of Via, and it is stored without
   * parsing.
   */
  @JsonProperty("etd")
  private String etd;
  @JsonProperty("eta")
  private String eta;
  /**
   * A boxed Integer, so a missing count stays null rather than zero, and callers that unbox it
   * must handle null.
   */
  @JsonProperty("peopleOnBoard")
  private Integer peopleOnBoard;
  /**
   * Holds an enum constant or null; as an enum it compares by identity in equals.
   */
  @JsonProperty("signalling")
  private ESignalling signalling;
  @JsonProperty("origin")
  private Location origin;
  @JsonProperty("destination")
  private Location destination;
  /**
   * Keeps the list reference as given, and its order takes part in equality.
   */
  @JsonProperty("vias")
  private List<Via> vias;
  /**
   * BigDecimal keeps the scale it was given, and BigDecimal.equals compares scale as well as
   * value, so 12.5 and 12.50 make two summaries unequal here.
   */
  @JsonProperty("convoyLengthM")
  private BigDecimal convoyLengthM;
  @JsonProperty("convoyWidthM")
  private BigDecimal convoyWidthM;
  @JsonProperty("convoyHeightM")
  private BigDecimal convoyHeightM;
  @JsonProperty("convoyDraughtM")
  private BigDecimal convoyDraughtM;

  public VoyageSummaryInfo voyageNumber(String voyageNumber) {
    this.voyageNumber = voyageNumber;
    return this;
  }

  public String getVoyageNumber() {
    return voyageNumber;
  }

  public void setVoyageNumber(String voyageNumber) {
    this.voyageNumber = voyageNumber;
  }

  public VoyageSummaryInfo transportDocument(String transportDocument) {
    this.transportDocument = transportDocument;
    return this;
  }

  public String getTransportDocument() {
    return transportDocument;
  }

  public void setTransportDocument(String transportDocument) {
    this.transportDocument = transportDocument;
  }

  public VoyageSummaryInfo namingVessel(String namingVessel) {
    this.namingVessel = namingVessel;
    return this;
  }

  public String getNamingVessel() {
    return namingVessel;
  }

  public void setNamingVessel(String namingVessel) {
    this.namingVessel = namingVessel;
  }

  public VoyageSummaryInfo firstReportingPointName(String firstReportingPointName) {
    this.firstReportingPointName = firstReportingPointName;
    return this;
  }

  public String getFirstReportingPointName() {
    return firstReportingPointName;
  }

  public void setFirstReportingPointName(String firstReportingPointName) {
    this.firstReportingPointName = firstReportingPointName;
  }

  public VoyageSummaryInfo etd(String etd) {
    this.etd = etd;
    return this;
  }

  public String getEtd() {
    return etd;
  }

  public void setEtd(String etd) {
    this.etd = etd;
  }

  public VoyageSummaryInfo eta(String eta) {
    this.eta = eta;
    return this;
  }

  public String getEta() {
    return eta;
  }

  public void setEta(String eta) {
    this.eta = eta;
  }

  public VoyageSummaryInfo peopleOnBoard(Integer peopleOnBoard) {
    this.peopleOnBoard = peopleOnBoard;
    return this;
  }

  public Integer getPeopleOnBoard() {
    return peopleOnBoard;
  }

  public void setPeopleOnBoard(Integer peopleOnBoard) {
    this.peopleOnBoard = peopleOnBoard;
  }

  public VoyageSummaryInfo signalling(ESignalling signalling) {
    this.signalling = signalling;
    return this;
  }

  public ESignalling getSignalling() {
    return signalling;
  }

  public void setSignalling(ESignalling signalling) {
    this.signalling = signalling;
  }

  public VoyageSummaryInfo origin(Location origin) {
    this.origin = origin;
    return this;
  }

  public Location getOrigin() {
    return origin;
  }

  public void setOrigin(Location origin) {
    this.origin = origin;
  }

  public VoyageSummaryInfo destination(Location destination) {
    this.destination = destination;
    return this;
  }

  public Location getDestination() {
    return destination;
  }

  public void setDestination(Location destination) {
    this.destination = destination;
  }

  public VoyageSummaryInfo vias(List<Via> vias) {
    this.vias = vias;
    return this;
  }

  public List<Via> getVias() {
    return vias;
  }

  public void setVias(List<Via> vias) {
    this.vias = vias;
  }

  /**
   * Takes the BigDecimal as passed, with no rounding or scale normalisation, so toString shows
   * exactly that value; for example 110.00 prints as 110.00, not 110.
   */
  public VoyageSummaryInfo convoyLengthM(BigDecimal convoyLengthM) {
    this.convoyLengthM = convoyLengthM;
    return this;
  }

  public BigDecimal getConvoyLengthM() {
    return convoyLengthM;
  }

  public void setConvoyLengthM(BigDecimal convoyLengthM) {
    this.convoyLengthM = convoyLengthM;
  }

  public VoyageSummaryInfo convoyWidthM(BigDecimal convoyWidthM) {
    this.convoyWidthM = convoyWidthM;
    return this;
  }

  public BigDecimal getConvoyWidthM() {
    return convoyWidthM;
  }

  public void setConvoyWidthM(BigDecimal convoyWidthM) {
    this.convoyWidthM = convoyWidthM;
  }

  public VoyageSummaryInfo convoyHeightM(BigDecimal convoyHeightM) {
    this.convoyHeightM = convoyHeightM;
    return this;
  }

  public BigDecimal getConvoyHeightM() {
    return convoyHeightM;
  }

  public void setConvoyHeightM(BigDecimal convoyHeightM) {
    this.convoyHeightM = convoyHeightM;
  }

  public VoyageSummaryInfo convoyDraughtM(BigDecimal convoyDraughtM) {
    this.convoyDraughtM = convoyDraughtM;
    return this;
  }

  public BigDecimal getConvoyDraughtM() {
    return convoyDraughtM;
  }

  public void setConvoyDraughtM(BigDecimal convoyDraughtM) {
    this.convoyDraughtM = convoyDraughtM;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VoyageSummaryInfo other = (VoyageSummaryInfo) o;
    // The fifteen comparisons are joined with && and evaluated left to right, so the first
    // mismatch ends the comparison; the BigDecimal fields compare by both value and scale.
    return Objects.equals(voyageNumber, other.voyageNumber) &&
        Objects.equals(transportDocument, other.transportDocument) &&
        Objects.equals(namingVessel, other.namingVessel) &&
        Objects.equals(firstReportingPointName, other.firstReportingPointName) && Objects.equals(etd, other.etd) &&
        Objects.equals(eta, other.eta) && Objects.equals(peopleOnBoard, other.peopleOnBoard) &&
        Objects.equals(signalling, other.signalling) && Objects.equals(origin, other.origin) &&
        Objects.equals(destination, other.destination) && Objects.equals(vias, other.vias) &&
        Objects.equals(convoyLengthM, other.convoyLengthM) && Objects.equals(convoyWidthM, other.convoyWidthM) &&
        Objects.equals(convoyHeightM, other.convoyHeightM) && Objects.equals(convoyDraughtM, other.convoyDraughtM);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal objects get equal hash codes; a field added to or
    // removed from one method must change in the other as well.
    return Objects.hash(voyageNumber, transportDocument, namingVessel, firstReportingPointName, etd, eta,
        peopleOnBoard, signalling, origin, destination, vias, convoyLengthM, convoyWidthM, convoyHeightM,
        convoyDraughtM);
  }

  @Override
  public String toString() {
    // Prints every field on its own line, nested objects and lists through their own toString, and
    // null fields as the word null.
    return "class VoyageSummaryInfo {\n"
        + "    voyageNumber: " + voyageNumber + "\n"
        + "    transportDocument: " + transportDocument + "\n"
        + "    namingVessel: " + namingVessel + "\n"
        + "    firstReportingPointName: " + firstReportingPointName + "\n"
        + "    etd: " + etd + "\n"
        + "    eta: " + eta + "\n"
        + "    peopleOnBoard: " + peopleOnBoard + "\n"
        + "    signalling: " + signalling + "\n"
        + "    origin: " + origin + "\n"
        + "    destination: " + destination + "\n"
        + "    vias: " + vias + "\n"
        + "    convoyLengthM: " + convoyLengthM + "\n"
        + "    convoyWidthM: " + convoyWidthM + "\n"
        + "    convoyHeightM: " + convoyHeightM + "\n"
        + "    convoyDraughtM: " + convoyDraughtM + "\n"
        + "}";
  }
}

/*
 * Mutable JSON bean describing one listed file: an integer id, a VoyageSummaryInfo, a
 * ReportingUnitStatus, a last-modified timestamp and eight boxed Boolean permission flags. Jackson
 * reads and writes the annotated fields under their exact keys, while Java code fills them through
 * setters or the chaining fluent methods. No method checks or derives anything: every value is
 * stored as given, and equals, hashCode and toString all walk the same twelve fields.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.Objects;

/**
 * One voyage file on the dashboard, with what may be done with it.
 */
public class FileSummary implements Serializable {
  /**
   * Integer, not int, so a summary without an id stays null rather than 0.
   */
  @JsonProperty("id")
  private Integer id;
  @JsonProperty("info")
  private VoyageSummaryInfo info;
  @JsonProperty("erinot")
  private ReportingUnitStatus erinot;
  /**
   * Compared with OffsetDateTime.equals, which also checks the offset: 10:00+01:00 and 09:00Z name
   * the same instant yet make two otherwise identical summaries unequal.
   */
  @JsonProperty("lastModification")
  private OffsetDateTime lastModification;
  /**
   * Each can* flag is a boxed Boolean with three states. Null means unset, and unboxing it, as in
   * if (getCanEdit()), throws NullPointerException, whereas Boolean.TRUE.equals(getCanEdit())
   * reads null as false.
   */
  @JsonProperty("canEdit")
  private Boolean canEdit;
  @JsonProperty("canPrintCmni")
  private Boolean canPrintCmni;
  @JsonProperty("canPrintTransportDocument")
  private Boolean canPrintTransportDocument;
  @JsonProperty("canMove")
  private Boolean canMove;
  @JsonProperty("canArchive")
  private Boolean canArchive;
  @JsonProperty("canCopy")
  private Boolean canCopy;
  @JsonProperty("canDelete")
  private Boolean canDelete;
  @JsonProperty("canCancel")
  private Boolean canCancel;

  /**
   * Fluent setters like this one assign and return this, so new FileSummary().id(7).canEdit(true)
   * builds a summary in one expression.
   */
  public FileSummary id(Integer id) {
    this.id = id;
    return this;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public FileSummary info(VoyageSummaryInfo info) {
    this.info = info;
    return this;
  }

  public VoyageSummaryInfo getInfo() {
    return info;
  }

  public void setInfo(VoyageSummaryInfo info) {
    this.info = info;
  }

  public FileSummary erinot(ReportingUnitStatus erinot) {
    this.erinot = erinot;
    return this;
  }

  public ReportingUnitStatus getErinot() {
    return erinot;
  }

  public void setErinot(ReportingUnitStatus erinot) {
    this.erinot = erinot;
  }

  public FileSummary lastModification(OffsetDateTime lastModification) {
    this.lastModification = lastModification;
    return this;
  }

  public OffsetDateTime getLastModification() {
    return lastModification;
  }

  public void setLastModification(OffsetDateTime lastModification) {
    this.lastModification = lastModification;
  }

  public FileSummary canEdit(Boolean canEdit) {
    this.canEdit = canEdit;
    return this;
  }

  public Boolean getCanEdit() {
    return canEdit;
  }

  public void setCanEdit(Boolean canEdit) {
    this.canEdit = canEdit;
  }

  public FileSummary canPrintCmni(Boolean canPrintCmni) {
    this.canPrintCmni = canPrintCmni;
    return this;
  }

  public Boolean getCanPrintCmni() {
    return canPrintCmni;
  }

  public void setCanPrintCmni(Boolean canPrintCmni) {
    this.canPrintCmni = canPrintCmni;
  }

  public FileSummary canPrintTransportDocument(Boolean canPrintTransportDocument) {
    this.canPrintTransportDocument = canPrintTransportDocument;
    return this;
  }

  public Boolean getCanPrintTransportDocument() {
    return canPrintTransportDocument;
  }

  public void setCanPrintTransportDocument(Boolean canPrintTransportDocument) {
    this.canPrintTransportDocument = canPrintTransportDocument;
  }

  public FileSummary canMove(Boolean canMove) {
    this.canMove = canMove;
    return this;
  }

  public Boolean getCanMove() {
    return canMove;
  }

  public void setCanMove(Boolean canMove) {
    this.canMove = canMove;
  }

  public FileSummary canArchive(Boolean canArchive) {
    this.canArchive = canArchive;
    return this;
  }

  public Boolean getCanArchive() {
    return canArchive;
  }

  public void setCanArchive(Boolean canArchive) {
    this.canArchive = canArchive;
  }

  public FileSummary canCopy(Boolean canCopy) {
    this.canCopy = canCopy;
    return this;
  }

  public Boolean getCanCopy() {
    return canCopy;
  }

  public void setCanCopy(Boolean canCopy) {
    this.canCopy = canCopy;
  }

  public FileSummary canDelete(Boolean canDelete) {
    this.canDelete = canDelete;
    return this;
  }

  public Boolean getCanDelete() {
    return canDelete;
  }

  public void setCanDelete(Boolean canDelete) {
    this.canDelete = canDelete;
  }

  public FileSummary canCancel(Boolean canCancel) {
    this.canCancel = canCancel;
    return this;
  }

  public Boolean getCanCancel() {
    return canCancel;
  }

  public void setCanCancel(Boolean canCancel) {
    this.canCancel = canCancel;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // A null argument or another class returns false before any field is read, so the cast below
    // cannot fail.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FileSummary other = (FileSummary) o;
    // Null-safe comparison of all twelve fields. Because of the getClass test above, an instance
    // of a subclass never equals a FileSummary, even with identical values.
    return Objects.equals(id, other.id) && Objects.equals(info, other.info) && Objects.equals(erinot, other.erinot) &&
        Objects.equals(lastModification, other.lastModification) && Objects.equals(canEdit, other.canEdit) &&
        Objects.equals(canPrintCmni, other.canPrintCmni) &&
        Objects.equals(canPrintTransportDocument, other.canPrintTransportDocument) &&
        Objects.equals(canMove, other.canMove) && Objects.equals(canArchive, other.canArchive) &&
        Objects.equals(canCopy, other.canCopy) && Objects.equals(canDelete, other.canDelete) &&
        Objects.equals(canCancel, other.canCancel);
  }

  @Override
  public int hashCode() {
    // Hashes the same twelve fields that equals compares, so equal summaries hash alike. Changing
    // any field after the object is used as a HashMap key or HashSet element changes its hash and
    // leaves the entry unfindable.
    return Objects.hash(id, info, erinot, lastModification, canEdit, canPrintCmni, canPrintTransportDocument, canMove,
        canArchive, canCopy, canDelete, canCancel);
  }

  @Override
  public String toString() {
    // Nested info and erinot print through their own toString, and unset fields print as the word
    // null.
    return "class FileSummary {\n"
        + "    id: " + id + "\n"
        + "    info: " + info + "\n"
        + "    erinot: " + erinot + "\n"
        + "    lastModification: " + lastModification + "\n"
        + "    canEdit: " + canEdit + "\n"
        + "    canPrintCmni: " + canPrintCmni + "\n"
        + "    canPrintTransportDocument: " + canPrintTransportDocument + "\n"
        + "    canMove: " + canMove + "\n"
        + "    canArchive: " + canArchive + "\n"
        + "    canCopy: " + canCopy + "\n"
        + "    canDelete: " + canDelete + "\n"
        + "    canCancel: " + canCancel + "\n"
        + "}";
  }
}

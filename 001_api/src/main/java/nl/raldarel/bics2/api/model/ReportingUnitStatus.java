/*
 * Reports, for one reporting unit identified by id, its current EOperationalStatus, the last
 * MessageInfo exchanged and a set of Boolean flags telling a client which actions it may offer.
 * Every field is a nullable object filled by Jackson from the annotated keys or by chained and
 * bean setters. Nothing here derives the flags from the status, so the code that builds the object
 * must set them to match. Equality, hashing and the text form all include the nested MessageInfo,
 * so a change in any message field makes two statuses unequal.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Reporting state of a file and which actions are possible.
 */
public class ReportingUnitStatus implements Serializable {
  @JsonProperty("id")
  private Integer id;
  /**
   * This nested object is compared deeply through MessageInfo.equals. Its multi-line toString is
   * spliced unindented into this object's output.
   */
  @JsonProperty("message")
  private MessageInfo message;
  /**
   * Typed as the EOperationalStatus enum, while MessageInfo keeps its operationalStatus as a plain
   * string; this class does not keep the two in step.
   */
  @JsonProperty("status")
  private EOperationalStatus status;
  /**
   * Each can* flag is a Boolean with three states. Unboxing a null flag into a boolean throws
   * NullPointerException, while Boolean.TRUE.equals(flag) treats null as not allowed.
   */
  @JsonProperty("canCancel")
  private Boolean canCancel;
  @JsonProperty("canSend")
  private Boolean canSend;
  @JsonProperty("canPause")
  private Boolean canPause;
  @JsonProperty("canRestart")
  private Boolean canRestart;
  @JsonProperty("canEnd")
  private Boolean canEnd;
  @JsonProperty("canConfirmManually")
  private Boolean canConfirmManually;
  @JsonProperty("canRejectManually")
  private Boolean canRejectManually;
  @JsonProperty("canResend")
  private Boolean canResend;
  @JsonProperty("canUpdate")
  private Boolean canUpdate;
  /**
   * Set independently of canUpdate, since no code in this class links the two. A value of true
   * here with canUpdate false can therefore be represented.
   */
  @JsonProperty("needsUpdate")
  private Boolean needsUpdate;

  /**
   * Chained setter that assigns and returns this, so a status is built as new
   * ReportingUnitStatus().id(1).status(s).canSend(true). The other chained methods follow the same
   * pattern.
   */
  public ReportingUnitStatus id(Integer id) {
    this.id = id;
    return this;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public ReportingUnitStatus message(MessageInfo message) {
    this.message = message;
    return this;
  }

  public MessageInfo getMessage() {
    return message;
  }

  public void setMessage(MessageInfo message) {
    this.message = message;
  }

  public ReportingUnitStatus status(EOperationalStatus status) {
    this.status = status;
    return this;
  }

  public EOperationalStatus getStatus() {
    return status;
  }

  public void setStatus(EOperationalStatus status) {
    this.status = status;
  }

  public ReportingUnitStatus canCancel(Boolean canCancel) {
    this.canCancel = canCancel;
    return this;
  }

  public Boolean getCanCancel() {
    return canCancel;
  }

  public void setCanCancel(Boolean canCancel) {
    this.canCancel = canCancel;
  }

  public ReportingUnitStatus canSend(Boolean canSend) {
    this.canSend = canSend;
    return this;
  }

  public Boolean getCanSend() {
    return canSend;
  }

  public void setCanSend(Boolean canSend) {
    this.canSend = canSend;
  }

  public ReportingUnitStatus canPause(Boolean canPause) {
    this.canPause = canPause;
    return this;
  }

  public Boolean getCanPause() {
    return canPause;
  }

  public void setCanPause(Boolean canPause) {
    this.canPause = canPause;
  }

  public ReportingUnitStatus canRestart(Boolean canRestart) {
    this.canRestart = canRestart;
    return this;
  }

  public Boolean getCanRestart() {
    return canRestart;
  }

  public void setCanRestart(Boolean canRestart) {
    this.canRestart = canRestart;
  }

  public ReportingUnitStatus canEnd(Boolean canEnd) {
    this.canEnd = canEnd;
    return this;
  }

  public Boolean getCanEnd() {
    return canEnd;
  }

  public void setCanEnd(Boolean canEnd) {
    this.canEnd = canEnd;
  }

  public ReportingUnitStatus canConfirmManually(Boolean canConfirmManually) {
    this.canConfirmManually = canConfirmManually;
    return this;
  }

  public Boolean getCanConfirmManually() {
    return canConfirmManually;
  }

  public void setCanConfirmManually(Boolean canConfirmManually) {
    this.canConfirmManually = canConfirmManually;
  }

  public ReportingUnitStatus canRejectManually(Boolean canRejectManually) {
    this.canRejectManually = canRejectManually;
    return this;
  }

  public Boolean getCanRejectManually() {
    return canRejectManually;
  }

  public void setCanRejectManually(Boolean canRejectManually) {
    this.canRejectManually = canRejectManually;
  }

  public ReportingUnitStatus canResend(Boolean canResend) {
    this.canResend = canResend;
    return this;
  }

  public Boolean getCanResend() {
    return canResend;
  }

  public void setCanResend(Boolean canResend) {
    this.canResend = canResend;
  }

  public ReportingUnitStatus canUpdate(Boolean canUpdate) {
    this.canUpdate = canUpdate;
    return this;
  }

  public Boolean getCanUpdate() {
    return canUpdate;
  }

  public void setCanUpdate(Boolean canUpdate) {
    this.canUpdate = canUpdate;
  }

  public ReportingUnitStatus needsUpdate(Boolean needsUpdate) {
    this.needsUpdate = needsUpdate;
    return this;
  }

  public Boolean getNeedsUpdate() {
    return needsUpdate;
  }

  public void setNeedsUpdate(Boolean needsUpdate) {
    this.needsUpdate = needsUpdate;
  }

  /**
   * Compares all thirteen fields with Objects.equals and stops at the first mismatch. Because it
   * uses getClass, a subclass instance is never equal even if every field matches.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReportingUnitStatus other = (ReportingUnitStatus) o;
    return Objects.equals(id, other.id) && Objects.equals(message, other.message) &&
        Objects.equals(status, other.status) && Objects.equals(canCancel, other.canCancel) &&
        Objects.equals(canSend, other.canSend) && Objects.equals(canPause, other.canPause) &&
        Objects.equals(canRestart, other.canRestart) && Objects.equals(canEnd, other.canEnd) &&
        Objects.equals(canConfirmManually, other.canConfirmManually) &&
        Objects.equals(canRejectManually, other.canRejectManually) && Objects.equals(canResend, other.canResend) &&
        Objects.equals(canUpdate, other.canUpdate) && Objects.equals(needsUpdate, other.needsUpdate);
  }

  /**
   * Uses the same thirteen fields as equals, including the message hash, so the result changes
   * whenever any nested message field changes. An instance must not be mutated while it is a key
   * in a hash-based collection.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, message, status, canCancel, canSend, canPause, canRestart, canEnd, canConfirmManually,
        canRejectManually, canResend, canUpdate, needsUpdate);
  }

  /**
   * Fields appear in declaration order, one per line, and null fields show as the text null.
   */
  @Override
  public String toString() {
    return "class ReportingUnitStatus {\n"
        + "    id: " + id + "\n"
        + "    message: " + message + "\n"
        + "    status: " + status + "\n"
        + "    canCancel: " + canCancel + "\n"
        + "    canSend: " + canSend + "\n"
        + "    canPause: " + canPause + "\n"
        + "    canRestart: " + canRestart + "\n"
        + "    canEnd: " + canEnd + "\n"
        + "    canConfirmManually: " + canConfirmManually + "\n"
        + "    canRejectManually: " + canRejectManually + "\n"
        + "    canResend: " + canResend + "\n"
        + "    canUpdate: " + canUpdate + "\n"
        + "    needsUpdate: " + needsUpdate + "\n"
        + "}";
  }
}

/*
 * Derives per-user permission flags for one reporting unit from three inputs: the unit's
 * operational status, the user's roles, and whether a valid email address is known. The final
 * public checks fix how those inputs combine. Subclasses supply the edit, send and modifiability
 * rules, plus the pause, restart and end flags. Sending, resending, cancelling and sending a
 * modification also require the valid email flag.
 */
package nl.raldarel.bics2.applic.spa.file.summary;

import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.web.IUserCredentials;

public abstract class ReportingUnitEditFlags {

  protected final ReportingUnitEntity reportingUnit;
  private final IUserCredentials userCredentials;
  private final EOperationalStatus operationalStatus;
  private final boolean hasValidEmail;

  public ReportingUnitEditFlags(ReportingUnitEntity reportingUnit, IUserCredentials currentUserCredentials, boolean hasValidEmailAddress) {
    this.reportingUnit = reportingUnit;
    this.userCredentials = currentUserCredentials;
    this.hasValidEmail = hasValidEmailAddress;
    // Status value captured once at construction. canResend, canRejectManually,
    // canConfirmManually, canSend and needsUpdate read this copy, while canSendModification and
    // canCancel query the unit's status object on every call.
    this.operationalStatus = reportingUnit.getOperationalStatus().getValue();
  }

  public final boolean canEdit() {
    return isModifiable() && isAuthorizedToEdit();
  }

  public final boolean canSendModification() {
    return reportingUnit.getOperationalStatus().canReportModification() && needsUpdate() && isAuthorizedToSend() && hasValidEmail;
  }

  public final boolean canResend() {
    // Resending needs a status that is reported but neither paused nor ended.
    return operationalStatus.isReported() && !operationalStatus.isPaused() && !operationalStatus.isEnded() && isAuthorizedToSend() && hasValidEmail;
  }

  public final boolean canRejectManually() {
    return operationalStatus.isReporting() && isAuthorizedToSend();
  }

  public final boolean canConfirmManually() {
    return operationalStatus.isReporting() && isAuthorizedToSend();
  }

  public final boolean canSend() {
    return operationalStatus.canReportNew() && isAuthorizedToSend() && canBeSend() && hasValidEmail;
  }

  public final boolean canCancel() {
    return reportingUnit.getOperationalStatus().canCancel() && isAuthorizedToSend() && hasValidEmail;
  }

  protected abstract boolean isModifiable();

  protected abstract boolean isAuthorizedToSend();

  protected abstract boolean isAuthorizedToEdit();

  public abstract boolean canPause();

  public abstract boolean canRestart();

  public abstract boolean canEnd();

  protected final boolean hasValidEmail() {
    return hasValidEmail;
  }

  protected abstract boolean canBeSend();

  /**
   * Archived units never need an update, whatever the entity itself reports; canSendModification
   * relies on this.
   */
  public final boolean needsUpdate() {
    return !operationalStatus.isArchived() && reportingUnit.needsUpdate();
  }

  public final ReportingUnitEntity getReportingUnit() {
    return reportingUnit;
  }

  public final boolean hasAuthorization(EAuthorization authorization) {
    return userCredentials.isUserInRole(authorization);
  }

}

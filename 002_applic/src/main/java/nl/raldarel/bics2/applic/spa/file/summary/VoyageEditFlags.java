/*
 * Voyage-specific permission rules built on the base edit flags. Editing needs the maintain-voyage
 * role plus modifiable voyage and master data, while every send-type action needs the send role.
 * Whether a new report may be sent depends on the status the voyage had before.
 */
package nl.raldarel.bics2.applic.spa.file.summary;

import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.web.IUserCredentials;

public final class VoyageEditFlags extends ReportingUnitEditFlags {

  private final CPCargoVoyage cpCargoVoyage;
  private final EOperationalStatus previousStatus;
  private final boolean isMasterModifiable;

  public VoyageEditFlags(
      CPCargoVoyage cpCargoVoyage,
      IUserCredentials currentUserCredentials,
      boolean hasValidEmailAddress,
      boolean isMasterModifiable) {
    // Without a known previous status, ARCHIVED is assumed, which canBeSend then checks with
    // isArchived.
    this(cpCargoVoyage, currentUserCredentials, hasValidEmailAddress, EOperationalStatus.ARCHIVED, isMasterModifiable);
  }

  public VoyageEditFlags(
      CPCargoVoyage cpCargoVoyage,
      IUserCredentials currentUserCredentials,
      boolean hasValidEmailAddress,
      EOperationalStatus previousStatus,
      boolean isMasterModifiable) {
    super(cpCargoVoyage.entity(), currentUserCredentials, hasValidEmailAddress);
    this.cpCargoVoyage = cpCargoVoyage;
    this.previousStatus = previousStatus;
    this.isMasterModifiable = isMasterModifiable;
  }

  @Override
  @SuppressWarnings("all")
  public boolean isAuthorizedToSend() {
    return hasAuthorization(EAuthorization.AR_SEND_ERINOT);
  }

  @Override
  @SuppressWarnings("all")
  public boolean isAuthorizedToEdit() {
    return hasAuthorization(EAuthorization.AR_MAINTAIN_VOYAGE);
  }

  @Override
  public boolean isModifiable() {
    // Both the voyage itself and the caller-supplied master flag must allow changes.
    return cpCargoVoyage.isModifiable() && isMasterModifiable;
  }

  @Override
  @SuppressWarnings("all")
  public boolean canBeSend() {
    // Only a previous status that was reported or archived lets canSend proceed.
    return previousStatus.isReported() || previousStatus.isArchived();
  }

  @Override
  public boolean canPause() {
    // Pause, restart and end follow the same pattern: the live status must permit the action, the
    // user must have the send role, and a valid email must be known.
    return reportingUnit.getOperationalStatus().canPause() && isAuthorizedToSend() && hasValidEmail();
  }

  @Override
  public boolean canRestart() {
    return reportingUnit.getOperationalStatus().canRestart() && isAuthorizedToSend() && hasValidEmail();
  }

  @Override
  public boolean canEnd() {
    return reportingUnit.getOperationalStatus().canEnd() && isAuthorizedToSend() && hasValidEmail();
  }


}

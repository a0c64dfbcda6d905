/*
 * Periodic task that starts a renewal when the current key pair will expire within the configured
 * margin. The global renewal interval supplies both duration arguments of its TaskConfig. execute
 * returns false on every path that does not throw, and any exception from renewAuth propagates to
 * the caller.
 */
package nl.raldarel.bics2.comm.auth;

import jakarta.inject.Inject;

import java.time.Clock;
import java.time.Duration;
import java.time.ZonedDateTime;

import nl.raldarel.bics2.common.access.comm.ILocalAuthKeyConfigFacade;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.auth.HermesAuthConfig;
import nl.raldarel.bics2.common.component.TaskBase;
import nl.raldarel.bics2.common.component.config.TaskConfig;
import nl.raldarel.bics2.common.entity.hermesauth.LocalAuthKeyConfig;

public final class HermesAuthRenewalTask extends TaskBase {

  private final IConfigQueryService configQueryService;
  private final ILocalAuthKeyConfigFacade localAuthKeyConfigFacade;
  private final HermesAuthRenewalService renewalService;
  private final Clock clock;

  @Inject
  public HermesAuthRenewalTask(
      final IConfigQueryService configQueryService,
      final ILocalAuthKeyConfigFacade localAuthKeyConfigFacade,
      final HermesAuthRenewalService renewalService,
      final Clock clock
  ) {
    this.configQueryService = configQueryService;
    this.localAuthKeyConfigFacade = localAuthKeyConfigFacade;
    this.renewalService = renewalService;
    this.clock = clock;
  }

  @Override
  public boolean execute() {
    if (!shouldRenewKey()) {
      return false;
    }

    renewalService.renewAuth();
    return false;
  }

  @Override
  public TaskConfig getTaskConfig() {
    return new TaskConfig(getCheckInterval(), getCheckInterval(), true);
  }

  private Duration getCheckInterval() {
    return configQueryService.getGlobalConfig(HermesAuthConfig.class).getRenewalInterval();
  }

  private boolean shouldRenewKey() {
    final LocalAuthKeyConfig auth = localAuthKeyConfigFacade.getLocalAuthKeyConfig();
    // With no config or no current pair there is nothing to renew. This check also keeps
    // renewAuth's non-null check from failing.
    if (auth == null || auth.getCurrentKeyPair() == null) {
      return false;
    }
    final HermesAuthKeyConfig keyConfig = configQueryService.getGlobalConfig(HermesAuthKeyConfig.class);
    // With a 30-day margin, a key valid until 20 days from now lies before now plus 30 days and is
    // renewed. A key valid until 40 days from now is left alone.
    final ZonedDateTime renewBeforeDate = ZonedDateTime.now(clock).plus(keyConfig.getKeyValidityMargin());
    return auth.getCurrentKeyPairValidUntil().isBefore(renewBeforeDate);
  }
}

/*
 * Periodic task that verifies the Hermes authentication at most once per configured verify
 * interval, although it is run on a short fixed interval. lastCheckTime is its only state. It
 * lives in memory and starts as null, so the first run always verifies.
 */
package nl.raldarel.bics2.comm.auth;

import jakarta.inject.Inject;

import java.time.Clock;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.Objects;

import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.auth.HermesAuthConfig;
import nl.raldarel.bics2.common.auth.IHermesAuthVerificationService;
import nl.raldarel.bics2.common.component.TaskBase;
import nl.raldarel.bics2.common.component.config.TaskConfig;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Task that performs the Hermes Verification Service.
 */
public final class HermesAuthVerificationTask extends TaskBase {

  private static final Logger LOG = Log.getLogger();

  // Interval at which the task checks whether it's time to verify the connection
  private static final Duration TASK_INTERVAL = Duration.ofSeconds(5);

  private final IHermesAuthVerificationService verificationService;
  private final IConfigQueryService configQueryService;
  private final Clock clock;

  /** Time of last check; {@code null} when it hasn't been checked yet. */
  private ZonedDateTime lastCheckTime;

  @Inject
  public HermesAuthVerificationTask(
      final IHermesAuthVerificationService verificationService,
      final IConfigQueryService configQueryService,
      final Clock clock
  ) {
    // A missing dependency fails at construction rather than on the first run.
    this.verificationService = Objects.requireNonNull(verificationService);
    this.configQueryService = Objects.requireNonNull(configQueryService);
    this.clock = Objects.requireNonNull(clock);
  }

  @Override
  public boolean execute() {
    ZonedDateTime now = ZonedDateTime.now(clock);
    // The task skips while the last check plus the interval is still after now. With a 60-second
    // interval and a last check at 12:00:00, a run at 12:00:59 skips and a run at 12:01:00
    // verifies, because isAfter is false for equal times.
    if (lastCheckTime != null && lastCheckTime.plus(getCheckInterval()).isAfter(now)) {
      LOG.debug("Last check was {}, skip execution", lastCheckTime);
      return false;
    }
    // The boolean result is ignored. If verifyAuth throws, lastCheckTime stays unchanged, so the
    // next run tries again.
    verificationService.verifyAuth();
    lastCheckTime = now;
    return false;
  }

  @Override
  public TaskConfig getTaskConfig() {
    // The fixed five-second TASK_INTERVAL goes first, and the configured verify interval goes
    // second.
    return new TaskConfig(TASK_INTERVAL, getCheckInterval(), true);
  }

  private Duration getCheckInterval() {
    return configQueryService.getGlobalConfig(HermesAuthConfig.class).getVerifyInterval();
  }
}

// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core.scheduler;

import java.time.Duration;
import java.time.Instant;

/**
 * Runs at fixed intervals counted from a reference time; after a failure it waits the retry
 * interval instead. A null, zero or negative duration counts as one second.
 */
public final class FixedIntervalSchedule implements ISchedule {

    private static final Duration MIN_INTERVAL = Duration.ofSeconds(1);

    private final boolean enabled;
    private final Instant reference;
    private final Duration interval;
    private final Duration retryInterval;

    public FixedIntervalSchedule(boolean enabled, Instant reference, Duration interval, Duration retryInterval) {
        this.enabled = enabled;
        this.reference = reference;
        this.interval = clamp(interval);
        this.retryInterval = clamp(retryInterval);
    }

    private static Duration clamp(Duration duration) {
        return duration == null || duration.isZero() || duration.isNegative() ? MIN_INTERVAL : duration;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public Instant getNextRun(Instant now, boolean failed) {
        if (failed) {
            return now.plus(retryInterval);
        }
        // The first point of the reference grid after now.
        long periods = Math.floorDiv(Duration.between(reference, now).toMillis(), interval.toMillis()) + 1;
        return reference.plus(interval.multipliedBy(periods));
    }
}

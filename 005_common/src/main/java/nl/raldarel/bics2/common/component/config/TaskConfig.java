/*
 * Immutable settings for a scheduled task: its execution interval, its retry interval and whether
 * it is enabled.
 */
package nl.raldarel.bics2.common.component.config;

import java.time.Duration;

public final class TaskConfig
{
   private final Duration     executeInterval;
   private final Duration     retryInterval;
   private final boolean      enabled;

   /**
    * No values are checked, so null or zero durations are stored exactly as given.
    */
   public TaskConfig(Duration executeInterval, Duration retryInterval, boolean enabled)
   {
      this.executeInterval = executeInterval;
      this.retryInterval = retryInterval;
      this.enabled = enabled;
   }

   public Duration getExecuteInterval()
   {
      return executeInterval;
   }
 
   public Duration getRetryInterval()
   {
      return retryInterval;
   }

   public boolean isEnabled()
   {
      return enabled;
   }
}

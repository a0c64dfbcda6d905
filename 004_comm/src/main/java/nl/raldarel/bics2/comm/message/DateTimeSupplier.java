/*
 * Supplies the current time as an OffsetDateTime in the system default zone, read through
 * SystemTime rather than directly from the JVM clock.
 */
package nl.raldarel.bics2.comm.message;

import com.google.common.base.Supplier;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;

import nl.raldarel.bics2.common.util.SystemTime;

public final class DateTimeSupplier implements Supplier<OffsetDateTime> {

  @Override
  public OffsetDateTime get() {
    return OffsetDateTime.ofInstant(Instant.ofEpochMilli(SystemTime.currentTimeMillis()), ZoneId.systemDefault());
  }
}

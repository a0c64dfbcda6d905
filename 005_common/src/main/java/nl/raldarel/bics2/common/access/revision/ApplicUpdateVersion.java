/*
 * Immutable description of an available application update: its version string, per-language
 * change logs, release date and whether the user may dismiss it. getMessageKey picks one of two
 * message keys from the dismissable flag.
 */
package nl.raldarel.bics2.common.access.revision;

import com.google.common.collect.ImmutableMap;

import java.time.OffsetDateTime;
import java.util.Map;
import java.util.Objects;

import nl.raldarel.bics2.common.entity.ELanguage;

public final class ApplicUpdateVersion
{
   private static final String MANDATORY_UPDATE_MESSAGE_KEY = "Dialog.Update.MandatoryUpdate";
   private static final String UPDATE_MESSAGE_KEY = "AppUpdater.Notification.Description";

   private final String version;
   private final ImmutableMap<ELanguage, String> changeLogs;
   private final OffsetDateTime releaseDate;
   private final boolean dismissable;

   public ApplicUpdateVersion(String version, Map<ELanguage, String> changeLogs, OffsetDateTime releaseDate, boolean dismissable)
   {
      this.version = version;
      this.releaseDate = releaseDate;
      // copyOf takes a snapshot, so later changes to the caller's map do not show here;
      // ImmutableMap rejects null keys and values.
      this.changeLogs = ImmutableMap.copyOf(changeLogs);
      this.dismissable = dismissable;
   }

   public String getVersion()
   {
      return version;
   }

   public ImmutableMap<ELanguage, String> getChangeLogs()
   {
      return changeLogs;
   }

   public OffsetDateTime getReleaseDate()
   {
      return releaseDate;
   }

   public boolean isDismissable()
   {
      return dismissable;
   }

   public String getMessageKey()
   {
      // Dismissable updates get the notification key; non-dismissable ones get the
      // mandatory-update key.
      return dismissable ? UPDATE_MESSAGE_KEY : MANDATORY_UPDATE_MESSAGE_KEY;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (obj instanceof ApplicUpdateVersion)
      {
         final ApplicUpdateVersion o = (ApplicUpdateVersion) obj;
         // The dismissable flag takes no part in equals or hashCode, so versions that differ only
         // in that flag compare equal; releaseDate may be null.
         return version.equals(o.version) && changeLogs.equals(o.changeLogs) && Objects.equals(releaseDate, o.releaseDate);
      }
      return false;
   }

   @Override
   public int hashCode()
   {
      return Objects.hash(version, changeLogs, releaseDate);
   }
}

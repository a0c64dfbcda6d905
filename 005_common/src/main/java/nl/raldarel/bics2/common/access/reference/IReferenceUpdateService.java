package nl.raldarel.bics2.common.access.reference;

import java.time.OffsetDateTime;

/**
 * Contains all the necessary methods for performing the reference data synchronization from the RDS/PRS.
 */
public interface IReferenceUpdateService
{
   /**
    * Returns the current state of the reference data update.
    *
    * @return The current update state.
    */
   ERdsUpdateState getCurrentState();

   /**
    * Requests a full synchronization of the reference data.
    */
   void requestFullUpdate();

   /**
    * Time of the last reference data update.
    */
   OffsetDateTime getLastUpdateTime();
}

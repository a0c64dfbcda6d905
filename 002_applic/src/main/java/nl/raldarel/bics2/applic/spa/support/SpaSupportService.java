/*
 * Maps each log file type to a fixed relative path under a "log" directory and returns it as a
 * File that resolves against the process working directory.
 */
package nl.raldarel.bics2.applic.spa.support;

import java.io.File;

import nl.raldarel.bics2.api.model.ELogFileType;

public final class SpaSupportService implements ISpaSupportService {

   @Override
   public File getLogFile(ELogFileType logFile) {
      final String logPath;
      switch (logFile) {
         case SYSTEM:
            logPath = "log/system/system.log";
            break;
         case COMM:
            logPath = "log/comm/comm.log";
            break;
         case UPDATE:
            logPath = "log/update/update.log";
            break;
         // A type without a case is rejected here, while a null argument already fails with
         // NullPointerException at the enum switch.
         default:
            throw new IllegalArgumentException("Unhandled ELogFile: " + logFile);
      }
      return new File(logPath);
   }
}

package nl.raldarel.bics2.applic.spa.support;

import java.io.File;

import nl.raldarel.bics2.api.model.ELogFileType;

/**
 * Maps each log file type to the file that holds that log.
 */
public interface ISpaSupportService {
   /**
    * @param logFile wat voor logfile
    * @return reference naar het bestand met alle routering en filenaam inherent aan het type logfile.
    */
   File getLogFile(ELogFileType logFile);
}

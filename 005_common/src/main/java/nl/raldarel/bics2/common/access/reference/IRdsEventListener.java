/*
 * Callback for the two outcomes of a reference data update: up to date, or download failed.
 */
package nl.raldarel.bics2.common.access.reference;

import java.util.EventListener;

/**
 * Told about the outcome of reference data updates.
 */
public interface IRdsEventListener extends EventListener {

    void notifyReferenceDataUpToDate();

    void notifyDownloadFailed();
}

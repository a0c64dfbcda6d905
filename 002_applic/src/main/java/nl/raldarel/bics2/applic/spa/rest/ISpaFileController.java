package nl.raldarel.bics2.applic.spa.rest;

import java.util.List;

import nl.raldarel.bics2.api.model.ContainerMatrixCalculation;
import nl.raldarel.bics2.api.model.ContainerMatrixCalculationRequest;
import nl.raldarel.bics2.api.model.CopyFileRequest;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.EMessageType;
import nl.raldarel.bics2.api.model.FirstReportingPoint;
import nl.raldarel.bics2.api.model.VoyageFile;
import nl.raldarel.bics2.applic.spa.SpaValidationException;
import nl.raldarel.bics2.common.web.IContextProvider;

/** Controller for files. */
public interface ISpaFileController extends IContextProvider {

    /**
     * Retrieve an existing file with warn code messages.
     *
     * @param id {@link ReportingUnit#getId()}.
     * @param language {@link ELanguage}.
     * @return {@link VoyageFile}.
     */
    VoyageFile getVoyageFileById(int id, ELanguage language);

    /**
     * Save the file.
     *
     * @param voyageFile {@link VoyageFile}.
     * @param forceValidate force full validation (including booking data)
     * @param language {@link ELanguage}.
     * @return corresponding {@link ReportingUnit#getId()}.
     * @throws SpaValidationException When validation fails or when the user is not allowed to save the given file.
     */
    Integer saveVoyageFile(VoyageFile voyageFile, boolean forceValidate, ELanguage language)
        throws SpaValidationException;

    /**
     * Calculates the container matrix for the given {@link ContainerMatrixCalculationRequest}.
     *
     * @param calculationRequest request
     * @return {@link ContainerMatrixCalculation}.
     */
    ContainerMatrixCalculation calculateContainerMatrix(ContainerMatrixCalculationRequest calculationRequest);

    /**
     * Get the available first reporting points.
     *
     * @param regionalScope {@link ERegionalScope}
     * @param language {@link ELanguage}
     * @param messageType {@link EMessageType}
     * @return list of {@link FirstReportingPoint }
     */
    List<FirstReportingPoint> getFirstReportingPoints(String regionalScope, ELanguage language,
            EMessageType messageType);

    /**
     * Get empty file.
     *
     * @param language {@link ELanguage}
     * @return {@link VoyageFile } file
     */
    VoyageFile newVoyageFile(ELanguage language);

    /**
     * Get a voyage file copy.
     *
     * @param id of the file to copy
     * @param copyFileRequest request to indicate which parts (bookings, marine pollutant) to exclude
     * @param language {@link ELanguage}
     * @return {@link VoyageFile } copy of the file
     */
    VoyageFile copyFile(int id, CopyFileRequest copyFileRequest, ELanguage language);

    /**
     * Get warn code for hull.
     *
     * @param hulls hulls.
     * @return warn code for hull.
     */
    String getWarnCodeForHull(String hulls);
}

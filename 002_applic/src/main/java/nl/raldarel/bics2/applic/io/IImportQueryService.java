package nl.raldarel.bics2.applic.io;

import nl.raldarel.bics2.common.entity.refdata.ContainerType;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.DangerousGoodMatch;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.PackingType;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.conecalc.reference.EVesselType;

/**
 * Query service for reference data that is used during imports.
 */
public interface IImportQueryService {

    /**
     * Finds a {@link DangerousGood} using the specified dangerous good match
     * that is applicable for the specified vessel type.
     * @param match The match entity to use.
     * @param vesselType The vessel type the dangerous good should apply to.
     * @return The matching dangerous good for the vessel type, otherwise the
     * first match. If no match is found, null is returned.
     */
    DangerousGood findDangerousGoodMatch(DangerousGoodMatch match, EVesselType vesselType);

    /**
     * Finds the non dangerous good by HS code using a fallback algorithm to
     * find the right non-dangerous good.
     * @param hsCode The HS code to find a non-dangerous good for.
     * @return A good matching the HS code, or a fallback good if no match exists.
     * @see IReferenceQueryService#findNonDangerousGoodByHSCodeUsingFallback(java.lang.String)
     * See the method in {@link IReferenceQueryService} for a detailed description
     * of this algorithm.
     */
    NonDangerousGood findNonDangerousGoodByHSCodeUsingFallback(String hsCode);

    /**
     * {@see IReferenceQueryService#findLocationBySrsCodeUsingFallback(java.lang.String)
     * }.
     * @param srsCode The SRS code that is either used to find a location.
     * @return The location matching the SRS code / or the matching fallback
     * location.
     */
    Location findLocationBySrsCodeUsingFallback(String srsCode);

    /**
     * {@see IReferenceQueryService#findReportingPointByTrafficCenter(java.lang.String)
     * }.
     * @param trafficCenterId The traffic center ID to get a reporting point for.
     * @return {@link ReportingPoint} with the matching traffic center ID.
     */
    ReportingPoint findReportingPointByTrafficCenter(String trafficCenterId);

    /**
     * {@see IReferenceQueryService#findVesselTypeByUNRec28(java.lang.String)
     * }.
     * @param unRec28 The UN rec 28 number to find the vessel type for.
     * @return The vessel type and codes for the UN rec 28 code specified.
     */
    VesselType findVesselTypeByUNRec28(String unRec28);

    /**
     * {@see IReferenceQueryService#findContainerTypeByIdUsingFallback(java.lang.String)
     * }.
     * Gets the application specific mapping of a UN Recommendation 21
     * container ID. If a specified container ID is unknown to the application,
     * a fallback container ID is returned.
     *
     * @param containerId A UN Recommendation 21 Container ID to get an
     *                    application specific mapping for.
     * @return Container type with the specified ID, or fallback is not known.
     */
    ContainerType findContainerTypeByIdUsingFallback(String containerId);

    /**
     * {@see IReferenceQueryService#findPackingTypeById(java.lang.String)
     * }.
     * @param packingTypeId The UN recommendation P01 packing type to find a packing
     *                      type for.
     * @return The packing type when found.
     */
    PackingType findPackingTypeById(String packingTypeId);

    /**
     * {@see IReferenceQueryService#findCountryByCode(java.lang.String) }.
     *
     * @param code The ISO 3166-1 alpha-2 code of the country to find.
     * @return A country when a matching country is found.
     */
    Country findCountryByCode(String code);

}

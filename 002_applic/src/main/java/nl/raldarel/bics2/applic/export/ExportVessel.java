package nl.raldarel.bics2.applic.export;

import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.file.Vessel;

/**
 * Vessel model class for export-pdf. Contains all the Vessel specific info needed in the PDF.
 *
 */
public final class ExportVessel {
    /**
     * The wrapped {@link Vessel}.
     */
    private final Vessel vessel;

    /**
     * Construct new instance and assign vessel.
     *
     * @param aVessel
     *            the vessel
     */
    public ExportVessel(final Vessel aVessel) {
        // Stored as given, with no null check. Every getter dereferences it.
        this.vessel = aVessel;
    }

    /**
     * Get the name of the hull.
     *
     * @return the hull name
     */
    public String getVesselName() {
        // Assumes the vessel has a hull. Name, identification and identification type throw
        // NullPointerException without one.
        return vessel.getHull().getName();
    }

    /**
     * Whether the vessel is the naming hull.
     *
     * @return true if the vessel is the naming hull
     */
    public boolean isNaming() {
        return vessel.isNamingHull();
    }

    /**
     * Get the identification of this vessel.
     *
     * @return the hull identification.
     */
    public String getIdentification() {
        return vessel.getHull().getIdentification();
    }

    /**
     * Get the consignment vessel identification type value (GVM, ENI, ...).
     *
     * @return consignment vessel identification type (GVM, ENI, ...).
     */
    public String getIdentificationType() {
        // Also assumes the hull has a code list.
        return vessel.getHull().getCodeList().getRawValue();
    }

    /**
     * Get the vessel type in specified language. Can be null.
     *
     * @return the vessel type
     */
    public String getType(final ELanguage language) {
        // Returns null instead of throwing when the hull has no type. getNationality does the same
        // for a missing nationality.
        if (vessel.getHull().getType() == null) {
            return null;
        }
        return vessel.getHull().getType().getName(language);
    }

    /**
     * Get the vessel nationality in specified language. Can be null.
     *
     * @return the vessel nationality
     */
    public String getNationality(final ELanguage language) {
        if (vessel.getHull().getNationality() == null) {
            return null;
        }
        return vessel.getHull().getNationality().getName(language);
    }

    /**
     * Return draught of the vessel in cm, or null.
     *
     * @return Return draught of the vessel in cm, or null
     */
    public Integer getDraughtCm() {
        // Dimensions are in centimetres and passed through unchanged, null included.
        return vessel.getDraughtCm();
    }

    /**
     * Return height of the vessel in cm, or null.
     *
     * @return return the height of the vessel in cm, or null
     */
    public Integer getHeightCm() {
        return vessel.getHeightCm();
    }

    /**
     * Return the length of the vessel in cm, or null.
     *
     * @return the length of the vessel in cm, or null
     */
    public Integer getLengthCm() {
        return vessel.getLengthCm();
    }

    /**
     * Return width of the vessel in cm, or null.
     *
     * @return return the width of the vessel in cm, or null.
     */
    public Integer getWidthCm() {
        return vessel.getWidthCm();
    }

    /**
     * Get the maximum cargo capacity of the hull.
     *
     * @return the maximum cargo capacity of the hull.
     */
    public Long getCargoCapacityKg() {
        // In kilograms, as a Long.
        return vessel.getHull().getCargoCapacityKg();
    }
}

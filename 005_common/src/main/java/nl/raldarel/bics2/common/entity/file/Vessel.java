package nl.raldarel.bics2.common.entity.file;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.personal.Hull;

/**
 * Info about an individual vessel in a {@link Convoy}.
 */
@Entity
public final class Vessel extends BaseEntity
{
    /**
     * Required. The length, width, height, draught and nationality getters all dereference the
     * hull.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "hull_key", nullable = false, foreignKey = @ForeignKey(name = "fk_vessel_hull"))
    private Hull hull;

    @ManyToOne(optional = false)
    @JoinColumn(name = "convoy_key", nullable = false, foreignKey = @ForeignKey(name = "fk_vessel_convoy"))
    private Convoy convoy;

    /**
     * The four dimension fields are optional. Null means the matching hull value is used.
     */
    @Column(nullable = true)
    private Integer overrideLengthCm;

    @Column(nullable = true)
    private Integer overrideWidthCm;

    @Column(nullable = true)
    private Integer actualHeightCm;

    @Column(nullable = true)
    private Integer actualDraughtCm;

    /**
     * Primitive, so it is false unless the two-argument constructor or setNamingHull sets it.
     */
    @Column(nullable = false)
    private boolean isNamingHull;

    /**
     * Default constructor for ORM compatibility.
     */
    public Vessel()
    {
    }

    /**
     * Constructor.
     *
     * @param hull hull for Vessel.
     */
    public Vessel(final Hull hull)
    {
        // Leaves isNamingHull false and convoy unset. Convoy must be set before persisting,
        // because its column is non-null.
        this.hull = hull;
    }

    /**
     * Constructor.
     *
     * @param hull hull for Vessel.
     * @param isNamingHull true if this hull should be used for naming of the vessel.
     */
    public Vessel(final Hull hull, final boolean isNamingHull)
    {
        this.hull = hull;
        this.isNamingHull = isNamingHull;
    }

    /**
     * @return Hull of Vessel
     */
    public Hull getHull()
    {
        return hull;
    }

    /**
     * @param hull Hull
     */
    public void setHull(final Hull hull)
    {
        this.hull = hull;
    }

    /**
     * @return Convoy that the vessel belongs to.
     *
     * @see #setConvoy(Convoy)
     */
    public Convoy getConvoy()
    {
        return convoy;
    }

    /**
     * Set the assigned convoy.
     *
     * @param convoy Convoy to assign.
     */
    public void setConvoy(final Convoy convoy)
    {
        this.convoy = convoy;
    }

    /**
     * @return Data override on the specific length in cm for the vessel.
     *
     * @see #setOverrideLengthCm(Integer)
     */
    public Integer getOverrideLengthCm()
    {
        return overrideLengthCm;
    }

    /**
     * Sets the data override on the specific length in cm for the vessel. Setting it to a specific value will
     * override the length from the hull.
     *
     * @param length Actual length
     *
     * @see #getOverrideLengthCm()
     */
    public void setOverrideLengthCm(final Integer length)
    {
        this.overrideLengthCm = length;
    }

    /**
     * @return Data override on the specific width in cm for the vessel.
     * @see #setOverrideWidthCm(Integer)
     */
    public Integer getOverrideWidthCm()
    {
        return overrideWidthCm;
    }

    /**
     * Sets the data override on the specific width in cm for the vessel. Setting it to a specific value will
     * override the width from the hull.
     *
     * @param width Actual width
     *
     * @see #getOverrideWidthCm()
     */
    public void setOverrideWidthCm(final Integer width)
    {
        this.overrideWidthCm = width;
    }

    /**
     * @return actual height in cm
     */
    public Integer getActualHeightCm()
    {
        return actualHeightCm;
    }

    /**
     * @param actualHeightCm actual height in cm
     */
    public void setActualHeightCm(final Integer actualHeightCm)
    {
        this.actualHeightCm = actualHeightCm;
    }

    /**
     * @return actual draught in cm
     */
    public Integer getActualDraughtCm()
    {
        return actualDraughtCm;
    }

    /**
     * @param actualDraughtCm actual draught in cm
     */
    public void setActualDraughtCm(final Integer actualDraughtCm)
    {
        this.actualDraughtCm = actualDraughtCm;
    }

    /**
     * @return {@code true} if the hull of this vessel is used for establishing/naming of the vessel.
     */
    public boolean isNamingHull()
    {
        return isNamingHull;
    }

    /**
     * Sets whether the hull of this vessel is used for establishing/naming of the vessel.
     *
     * @param isNamingHull
     *          Set True if this will be a naming hull
     */
    public void setNamingHull(final boolean isNamingHull)
    {
        this.isNamingHull = isNamingHull;
    }

    /**
     * @return If set, override length, else hull length, in cm
     */
    public Integer getLengthCm()
    {
        // The override wins over the hull value. For example, an override of 8500 with a hull
        // length of 11000 gives 8500.
        return getInteger(overrideLengthCm, hull.getLengthCm());
    }

    /**
     * @return Width in cm
     */
    public Integer getWidthCm()
    {
        // The width override wins over the hull width. The hull must be non-null.
        return getInteger(overrideWidthCm, hull.getWidthCm());
    }

    /**
     * @return Height in cm
     */
    public Integer getHeightCm()
    {
        // An explicitly set height wins. Otherwise the hull height is used.
        return getInteger(actualHeightCm, hull.getHeightCm());
    }

    /**
     * @return If set, actual draught, else hull maximum draught, in cm
     */
    public Integer getDraughtCm()
    {
        // Falls back to the hull's maximum draught, not to a typical draught.
        return getInteger(actualDraughtCm, hull.getMaxDraughtCm());
    }

    /**
     * Returns the int in value if not {@code null}, otherwise returns defVal
     *
     * @param value Integer value
     * @param defVal Default value
     * @return Integer value or default value
     */
    private static Integer getInteger(final Integer value, final Integer defVal)
    {
        // Only null falls back, so 0 counts as a value. For example, 0 with a default of 11000
        // gives 0.
        return (value != null ? value : defVal);
    }

    /**
     * @return the UN country code of nationality or {@code null} if nationality is not known.
     */
    public String getNationality()
    {
        // Null when the hull has no nationality. Otherwise the UN country code of that
        // nationality.
        return hull.getNationality() != null ? hull.getNationality().getUNCountryCode() : null;
    }
}

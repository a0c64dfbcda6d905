package nl.raldarel.bics2.common.entity.file;

import com.google.common.base.Predicate;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import java.time.OffsetDateTime;
import java.util.Comparator;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.refdata.Location;

/**
 * Used to store a planned waypoint of a voyage. A waypoint normally contains either a reporting point or a (non-reporting
 * point) location.  Waypoints indicate the expected route of the vessel which may result in reporting points.
 */
@Entity
public final class Waypoint extends BaseEntity
{
    /**
     * A convenience {@link Comparator} for use when this object needs to be sorted at set level
     */
    public static final Comparator<Waypoint> COMPARATOR = Comparator.comparingInt(wp -> wp.position);

    /**
     * Matches only non-null waypoints that have a location. Waypoints without a location are
     * filtered out.
     */
    public static final Predicate<? super Waypoint> LOCATION_ONLY_PREDICATE = waypoint -> waypoint != null && waypoint.getLocation() != null;

    /**
     * Every waypoint belongs to exactly one file.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "file_key", nullable = false, foreignKey = @ForeignKey(name = "fk_waypoint_file"))
    private BicsFile file;

    /**
     * Zero-based order within the file, and COMPARATOR sorts by it. It defaults to 0, so waypoints
     * whose position was never set sort as equal with the first one.
     */
    @Column
    private int position;

    /**
     * Optional. Null means the waypoint carries no location, and LOCATION_ONLY_PREDICATE then
     * rejects it.
     */
    @ManyToOne(optional = true)
    @JoinColumn(name = "location_key", nullable = true, foreignKey = @ForeignKey(name = "fk_waypoint_location"))
    private Location location;

    /**
     * Null when unknown. The activity period is meant to be used when ETA/ETD are not known.
     */
    @Column(columnDefinition = "timestamp")
    private OffsetDateTime eta;

    @Column(columnDefinition = "timestamp")
    private OffsetDateTime etd;

    @Column(columnDefinition = "timestamp")
    private OffsetDateTime activityPeriodStart;

    @Column(columnDefinition = "timestamp")
    private OffsetDateTime activityPeriodEnd;

    /**
     * Only for JPA. The file and location stay unset until it loads them.
     */
    private Waypoint() // NOSONAR used by JPA
    {
        // All initialization by JPA
    }

    /**
     * Constructor.
     *
     * @param file File for waypoint.
     * @param location Non-reporting location
     */
    public Waypoint(final BicsFile file, final Location location)
    {
        // Position stays 0 until setPosition is called. Callers set it to keep the route order.
        this.file = file;
        this.location = location;
    }

    /**
     * @return File containing waypoint.
     */
    public BicsFile getFile()
    {
        return file;
    }

    /**
     * The location described by the waypoint.
     *
     * @return Location associated with the waypoint.
     */
    public Location getLocation()
    {
        return location;
    }

    /**
     * @return Position of waypoint (first waypoint has position=0).
     */
    public int getPosition()
    {
        return position;
    }

    /**
     * Sets the position of the waypoint (first waypoint of the file should have position=0)
     *
     * @param position Position of waypoint in file.
     */
    public void setPosition(final int position)
    {
        this.position = position;
    }

    /**
     * @return {@link OffsetDateTime} Estimated Time of Arrival at waypoint, if known.
     * @see #setEta(OffsetDateTime)
     */
    public OffsetDateTime getEta()
    {
        return eta;
    }

    /**
     * Set the estimated Time of Arrival at waypoint.
     *
     * @param eta Estimated Time of Arrival, or {@code null} if unknown.
     */
    public void setEta(final OffsetDateTime eta)
    {
        this.eta = eta;
    }

    /**
     * @return {@link OffsetDateTime} Estimated Time of Departure at waypoint, if known.
     * @see #setEtd(OffsetDateTime)
     */
    public OffsetDateTime getEtd()
    {
        return etd;
    }

    /**
     * Set the estimated Time of Departure at waypoint.
     *
     * @param etd Estimated Time of Departure, or {@code null} if unknown.
     */
    public void setEtd(final OffsetDateTime etd)
    {
        this.etd = etd;
    }

    /**
     * @return {@link OffsetDateTime} Activity period start, if ETA/ETD are not known.
     * @see #setActivityPeriodStart(OffsetDateTime)
     */
    public OffsetDateTime getActivityPeriodStart()
    {
        return activityPeriodStart;
    }

    /**
     * Set the activity period start, to be used if ETA/ETD are not known.
     *
     * @param activityPeriodStart Activity period start.
     */
    public void setActivityPeriodStart(final OffsetDateTime activityPeriodStart)
    {
        this.activityPeriodStart = activityPeriodStart;
    }

    /**
     * @return {@link OffsetDateTime} Activity period end, if ETA/ETD are not known.
     * @see #setActivityPeriodEnd(OffsetDateTime)
     */
    public OffsetDateTime getActivityPeriodEnd()
    {
        return activityPeriodEnd;
    }

    /**
     * Set the activity period end, to be used if ETA/ETD are not known.
     *
     * @param activityPeriodEnd Activity period end.
     */
    public void setActivityPeriodEnd(final OffsetDateTime activityPeriodEnd)
    {
        this.activityPeriodEnd = activityPeriodEnd;
    }

    /**
     * Set the activity period to be used if ETA/ETD are not known.
     *
     * @param activityPeriodStart Activity period start.
     * @param activityPeriodEnd Activity period end.
     */
    public void setActivityPeriod(final OffsetDateTime activityPeriodStart, final OffsetDateTime activityPeriodEnd)
    {
        // Sets both bounds together. Either may be null.
        this.activityPeriodStart = activityPeriodStart;
        this.activityPeriodEnd = activityPeriodEnd;
    }

    /**
     * Check to see if the primary keys of the supplied {@link Waypoint}s are equal, it is checked by performing an ==
     * or for persistent entities it is checked using {@link BaseEntity#getPrimaryKey()}
     *
     * @param wp1 First waypoint to check
     * @param wp2 Second waypoint to check
     * @return True if the same object
     */
    public static boolean equalsOnPrimaryKey(final Waypoint wp1, final Waypoint wp2)
    {
        // Two identical references, including both null, are equal at once. If exactly one
        // argument is null, a NullPointerException is thrown.
        return wp1 == wp2 || wp1.getPrimaryKey() == wp2.getPrimaryKey();
    }
}

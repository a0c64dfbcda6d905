package nl.raldarel.bics2.common.entity.file;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;

/**
 * Reporting unit of a {@link CargoVoyage} used for storage of person info.
 */
@Entity
public final class PersonExtension extends ReportingUnitEntity
{
    /**
     * Column length for number, so stored numbers hold at most 17 characters.
     */
    private static final int MAX_NUMBER_LEN = 17;

    /**
     * Every extension belongs to exactly one voyage, and getDossierId reads through it.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "cargo_voyage_key", nullable = false, foreignKey = @ForeignKey(name = "fk_pe_cargovoyage"))
    private CargoVoyage voyage;

    /**
     * Stored by constant name, so renaming an EPersonType constant breaks existing rows.
     */
    @Enumerated(EnumType.STRING)
    @Column(nullable = false)
    private EPersonType personType;

    @Column(length = MAX_NUMBER_LEN)
    private String number;

    @ManyToOne(optional = true)
    @JoinColumn(name = "previous_port_key", nullable = true, foreignKey = @ForeignKey(name = "fk_pe_previousport"))
    private Location previousPort;

    @ManyToOne(optional = true)
    @JoinColumn(name = "first_reporting_point_key", nullable = true, foreignKey = @ForeignKey(name = "fk_pe_firstrp"))
    private ReportingPoint firstReportingPoint;

    /**
     * Only for the ORM. Voyage and personType stay unset until it loads them.
     */
    private PersonExtension() // NOSONAR For ORM
    {
        // All initialization by ORM
    }

    /**
     * Create a new extension for the given personType.
     *
     * @param voyage
     *          Voyage Dossier.
     * @param personType
     *          Type of person the extension contains information of.
     */
    public PersonExtension(CargoVoyage voyage, EPersonType personType)
    {
        // Voyage and person type are fixed here, since neither has a setter.
        this.voyage = voyage;
        this.personType = personType;
    }

    /**
     * @return Assigned CargoVoyage Dossier
     */
    public CargoVoyage getVoyage()
    {
        return voyage;
    }

    /**
     * Sets the number of the person.
     *
     * @param number Number of the person
     */
    public void setNumber(final String number)
    {
        this.number = number;
    }

    public Location getPreviousPort()
    {
        return previousPort;
    }

    public void setPreviousPort(final Location previousPort)
    {
        this.previousPort = previousPort;
    }

    /**
     * @return Type of person.
     */
    public EPersonType getPersonType()
    {
        return personType;
    }

    /**
     * @return First reporting point of voyage, or {@code null} if not set.
     */
    @Override
    public ReportingPoint getFirstReportingPoint()
    {
        return firstReportingPoint;
    }

    /**
     * Sets the reporting point from which this person will join or leave the voyage.
     *
     * @param reportingPoint Reporting point.
     */
    @Override
    public void setFirstReportingPoint(final ReportingPoint reportingPoint)
    {
        firstReportingPoint = reportingPoint;
    }

    @Override
    public EMessageType getMessageType()
    {
        // Always PAXLST, whatever the personType.
        return EMessageType.PAXLST;
    }

    @Override
    public int getDossierId()
    {
        // Delegates to the voyage, so an instance without a voyage throws NullPointerException
        // here.
        return voyage.getDossierId();
    }

    /**
     * @return The unique number that identifies the person.
     * @see #setNumber(String)
     */
    @Override
    public String getNumber()
    {
        return number;
    }
}

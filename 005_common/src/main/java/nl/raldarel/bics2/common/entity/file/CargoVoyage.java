package nl.raldarel.bics2.common.entity.file;

import com.google.common.base.Splitter;

import jakarta.persistence.AttributeOverride;
import jakarta.persistence.AttributeOverrides;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Embedded;
import jakarta.persistence.Entity;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToOne;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.ETransportMode;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.voyage.ESignalling;
import nl.raldarel.bics2.common.persistence.ESignallingRawEnumType;
import nl.raldarel.bics2.common.util.Strings;
import nl.technolution.core.Log;

import org.hibernate.annotations.Type;
import org.slf4j.Logger;

/**
 * Cargo voyage of one file, always reported with message type ERINOT. It owns its convoy and its
 * cancellation info through cascading one-to-one links.
 */
@Entity
public final class CargoVoyage extends ReportingUnitEntity {

    public static final Logger LOG = Log.getLogger();

    /** Used for sorting cargo voyages. Do not use for comparing! */
    public static final Comparator<CargoVoyage> PK_COMPARATOR = Comparator.comparingInt(BaseEntity::getPrimaryKey);

    private static final int MAX_NUMBER_LEN = 17;
    private static final int MAX_TRANSPORTDOC_LEN = 35;
    private static final int MAX_REFERENCE_LEN = 35;


	/** The file that holds this cargo voyage item. */
    @ManyToOne
    @JoinColumn(nullable = false, name = "file_key", foreignKey = @ForeignKey(name = "fk_cv_file"))
    private BicsFile file;

    /** Vessel identification. */
    @Column(length = MAX_NUMBER_LEN)
    private String number;

    /**
     * The convoy is required and cascades all operations, so it is saved and removed together with
     * this voyage. Both constructors must assign it because the field is final.
     */
    @OneToOne(optional = false, cascade = CascadeType.ALL)
    @JoinColumn(name = "convoy_key", nullable = false, foreignKey = @ForeignKey(name = "fk_cv_convoy"))
    private final Convoy convoy ;

    /**
     * The transport document, only used if the cargo contains dangerous goods.
     */
    @Column(length = MAX_TRANSPORTDOC_LEN)
    private String transportDocument;
    /**
     * Invoice address.
     */
    @ManyToOne(optional = true)
    @JoinColumn(name = "invoice_address_key", nullable = true, foreignKey = @ForeignKey(name = "fk_cv_invoiceaddress"))
    private Address invoiceAddress;
    /** The number of other "things or persons" (not passengers or crew) on presence of the ship/convoy. */
    @Column(nullable = true )
    private Integer nbPersons;
    /** The number of passengers on presence of the ship/convoy. */
    @Column(nullable = true)
    private Integer nbPassengers;
    /** Blue cone signalling. */
    @Column(nullable = true, length = 1)
    @Type(ESignallingRawEnumType.class)
    private ESignalling signalling;
    /**
     * WITM code of origin location of vessel/convoy.
     */
    @ManyToOne(optional = true)
    @JoinColumn(nullable = true, name = "origin_key", foreignKey = @ForeignKey(name = "fk_cv_origin"))
    private Location origin;

    /**
     * True for marine transport, false for inland transport.
     */
    @Column(nullable = false)
    private boolean seagoing;

    /** The cancellation details. */
    @OneToOne(optional = true, cascade = CascadeType.ALL)
    @JoinColumn(nullable = true, name = "cancellation_info_key", foreignKey = @ForeignKey(name = "fk_cv_cancelinfo"))
    private CancellationInfo cancellationInfo;

    /**
     * Table extension for override number of empty containers for a cargo voyage.
     */
    @Embedded
    @AttributeOverrides({
	// All ContainerNumbers blocks share the attribute names nb2029, nb3039 and nb40em. Each block
	// renames them to its own columns so the blocks do not collide in the table. Keep these three
	// overrides complete for every block.
	@AttributeOverride(name = "nb2029", column = @Column(name = "nb_container_2029_empty")),
	@AttributeOverride(name = "nb3039", column = @Column(name = "nb_container_3039_empty")),
	@AttributeOverride(name = "nb40em", column = @Column(name = "nb_container_40em_empty")) })
    private ContainerNumbers emptyContainerNbsOverride;
    /**
     * Table extension for derived to-be-returned number of empty containers over all consignments for a cargo voyage.
     */
    @Embedded
    @AttributeOverrides({
	// Derived counts sit beside the overrides, but hasContainers looks only at the override
	// blocks, never at these.
	@AttributeOverride(name = "nb2029", column = @Column(name = "nb_container_2029_empty_derived")),
	@AttributeOverride(name = "nb3039", column = @Column(name = "nb_container_3039_empty_derived")),
	@AttributeOverride(name = "nb40em", column = @Column(name = "nb_container_40em_empty_derived")) })
    private ContainerNumbers emptyContainerNbsDerived;
    /**
     * Table extension for override number of full containers for a cargo voyage.
     */
    @Embedded
    @AttributeOverrides({
	@AttributeOverride(name = "nb2029", column = @Column(name = "nb_container_2029_full")),
	@AttributeOverride(name = "nb3039", column = @Column(name = "nb_container_3039_full")),
	@AttributeOverride(name = "nb40em", column = @Column(name = "nb_container_40em_full")) })
    private ContainerNumbers fullContainerNbsOverride;
    /**
     * Table extension for derived containers that are returned full for each consignment separately.
     */
    @Embedded
    @AttributeOverrides({
	@AttributeOverride(name = "nb2029", column = @Column(name = "nb_container_2029_full_derived")),
	@AttributeOverride(name = "nb3039", column = @Column(name = "nb_container_3039_full_derived")),
	@AttributeOverride(name = "nb40em", column = @Column(name = "nb_container_40em_full_derived")) })
    private ContainerNumbers fullContainerNbsDerived;
    /**
     * Table extension for override number of non volume (overhoogte) containers for a cargo voyage.
     */
    @Embedded
    @AttributeOverrides({
	@AttributeOverride(name = "nb2029", column = @Column(name = "nb_container_2029_no_volume")),
	@AttributeOverride(name = "nb3039", column = @Column(name = "nb_container_3039_no_volume")),
	@AttributeOverride(name = "nb40em", column = @Column(name = "nb_container_40em_no_volume")) })
    private ContainerNumbers noVolumeContainerNbsOverride;

    /** User defined reference. */
    @Column(length = MAX_REFERENCE_LEN)
    private String nationalVoyageReferenceBE;
    /** User defined reference. */
    @Column(length = MAX_REFERENCE_LEN)
    private String nationalVoyageReferenceFR;
    /** User defined reference. */
    @Column(length = MAX_REFERENCE_LEN)
    private String nationalVoyageReferenceDE;
    /** Generic user defined reference. */
    @Column(length = MAX_REFERENCE_LEN)
    private String nationalVoyageReference;

    /**
     * First reporting point for marine shipping.
     */
    @ManyToOne(optional = true)
    @JoinColumn(name = "first_reporting_point_key", nullable = true, foreignKey = @ForeignKey(name = "fk_cv_firstrp"))
    private ReportingPoint firstReportingPoint;

    /**
     * If true, the first reporting point is manually set as override.
     */
    @Column(nullable = false)
    private boolean firstReportingPointOverridden;

    /**
     * The comma separated list of transport types of this cargo voyage.
     */
    @Column(nullable = true)
    private String transportTypes;

    /**
     * The number of containers in this cargo voyage.
     */
    @Column(nullable = true)
    private Integer numberOfContainers;

    /** The total weight in bulk cargo. */
    @Column(nullable = true, columnDefinition = "double")
    private Double weightInBulkCargo;
    
    /** The total weight in container cargo. */
    @Column(nullable = true, columnDefinition = "double")
    private Double weightInContainerCargo;

    /** The total weight in tanker cargo. */
    @Column(nullable = true, columnDefinition = "double")
    private Double weightInTankerCargo;

    /** The non dangerous good reference (see NDGOOD table). */
    @ManyToOne(optional = true)
    @JoinColumn(nullable = true, name = "non_dangerous_good_key", foreignKey = @ForeignKey(name = "fk_cv_ndgood"))
    private NonDangerousGood nonDangerousGood;
    /** The dangerous good reference (see DGGOOD table). */
    @ManyToOne(optional = true)
    @JoinColumn(nullable = true, name = "dangerous_good_key", foreignKey = @ForeignKey(name = "fk_cv_dggood"))
    private DangerousGood dangerousGood;

    /** The phone number to call in case of dangerous goods on board. */
    @Column(length = 17)
    private String emergencyPhoneNumber;

    
    
    
    //=====================================================================================================================================
    
    /** No-arg constructor for JPA only. */
    private CargoVoyage() {
        // Even the JPA constructor has to assign the final convoy field.
        convoy =  new Convoy() ;
    }

    /** Creates a cargo voyage for the given file. */
    public CargoVoyage(BicsFile inFile) {
        // Every new cargo voyage starts with an empty convoy, which is stored with it through the
        // cascade. A null inFile is accepted here but breaks getDossierId later.
        convoy =  new Convoy() ;
	file = inFile;
    }

    public Convoy getConvoy() {
        return convoy;
    }

	/** Vessel identification. */
    public void setNumber(String number) {
	this.number = number;
    }

    /** The transport document, only used if the cargo contains dangerous goods. */
    public String getTransportDocument() {
	return transportDocument;
    }

    public void setTransportDocument(String transportDocument) {
	this.transportDocument = transportDocument;
    }

    public Address getInvoiceAddress() {
	return invoiceAddress;
    }

    public void setInvoiceAddress(Address invoiceAddress) {
	this.invoiceAddress = invoiceAddress;
    }

    /** The number of other "things or persons" (not passengers or crew) on presence of the ship/convoy. */
    public Integer getNbPersons() { return nbPersons; }

    public void setNbPersons(Integer nbPersons) { this.nbPersons = nbPersons; }

    /** The number of passengers on presence of the ship/convoy. */
    public Integer getNbPassengers() { return nbPassengers; }

    public void setNbPassengers(Integer nbPassengers) { this.nbPassengers = nbPassengers; }

    /** Blue cone signalling. */
    public ESignalling getSignalling() { return signalling; }

    public void setSignalling(ESignalling signalling) { this.signalling = signalling; }

    /** WITM code of origin location of vessel/convoy. */
    public Location getOrigin() {
	return origin;
    }
    public void setOrigin(Location origin) {
	this.origin = origin;
    }

    public ContainerNumbers getEmptyContainerNbsOverride() {
	// Never returns null. An unset block yields a new empty ContainerNumbers that is not attached
	// to this entity, so changes made to it are lost unless it is passed to the setter. The other
	// ContainerNumbers getters below behave the same way.
	return emptyContainerNbsOverride != null ? emptyContainerNbsOverride : new ContainerNumbers();
    }

    public void setEmptyContainerNbsOverride(ContainerNumbers emptyContainerNbs) {
	this.emptyContainerNbsOverride = emptyContainerNbs;
    }

    public ContainerNumbers getEmptyContainerNbsDerived() {
	return emptyContainerNbsDerived != null ? emptyContainerNbsDerived : new ContainerNumbers();
    }

    public void setEmptyContainerNbsDerived(ContainerNumbers emptyContainerNbsDerived) {
	this.emptyContainerNbsDerived = emptyContainerNbsDerived;
    }

    public ContainerNumbers getFullContainerNbsOverride() {
	return fullContainerNbsOverride != null ? fullContainerNbsOverride : new ContainerNumbers();
    }

    public void setFullContainerNbsOverride(ContainerNumbers fullContainerNbs) {
	this.fullContainerNbsOverride = fullContainerNbs;
    }

    public ContainerNumbers getFullContainerNbsDerived() {
	return fullContainerNbsDerived != null ? fullContainerNbsDerived : new ContainerNumbers();
    }

    public void setFullContainerNbsDerived(ContainerNumbers fullContainerNbsDerived) {
	this.fullContainerNbsDerived = fullContainerNbsDerived;
    }

    public ContainerNumbers getNoVolumeContainerNbsOverride() {
	return noVolumeContainerNbsOverride != null ? noVolumeContainerNbsOverride : new ContainerNumbers();
    }

    public void setNoVolumeContainerNbsOverride(ContainerNumbers noVolumeContainerNbs) {
	this.noVolumeContainerNbsOverride = noVolumeContainerNbs;
    }

    public String getNationalVoyageReferenceBE() {
        return nationalVoyageReferenceBE;
    }

    public String getNationalVoyageReferenceFR() {
        return nationalVoyageReferenceFR;
    }

    public String getNationalVoyageReferenceDE() {
        return nationalVoyageReferenceDE;
    }

    public String getNationalVoyageReference() {
        return nationalVoyageReference;
    }

    public void setNationalVoyageReferenceBE(String nationalVoyageReferenceBE) {
        this.nationalVoyageReferenceBE = nationalVoyageReferenceBE;
    }

    public void setNationalVoyageReferenceFR(String nationalVoyageReferenceFR) {
        this.nationalVoyageReferenceFR = nationalVoyageReferenceFR;
    }

    public void setNationalVoyageReferenceDE(String nationalVoyageReferenceDE) {
        this.nationalVoyageReferenceDE = nationalVoyageReferenceDE;
    }

    public void setNationalVoyageReference(String nationalVoyageReference) {
        this.nationalVoyageReference = nationalVoyageReference;
    }

    public boolean hasContainers() {
	// Uses the null-safe getters, so an unset override block is checked as a new ContainerNumbers.
	// Full, empty and no-volume overrides count, but derived blocks do not.
	return getFullContainerNbsOverride().hasContainers() ||
		getEmptyContainerNbsOverride().hasContainers() ||
		getNoVolumeContainerNbsOverride().hasContainers();
    }

    /** True for marine transport, false for inland transport. */
    public boolean isSeagoing() {
	return seagoing;
    }

    public void setSeagoing(boolean seagoing) {
	this.seagoing = seagoing;
    }

    @Override
    public ReportingPoint getFirstReportingPoint() {
	return firstReportingPoint;
    }

    @Override
    public void setFirstReportingPoint(ReportingPoint reportingPoint) {
	this.firstReportingPoint = reportingPoint;
    }

    public boolean isFirstReportingPointOverridden() {
	return firstReportingPointOverridden;
    }

    public void setFirstReportingPointOverridden(boolean firstReportingPointOverridden) {
	this.firstReportingPointOverridden = firstReportingPointOverridden;
    }

    public ETransportMode getTransportMode() {
        return isSeagoing() ? ETransportMode.MARINE : ETransportMode.INLAND;
    }

    @Override
    public EMessageType getMessageType() {
        return EMessageType.ERINOT;
    }

    @Override
    public int getDossierId() {
        // Delegates to the owning file's primary key and throws NullPointerException if no file
        // was set.
        return file.getDossierId();
    }

    @Override
    public String getNumber() {
        return number;
    }

    /**
     * Gets the selected transport types of this cargo voyage item.
     *
     * @return The selected transport types of this convoy item.
     */
    public Set<EGoodTransportType> getTransportTypes() {
        Set<EGoodTransportType> result;

        // A null or blank column yields an immutable empty set. Any other value yields a new
        // mutable HashSet.
        if (Strings.isNullOrBlank(transportTypes)) {
            result = Collections.emptySet();
        } else {
            result = new HashSet<>();
            // Each name is trimmed, so "A, B" reads like "A,B". Repeated names collapse into one
            // entry.
            for (String value : Splitter.on(',').split(transportTypes)) {
                try {
                    result.add(Enum.valueOf(EGoodTransportType.class, value.trim()));
                } catch (IllegalArgumentException e) {
                    LOG.warn("Unknown good transport type: {}", value);
                }
            }
        }

        return result;
    }

    /**
     * Sets the selected transport types of this cargo voyage item.
     *
     * @param value The (new) selected transport types of this convoy item.
     *
     * @see #getTransportTypes()
     */
    public void setTransportTypes(Set<EGoodTransportType> value) {
        // value must not be null. An empty set stores null, which getTransportTypes reads back as
        // an empty set.
        if (value.isEmpty()) {
            transportTypes = null;
        } else {
            StringBuilder builder = new StringBuilder();
            for (EGoodTransportType type : value) {
                // Types are written with toString but read back with Enum.valueOf, so
                // EGoodTransportType's toString must return the constant name. The order follows
                // the set's iteration order, so the stored string can differ for equal sets.
                builder.append(",").append(type);
            }

            // Every element gets a leading comma, and substring(1) drops the first one. For
            // example, types A and B build ",A,B", which is stored as "A,B".
            transportTypes = builder.substring(1);
        }
    }

    public CancellationInfo getCancellationInfo() {
	return cancellationInfo;
    }

    public void setCancellationInfo(CancellationInfo cancellationInfo) {
	this.cancellationInfo = cancellationInfo;
    }

    /** The number of containers on board. */
    public Integer getNumberOfContainers() { return numberOfContainers; }

    public void setNumberOfContainers(Integer numberOfContainers) {
        this.numberOfContainers = numberOfContainers;
    }

    /** Gets the total weight added to bulk cargo. */
    public Double getWeightInBulkCargo() {
        return weightInBulkCargo;
    }

    /** Sets the total weight added to bulk cargo. */
    public void setWeightInBulkCargo(Double weight) {
        weightInBulkCargo = weight;
    }

    /** Gets the total weight added to container cargo. */
    public Double getWeightInContainerCargo() {
        return weightInContainerCargo;
    }

    /** Sets the total weight added to container cargo. */
    public void setWeightInContainerCargo(Double weight) {
        weightInContainerCargo = weight;
    }

    /** Gets the total weight added to tanker cargo. */
    public Double getWeightInTankerCargo() {
        return weightInTankerCargo;
    }

    /** Sets the total weight added to tanker cargo. */
    public void setWeightInTankerCargo(Double weight) {
        weightInTankerCargo = weight;
    }

    public NonDangerousGood getNonDangerousGood() {
        return nonDangerousGood;
    }

    public void setNonDangerousGood(NonDangerousGood nonDangerousGood) {
        this.nonDangerousGood = nonDangerousGood;
    }

    public DangerousGood getDangerousGood() {
        return dangerousGood;
    }

    public void setDangerousGood(DangerousGood dangerousGood) {
        this.dangerousGood = dangerousGood;
    }

    /** Optional phone number to call when carrying dangerous goods. */
    public String getEmergencyPhoneNumber() {
    	return emergencyPhoneNumber;
    }

    public void setEmergencyPhoneNumber(String emergencyPhoneNumber) {
		this.emergencyPhoneNumber = emergencyPhoneNumber;
	}

	public BicsFile getFile() {
		return this.file;
	}


}

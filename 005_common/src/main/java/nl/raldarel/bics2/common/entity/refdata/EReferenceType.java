/*
 * Ties each kind of reference data to the entity class that holds it, so code can go from a
 * constant to its persistent type.
 */
package nl.raldarel.bics2.common.entity.refdata;

/**
 * The types of reference data, each mapped to its entity class. Stored by constant name.
 */
public enum EReferenceType {
    CONTAINER_TYPE(ContainerType.class),
    COUNTRY(Country.class),
    DANGEROUS_GOOD(DangerousGood.class),
    LOCATION(Location.class),
    LOCATION_REPORTING_POINT_LINK(LocationReportingPointLink.class),
    NON_DANGEROUS_GOOD(NonDangerousGood.class),
    PACKING_TYPE(PackingType.class),
    PROVIDER(Provider.class),
    REPORTING_POINT(ReportingPoint.class),
    VESSEL_TYPE(VesselType.class);

    /**
     * Every constant must pass a subclass of ReferenceEntity, which the compiler checks through
     * the bounded wildcard.
     */
    private final Class<? extends ReferenceEntity> mappedClass;

    EReferenceType(Class<? extends ReferenceEntity> mappedClass) {
        this.mappedClass = mappedClass;
    }

    public Class<? extends ReferenceEntity> getMappedClass() {
        return mappedClass;
    }

    /**
     * @return the name of the type, as shown in logs
     */
    public String getName() {
        // Equal to name(), so it is also the stored text of the constant.
        return name();
    }
}

/*
 * Two-way lookup between the application's reference types and the web service's types. Each
 * constant also holds the single converter instance for its records. The converters are created
 * once, when the enum is loaded, and every call to getConverter for that constant returns the same
 * instance. Both lookups scan the constants in declaration order and throw when nothing matches.
 */
package nl.raldarel.bics2.refdata.importer.xml;

import nl.enavigation.reftool.refws.ReftypeType;
import nl.raldarel.bics2.common.entity.refdata.EReferenceType;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;

/**
 * Pairs each reference type with its type in the web service and the converter of its records.
 */
public enum ERefTypeXmlMapper {
    /**
     * Constant names follow EReferenceType; the paired web service names differ and are listed as
     * they stand.
     */
    CONTAINER_TYPE(EReferenceType.CONTAINER_TYPE, ReftypeType.ERI_CONTTYPE, new EriContTypeConverter()),
    COUNTRY(EReferenceType.COUNTRY, ReftypeType.ERI_COUNTRY, new EriCountryTypeConverter()),
    DANGEROUS_GOOD(EReferenceType.DANGEROUS_GOOD, ReftypeType.ERI_ADNCODE, new EriAdnCodeTypeConverter()),
    LOCATION(EReferenceType.LOCATION, ReftypeType.ERI_LOCATION, new EriLocationTypeConverter()),
    LOCATION_REPORTING_POINT_LINK(EReferenceType.LOCATION_REPORTING_POINT_LINK, ReftypeType.ER_LOCSREPPOINTS,
            new EriLocationReportingPointLinkConverter()),
    NON_DANGEROUS_GOOD(EReferenceType.NON_DANGEROUS_GOOD, ReftypeType.ERI_HSCODE, new EriHSCodeTypeConverter()),
    PACKING_TYPE(EReferenceType.PACKING_TYPE, ReftypeType.ERI_PACKTYPE, new EriPackingTypeTypeConverter()),
    PROVIDER(EReferenceType.PROVIDER, ReftypeType.ER_ERIPROVIDER, new EriProviderConverter()),
    REPORTING_POINT(EReferenceType.REPORTING_POINT, ReftypeType.ER_ERIREPORTINGPOINT, new EriReportingPointConverter()),
    VESSEL_TYPE(EReferenceType.VESSEL_TYPE, ReftypeType.ERI_SHIPTYPE, new EriShipTypeTypeConverter());

    private final EReferenceType referenceType;
    private final ReftypeType xmlRefType;
    /**
     * The wildcard type is needed because each constant's converter builds a different entity
     * type.
     */
    private final IConverter<? extends ReferenceEntity> converter;

    ERefTypeXmlMapper(EReferenceType referenceType, ReftypeType xmlRefType,
            IConverter<? extends ReferenceEntity> converter) {
        this.referenceType = referenceType;
        this.xmlRefType = xmlRefType;
        this.converter = converter;
    }

    /**
     * @throws IllegalArgumentException when no constant has the reference type
     */
    public static ERefTypeXmlMapper fromType(EReferenceType referenceType) {
        // The first constant declared with the type wins. A null argument matches no constant and
        // ends in the exception.
        for (ERefTypeXmlMapper mapper : values()) {
            if (mapper.referenceType == referenceType) {
                return mapper;
            }
        }
        throw new IllegalArgumentException("No XML type for " + referenceType);
    }

    /**
     * @throws IllegalArgumentException when no constant has the web service type
     */
    public static ERefTypeXmlMapper fromXmlType(ReftypeType xmlRefType) {
        // Same scan as fromType, keyed on the web service type; a null argument also ends in the
        // exception.
        for (ERefTypeXmlMapper mapper : values()) {
            if (mapper.xmlRefType == xmlRefType) {
                return mapper;
            }
        }
        throw new IllegalArgumentException("No reference type for " + xmlRefType);
    }

    public EReferenceType getReferenceType() {
        return referenceType;
    }

    public ReftypeType getXmlRefType() {
        return xmlRefType;
    }

    public IConverter<? extends ReferenceEntity> getConverter() {
        return converter;
    }
}

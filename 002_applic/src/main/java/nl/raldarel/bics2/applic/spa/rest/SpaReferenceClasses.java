/*
 * Resolves an entity name used by the SPA's REST calls to a domain entity class. Two fixed
 * bidirectional maps, built once in the static initializer, link names to reference-data types and
 * to personal-data types, and each type supplies the mapped class. A lookup tries the reference
 * map first and the personal map second.
 */
package nl.raldarel.bics2.applic.spa.rest;

import com.google.common.collect.ImmutableBiMap;

import nl.raldarel.bics2.common.access.reference.EPersonalType;
import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.personal.PersonalEntity;
import nl.raldarel.bics2.common.entity.refdata.EReferenceType;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.common.util.Objects;
import nl.technolution.core.UnsafeCast;

/** Helper class for mapping and reference entities. */
public final class SpaReferenceClasses {
    /**
     * Keys are the names clients send. Guava's builder rejects a duplicate key or a duplicate
     * value when build() runs, so mapping two names to one type makes class initialisation fail.
     */
    private static final ImmutableBiMap<String, EReferenceType> REFERENCE_MAP;
    private static final ImmutableBiMap<String, EPersonalType> PERSONAL_MAP;

    static {
        final ImmutableBiMap.Builder<String, EReferenceType> builder = ImmutableBiMap.builder();
        builder.put("containerType", EReferenceType.CONTAINER_TYPE);
        builder.put("country", EReferenceType.COUNTRY);
        builder.put("dangerousGood", EReferenceType.DANGEROUS_GOOD);
        builder.put("location", EReferenceType.LOCATION);
        builder.put("nonDangerousGood", EReferenceType.NON_DANGEROUS_GOOD);
        builder.put("packingType", EReferenceType.PACKING_TYPE);
        builder.put("provider", EReferenceType.PROVIDER);
        builder.put("reportingPoint", EReferenceType.REPORTING_POINT);
        builder.put("vesselType", EReferenceType.VESSEL_TYPE);
        REFERENCE_MAP = builder.build();

        final ImmutableBiMap.Builder<String, EPersonalType> builder2 = ImmutableBiMap.builder();
        builder2.put("address", EPersonalType.ADDRESS);
        builder2.put("hull", EPersonalType.HULL);
        PERSONAL_MAP = builder2.build();
    }

    private SpaReferenceClasses() {
        // Utility
    }

    /**
     * Get {@link DomainEntity} for {@code entityName}
     * @param entityName to find class for.
     * @return class found or {@code null}.
     */
    public static Class<? extends DomainEntity> getClassForName(String entityName) {
        // Java evaluates both lookups before firstNonNull is called. With the current disjoint
        // keys at most one of them yields a class: "hull", for example, misses the reference map
        // and resolves through the personal map.
        return Objects.firstNonNull(getRefClassForName(entityName), getPersonalClassForName(entityName));
    }

    @SuppressWarnings("unchecked")
	private static <T extends ReferenceEntity> Class<T> getRefClassForName(String entityName) {
        final EReferenceType referenceClass = REFERENCE_MAP.get(entityName);
        // An unknown name gives null here rather than an exception, so the caller can fall through
        // to the personal lookup.
        if (referenceClass != null) {
            return UnsafeCast.cast(referenceClass.getMappedClass());
        }
        return null;
    }

    @SuppressWarnings("unchecked")
	private static <T extends PersonalEntity> Class<T> getPersonalClassForName(String entityName) {
        final EPersonalType personalClass = PERSONAL_MAP.get(entityName);
        if (personalClass != null) {
            return UnsafeCast.cast(personalClass.getMappedClass());
        }
        return null;
    }
}

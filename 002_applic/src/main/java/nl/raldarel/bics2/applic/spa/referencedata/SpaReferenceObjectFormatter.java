/*
 * Maps each supported entity class to the IRefDataFormatter that renders it, and offers two small
 * helpers shared by the formatters. The static initializer builds an immutable map once, at class
 * load. After that, getFormatter does a plain lookup and casts the result to the caller's type
 * parameter. findFirstNonEmptyString picks the first non-blank string from its arguments.
 * getLanguage translates the API language enum into the entity language enum that the formatters
 * pass to entity name getters.
 */
package nl.raldarel.bics2.applic.spa.referencedata;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.ContainerType;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.PackingType;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.technolution.core.UnsafeCast;

public final class SpaReferenceObjectFormatter {

    /**
     * Lookups use the exact Class object as key, so a subclass of a registered entity has no
     * formatter of its own and fails in getFormatter.
     */
    private static final Map<Class<? extends DomainEntity>, IRefDataFormatter<? extends DomainEntity>> CLASS_MAP;
    static {
        ImmutableMap.Builder<Class<? extends DomainEntity>, IRefDataFormatter<? extends DomainEntity>> builder = new ImmutableMap.Builder<>();

        // Personal entities
        builder.put(Address.class, new AddressFormatter());
        builder.put(Hull.class, new HullFormatter());

        // Reference entities
        builder.put(ContainerType.class, new ContainerTypeFormatter());
        builder.put(Country.class, new CountryFormatter());
        builder.put(DangerousGood.class, new DangerousGoodFormatter());
        builder.put(Location.class, new LocationFormatter());
        builder.put(NonDangerousGood.class, new NonDangerousGoodFormatter());
        builder.put(PackingType.class, new PackingTypeFormatter());
        builder.put(Provider.class, new ProviderFormatter());
        builder.put(ReportingPoint.class, new ReportingPointFormatter());
        builder.put(VesselType.class, new VesselTypeFormatter());
        // Guava's builder throws IllegalArgumentException on a duplicate key, so registering a
        // class twice would make class initialization fail.
        CLASS_MAP = builder.build();
    }

    private SpaReferenceObjectFormatter() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends DomainEntity> IRefDataFormatter<T> getFormatter(Class<?> clazz) {
        IRefDataFormatter<? extends DomainEntity> formatter = CLASS_MAP.get(clazz);
        // An unregistered class fails fast here instead of returning null to callers such as
        // SpaReferenceObjectMapper.
        if (formatter == null) {
            throw new IllegalStateException("Could not find SPA formatter for class: " + clazz.getName());
        }
        // The compiler cannot check that T matches clazz. The caller must pass the class whose
        // entities it will hand to the formatter, as SpaReferenceObjectMapper does with its
        // Class<T> argument.
        return (IRefDataFormatter<T>) UnsafeCast.cast(formatter);
    }

    /** Utility function to find the first non-null non-empty String from a string of {@link String String(s)}. */
    static String findFirstNonEmptyString(String... values) {
        for (String value : values) {
            // Whitespace-only counts as empty, but the original, untrimmed value is returned. For
            // example, (null, "  ", " a") returns " a", and if no argument qualifies the result is
            // null.
            if ((value != null) && !value.trim().isEmpty()) {
                return value;
            }
        }
        return null;
    }

    static ELanguage getLanguage(nl.raldarel.bics2.api.model.ELanguage language) {
        // A null language makes the switch throw NullPointerException. The default branch is only
        // reached by an API constant that has no case here.
        switch (language) {
            case NL:
                return ELanguage.NL;
            case DE:
                return ELanguage.DE;
            case FR:
                return ELanguage.FR;
            case EN:
                return ELanguage.EN;
            default:
                throw new IllegalArgumentException("Unknown language: " + language);
        }
    }

}

/*
 * Resolves API IdObject references into domain entities. Each public getter wraps the API object
 * in GenericIdObject, which turns null into null, and calls one of two resolvers with the target
 * class and the matching EAMError. Reference entities go through resolveReferenceEntity. Address
 * and Hull go through resolvePersonalEntity. A missing reference, or one whose id is null, yields
 * null. Otherwise the IDomainEntityResolver looks the id up as a domain key, and the result, error
 * code and submitted name go to AMValidator.checkPresent, which may throw ValidationException.
 */
package nl.raldarel.bics2.applic.spa.referencedata;

import java.util.Objects;
import java.util.Optional;

import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.applic.validation.AMValidator;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.PersonalEntity;
import nl.raldarel.bics2.common.entity.refdata.ContainerType;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.PackingType;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.refdata.VesselType;

public final class SpaToReferenceConverter {

    /**
     * Set once in the constructor and used for every lookup; the constructor does not check it for
     * null.
     */
    private final IDomainEntityResolver domainEntityResolver;

    public SpaToReferenceConverter(IDomainEntityResolver domainEntityResolver) {
        this.domainEntityResolver = domainEntityResolver;
    }

    public Location getLocation(nl.raldarel.bics2.api.model.IdObject idObject) throws ValidationException {
        // Every getter follows this pattern and differs only in the entity class, the error code
        // and which resolver is used.
        return resolveReferenceEntity(GenericIdObject.ofObject(idObject), Location.class, EAMError.LOCATION_NOT_FOUND);
    }

    public Address getAddress(nl.raldarel.bics2.api.model.IdObject idObject) throws ValidationException {
        // Address is a personal entity, so it is looked up through the personal-entity resolver
        // rather than the reference-data one.
        return resolvePersonalEntity(GenericIdObject.ofObject(idObject), Address.class, EAMError.ADDRESS_NOT_FOUND);
    }

    public VesselType getVesselType(nl.raldarel.bics2.api.model.IdObject idObject) throws ValidationException {
        return resolveReferenceEntity(GenericIdObject.ofObject(idObject), VesselType.class, EAMError.VESSEL_TYPE_NOT_FOUND);
    }

    public Country getCountry(nl.raldarel.bics2.api.model.IdObject idObject) throws ValidationException {
        return resolveReferenceEntity(GenericIdObject.ofObject(idObject), Country.class, EAMError.COUNTRY_NOT_FOUND);
    }

    public ContainerType getContainerType(nl.raldarel.bics2.api.model.IdObject idObject) throws ValidationException {
        return resolveReferenceEntity(GenericIdObject.ofObject(idObject), ContainerType.class, EAMError.CONTAINER_TYPE_NOT_FOUND);
    }

    public PackingType getPackingType(nl.raldarel.bics2.api.model.IdObject idObject) throws ValidationException {
        return resolveReferenceEntity(GenericIdObject.ofObject(idObject), PackingType.class, EAMError.PACKING_TYPE_NOT_FOUND);
    }

    public DangerousGood getDangerousGood(nl.raldarel.bics2.api.model.IdObject idObject) throws ValidationException {
        return resolveReferenceEntity(GenericIdObject.ofObject(idObject), DangerousGood.class, EAMError.DANGEROUS_GOOD_NOT_FOUND);
    }

    public NonDangerousGood getNonDangerousGood(nl.raldarel.bics2.api.model.IdObject idObject) throws ValidationException {
        return resolveReferenceEntity(GenericIdObject.ofObject(idObject), NonDangerousGood.class, EAMError.NON_DANGEROUS_GOOD_NOT_FOUND);
    }

    public Hull getHull(nl.raldarel.bics2.api.model.IdObject idObject) throws ValidationException {
        // Hull is the only other personal entity here; all remaining getters resolve reference
        // entities.
        return resolvePersonalEntity(GenericIdObject.ofObject(idObject), Hull.class, EAMError.HULL_NOT_FOUND);
    }

    public ReportingPoint getReportingPoint(nl.raldarel.bics2.api.model.IdObject idObject) throws ValidationException {
        return resolveReferenceEntity(GenericIdObject.ofObject(idObject), ReportingPoint.class, EAMError.REPORTING_POINT_NOT_FOUND);
    }

    private <P extends ReferenceEntity> P resolveReferenceEntity(IIdObject idObject, Class<P> type,
                                                                 EAMError error) throws ValidationException {
        // Only null counts as absent. An empty or blank id is still sent to the lookup.
        if ((idObject == null) || (idObject.getId() == null)) {
            return null;
        }

        // The id is treated as a domain key, the same value the formatters put into IdObject via
        // getDomainKey. An id handed out in a combobox therefore resolves back to its entity here.
        // The submitted name travels with the error code.
        return AMValidator.checkPresent(domainEntityResolver.findReferenceEntityByDomainKey(type, idObject.getId()), error,
                                        idObject.getName());
    }

    private <P extends PersonalEntity> P resolvePersonalEntity(IIdObject idObject, Class<P> type,
                                                               EAMError error) throws ValidationException {
        if ((idObject == null) || (idObject.getId() == null)) {
            return null;
        }

        // Same flow as resolveReferenceEntity, but it uses the resolver's personal-entity lookup.
        return AMValidator.checkPresent(domainEntityResolver.findPersonalEntityByDomainKey(type, idObject.getId()), error,
                                        idObject.getName());
    }

    /**
     * Adapts the API IdObject to IIdObject so both resolvers can take it. Its getters read through
     * to the wrapped object on each call.
     */
    private static final class GenericIdObject implements IIdObject {

        private final nl.raldarel.bics2.api.model.IdObject idObject;

        private GenericIdObject(nl.raldarel.bics2.api.model.IdObject idObject) {
            // The constructor rejects null; ofObject only calls it with a non-null value.
            this.idObject = Objects.requireNonNull(idObject);
        }

        static GenericIdObject ofObject(nl.raldarel.bics2.api.model.IdObject idObject) {
            // A null API object stays null, and the resolvers turn that into a null entity.
            return Optional.ofNullable(idObject).map((o) -> new GenericIdObject(o)).orElse(null);
        }

        @Override
        public String getId() {
            return idObject.getId();
        }

        @Override
        public String getName() {
            return idObject.getName();
        }
    }

}

/*
 * Serves the reference-data endpoints: typeahead suggestions for combobox fields, lookup of a
 * single dangerous or non-dangerous good, and triggering or polling the reference-data updater. A
 * typeahead request flows through getResults. It first loads the entities named by explicit domain
 * keys, and only if those do not already fill maxResults does it run a criteria query with an
 * added paging criterion that asks for one extra row. Reference and personal entities are read
 * through separate query services, chosen by the entity class hierarchy.
 */
package nl.raldarel.bics2.applic.spa.rest;

import jakarta.validation.constraints.NotNull;
import jakarta.ws.rs.core.Response;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import nl.raldarel.bics2.api.NotFoundException;
import nl.raldarel.bics2.api.ReferenceApiService;
import nl.raldarel.bics2.api.model.ComboboxRequest;
import nl.raldarel.bics2.api.model.ComboboxResponse;
import nl.raldarel.bics2.api.model.Criterion;
import nl.raldarel.bics2.api.model.CriterionPaging;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.GoodInfo;
import nl.raldarel.bics2.applic.spa.file.convert.SpaGoodInfoMapper;
import nl.raldarel.bics2.applic.spa.referencedata.IReferencedataUpdater;
import nl.raldarel.bics2.applic.spa.referencedata.SpaReferenceObjectMapper;
import nl.raldarel.bics2.applic.spa.rest.criteria.SpaCriterionConverter;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceCriteriaService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.personal.PersonalEntity;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.technolution.core.UnsafeCast;

public final class SpaRestReferenceService extends ReferenceApiService {

    private IReferenceQueryService referenceQueryService;
    private IPersonalQueryService personalQueryService;
    private IReferenceCriteriaService criteriaService;
    private IReferencedataUpdater referencedataUpdater;

    public SpaRestReferenceService(IReferenceQueryService referenceQueryService, IPersonalQueryService personalQueryService,
                                   IReferenceCriteriaService criteriaService, IReferencedataUpdater referencedataUpdater) {
        this.referenceQueryService = Objects.requireNonNull(referenceQueryService);
        this.personalQueryService = Objects.requireNonNull(personalQueryService);
        this.criteriaService = Objects.requireNonNull(criteriaService);
        this.referencedataUpdater = Objects.requireNonNull(referencedataUpdater);
    }

    /**
     * maxResults must be non-null because getResults takes an int, so a null would fail on
     * unboxing.
     */
    @Override
    public Response getTypeaheadResults(@NotNull String entityClassName, @NotNull Integer maxResults,
                                        ComboboxRequest typeaheadRequest, ReferenceApiService.Context context) {
        ComboboxResponse response = getResults(entityClassName, maxResults, typeaheadRequest);
        return Response.ok(response).build();
    }

    /**
     * Returns 200 with no body as soon as triggerUpdater returns; nothing about the outcome of the
     * update itself is reported by this method.
     */
    @Override
    public Response manualUpdateReferencedata(ReferenceApiService.Context context) throws NotFoundException {
        referencedataUpdater.triggerUpdater();
        return Response.ok().build();
    }

    @Override
    public Response getGoodInfo(Boolean isDangerous, String domainKey, ELanguage language, ReferenceApiService.Context context) {
        // Falls back to an unknown good when no good is found for the domain key.
        GoodInfo result = new GoodInfo().isDangerous(false).code(domainKey).name("UNKNOWN");
        // A null isDangerous is treated as false, so the lookup goes to NonDangerousGood; when the
        // dangerous lookup finds nothing, the fallback still reports isDangerous as false.
        if (Boolean.TRUE.equals(isDangerous)) {
            DangerousGood good = referenceQueryService.findByDomainKey(DangerousGood.class, domainKey);
            if (good != null) {
                result = SpaGoodInfoMapper.fromDangerousGood(good, language);
            }
        } else {
            NonDangerousGood good = referenceQueryService.findByDomainKey(NonDangerousGood.class, domainKey);
            if (good != null) {
                result = SpaGoodInfoMapper.fromNonDangerousGood(good, language);
            }
        }
        return Response.ok(result).build();
    }

    @Override
    public Response isReferencedataUpdateAvailable(ReferenceApiService.Context context) {
        return Response.ok(referencedataUpdater.isReferencedataUpdateAvailable()).build();
    }

    private <T extends DomainEntity> ComboboxResponse getResults(String entityClassName, int maxResults, ComboboxRequest typeaheadRequest) {
        // The entity class is resolved from the request's class name and cast unchecked, so T is
        // whatever class SpaReferenceClasses returns for that name.
        Class<T> clazz = UnsafeCast.cast(SpaReferenceClasses.getClassForName(entityClassName));

        // Retrieve priority hits based on domain key criteria.
        List<T> prioritySuggestions = getEntitiesByDomainKeys(clazz, typeaheadRequest.getDomainKeys());

        // The criteria query runs only while the domain-key hits leave room: with maxResults 10
        // and 10 priority hits it is skipped, while with 3 hits it runs and asks for 11 rows; both
        // lists go to the mapper together with maxResults.
        List<T> suggestions = (prioritySuggestions.size() >= maxResults)
                ? Collections.emptyList() : getEntitiesByCriteria(clazz, maxResults, typeaheadRequest.getCriteria());

        return SpaReferenceObjectMapper.mapEntityListToResponse(prioritySuggestions, suggestions, maxResults, clazz, typeaheadRequest.getLanguage(),
                typeaheadRequest.getColumns());
    }

    /**
     * Returns an empty list for null or empty keys without querying.
     */
    private <T extends DomainEntity> List<T> getEntitiesByDomainKeys(Class<T> entityClass, Collection<String> domainKeys) {
        if (domainKeys == null || domainKeys.isEmpty()) {
            return Collections.emptyList();
        }
        // ReferenceEntity is checked before PersonalEntity, so a class of both kinds is read as
        // reference data; any other DomainEntity class is rejected with IllegalArgumentException.
        if (ReferenceEntity.class.isAssignableFrom(entityClass)) {
            return referenceQueryService.findByDomainKeys(entityClass, domainKeys);
        }
        if (PersonalEntity.class.isAssignableFrom(entityClass)) {
            return personalQueryService.findByDomainKeys(entityClass, domainKeys);
        }
        throw new IllegalArgumentException("Unsupported class: " + entityClass);
    }

    private <T extends DomainEntity> List<T> getEntitiesByCriteria(Class<T> entityClass, int maxResults, List<Criterion> criteria) {
        // Without criteria the response holds only the domain-key hits.
        if (criteria == null) {
            return Collections.emptyList();
        }
        // Retrieve the maxResults plus one to estimate if there are more results.
        criteria.add(getPagingCriterion(maxResults));

        // The paging criterion has been appended to the request's own list, so that list must be
        // modifiable; every entry, the paging one included, is converted by
        // SpaCriterionConverter.fromSpa before the query.
        return criteriaService.findEntitiesByCriteria(entityClass,
                criteria.stream().map(SpaCriterionConverter::fromSpa).collect(Collectors.toList()));
    }

    /**
     * Builds the first page with page size and total both set to maxResults + 1, so a maxResults
     * of 10 gives 11, and tags it with type "paging".
     */
    private Criterion getPagingCriterion(int maxResults) {
        return new CriterionPaging()
                .pageNr(0)
                .resultsPerPage(maxResults + 1)
                .nrOfResultsTotal(maxResults + 1)
                .type("paging");
    }
}

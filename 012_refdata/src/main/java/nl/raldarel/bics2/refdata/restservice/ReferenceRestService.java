/*
 * Implements the reference data API by pulling entities from the reference facade, or from the
 * personal query service for hulls. Each entity is mapped to its API model and the list is wrapped
 * in a 200 response. All list endpoints share map, which hands the source a batch processor that
 * converts each batch as it arrives and gathers everything into one list. The last modified
 * endpoint merges the per type times with the hull time. The per location endpoint defers to the
 * reporting point controller.
 */
package nl.raldarel.bics2.refdata.restservice;

import jakarta.ws.rs.core.Response;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Function;

import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao.IBatchProcessor;
import nl.raldarel.bics2.refdata.persistence.access.INlrdmsReferenceFacade;
import nl.raldarel.bics2.refdata.persistence.access.IReportingPointController;
import nl.raldarel.bics2.refdata.restservice.mapper.ContainerTypeMapper;
import nl.raldarel.bics2.refdata.restservice.mapper.CountryMapper;
import nl.raldarel.bics2.refdata.restservice.mapper.DangerousGoodMapper;
import nl.raldarel.bics2.refdata.restservice.mapper.HullMapper;
import nl.raldarel.bics2.refdata.restservice.mapper.LocationMapper;
import nl.raldarel.bics2.refdata.restservice.mapper.LocationReportingPointLinkMapper;
import nl.raldarel.bics2.refdata.restservice.mapper.NonDangerousGoodsMapper;
import nl.raldarel.bics2.refdata.restservice.mapper.PackingTypeMapper;
import nl.raldarel.bics2.refdata.restservice.mapper.ProviderMapper;
import nl.raldarel.bics2.refdata.restservice.mapper.ReportingPointMapper;
import nl.raldarel.bics2.refdata.restservice.mapper.VesselTypeMapper;
import nl.raldarel.bics2.referencedata.api.ReferencedataApiService;

/**
 * Answers the reference data API from the stored reference data and hulls, each list mapped batch by batch.
 */
public final class ReferenceRestService extends ReferencedataApiService {

    /**
     * Source of every reference list and of the per type modification times.
     */
    private final INlrdmsReferenceFacade referenceFacade;
    /**
     * Consulted only for hulls and the hull modification time.
     */
    private final IPersonalQueryService personalQueryService;
    private final IReportingPointController reportingPointController;

    public ReferenceRestService(INlrdmsReferenceFacade referenceFacade, IPersonalQueryService personalQueryService,
            IReportingPointController reportingPointController) {
        this.referenceFacade = referenceFacade;
        this.personalQueryService = personalQueryService;
        this.reportingPointController = reportingPointController;
    }

    @Override
    public Response getCountries(Context ctx) {
        // No endpoint of this class reads its ctx argument.
        return map(referenceFacade::getCountries, CountryMapper::fromEntity);
    }

    @Override
    public Response getContainerTypes(Context ctx) {
        return map(referenceFacade::getContainerTypes, ContainerTypeMapper::fromEntity);
    }

    @Override
    public Response getDangerousGoods(Context ctx) {
        return map(referenceFacade::getDangerousGoods, DangerousGoodMapper::fromEntity);
    }

    @Override
    public Response getNonDangerousGoods(Context ctx) {
        return map(referenceFacade::getNonDangerousGoods, NonDangerousGoodsMapper::fromEntity);
    }

    @Override
    public Response getLocations(Context ctx) {
        return map(referenceFacade::getLocations, LocationMapper::fromEntity);
    }

    @Override
    public Response getVesselTypes(Context ctx) {
        return map(referenceFacade::getVesselTypes, VesselTypeMapper::fromEntity);
    }

    @Override
    public Response getPackingTypes(Context ctx) {
        return map(referenceFacade::getPackingTypes, PackingTypeMapper::fromEntity);
    }

    @Override
    public Response getProviders(Context ctx) {
        return map(referenceFacade::getProviders, ProviderMapper::fromEntity);
    }

    @Override
    public Response getReportingPoints(Context ctx) {
        return map(referenceFacade::getReportingPoints, ReportingPointMapper::fromEntity);
    }

    @Override
    public Response getLocationReportingPointLinks(Context ctx) {
        return map(referenceFacade::getLocationReportingPointLinks, LocationReportingPointLinkMapper::fromEntity);
    }

    @Override
    public Response getHulls(Context ctx) {
        // Hulls come from personal data, not from the reference facade, but are mapped the same
        // way.
        return map(personalQueryService::getHulls, HullMapper::fromEntity);
    }

    @Override
    public Response getLastModified(Context ctx) {
        // A TreeMap keeps the names in alphabetical order.
        Map<String, Long> result = new TreeMap<>();
        // Each time becomes epoch milliseconds with its offset applied: 1970-01-01T01:00+01:00
        // gives 0.
        referenceFacade.getLastModifiedEntityTimes()
                .forEach((type, time) -> result.put(type.getSimpleName(), time.toInstant().toEpochMilli()));
        OffsetDateTime hullTime = personalQueryService.getLastModifiedHullTime();
        // With no hull time, the "Hull" key is left out instead of being written as null.
        if (hullTime != null) {
            result.put("Hull", hullTime.toInstant().toEpochMilli());
        }
        return Response.ok(result).build();
    }

    @Override
    public Response getReportingPointsOfLocation(String srsCode, Context ctx) {
        // Uses the same controller as other callers, so an unknown code answers 200 with an empty
        // array.
        return Response.ok(reportingPointController.getReportingPoints(srsCode).stream()
                .map(ReportingPointMapper::fromEntity).toList()).build();
    }

    /**
     * Collects every entity the source hands out, mapped to its API model.
     */
    private static <E, M> Response map(Consumer<IBatchProcessor<E>> source, Function<E, M> mapper) {
        // Holds all mapped models in memory until the source is done; nothing is streamed.
        List<M> result = new ArrayList<>();
        // The lambda is the batch processor: the source calls it once per batch, and models are
        // appended in the order the batches arrive.
        source.accept(batch -> batch.forEach(entity -> result.add(mapper.apply(entity))));
        return Response.ok(result).build();
    }
}

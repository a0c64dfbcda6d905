/*
 * Converts a refdata Location entity into the REST API Location model with one static method.
 * Location codes, terminal names and type, quay range, coordinates, exits, localized names,
 * version and source are copied one to one; only lastModified is transformed, into epoch
 * milliseconds.
 */
package nl.raldarel.bics2.refdata.restservice.mapper;

import nl.raldarel.bics2.referencedata.api.model.Location;

public final class LocationMapper {

    private LocationMapper() {

    }

    /**
     * Coordinates and quay values pass through in the type the entity holds. The entity and its
     * lastModified must be non-null, or the chain throws NullPointerException.
     */
    public static Location fromEntity(nl.raldarel.bics2.common.entity.refdata.Location entity) {
        return new Location()
                .srsCode(entity.getSrsCode())
                .refCodeOld(entity.getRefCodeOld())
                .risCode(entity.getRisCode())
                .loCode(entity.getLoCode())
                .fwCode(entity.getFwCode())
                .kmCode(entity.getKmCode())
                .locationType(entity.getLocationType())
                .termCode(entity.getTermCode())
                .termLocal(entity.getTermLocal())
                .termNl(entity.getTermNl())
                .termDe(entity.getTermDe())
                .termEn(entity.getTermEn())
                .termFr(entity.getTermFr())
                .termType(entity.getTermType())
                .quayFrom(entity.getQuayFrom())
                .quayTo(entity.getQuayTo())
                .lat(entity.getLat())
                .lon(entity.getLon())
                .ivsCode(entity.getIvsCode())
                .exits(entity.getExits())
                .version(entity.getVersion())
                .nameLocal(entity.getNameLocal())
                .nameNl(entity.getNameNl())
                .nameDe(entity.getNameDe())
                .nameFr(entity.getNameFr())
                .nameEn(entity.getNameEn())
                .lastModified(entity.getLastModified().toInstant().toEpochMilli())
                .source(entity.getSource());
    }

}

/*
 * Creates new typed DTM and LOC segment objects from domain values, for use by both the ERINOT and
 * PAXLST builders. Both methods are stateless and return a fresh instance on each call.
 */
package nl.raldarel.bics2.comm.eu164.erinot;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.comm.edifact.iftdgn.DateTimePeriodDTM;
import nl.raldarel.bics2.comm.edifact.iftdgn.PlaceLocationIdentificationLOC;
import nl.raldarel.bics2.comm.eu164.EDateTimeFormat;
import nl.raldarel.bics2.comm.eu164.EdiLocation;

/**
 * Builds the DTM and LOC segments used throughout the IFTDGN message.
 */
public final class SegmentBuilder {

    private SegmentBuilder() {
    }

    public static DateTimePeriodDTM createDateTimePeriod(final String qualifier, final OffsetDateTime dateTime,
            final EDateTimeFormat format) {
        // The format object both renders the value and supplies its format qualifier, so the two
        // always match.
        return new DateTimePeriodDTM().setDateTimePeriodQualifier(qualifier)
                .setDateTimePeriod(format.format(dateTime))
                .setDateTimePeriodFormatQualifier(format.getCode());
    }

    public static PlaceLocationIdentificationLOC createPlaceLocationIdentification(final String qualifier,
            final EdiLocation place) {
        // place must not be null; ErinotBuilder.addPlace and PaxlstBuilder.createPlace check this
        // before calling. Each composite pairs a code with its name or related value taken from
        // the same EdiLocation.
        return new PlaceLocationIdentificationLOC().setPlaceLocationQualifier(qualifier)
                .setPlaceLocation(place.getLocationId(), place.getLocation())
                .setRelatedPlaceLocationOne(place.getTerminalCode(), place.getTerminalName())
                .setRelatedPlaceLocationTwo(place.getFairwaySectionCode(), place.getFairwaySectionHM());
    }
}

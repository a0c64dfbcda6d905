/*
 * Maps the API summary view type onto the persistence-layer enum, which has the same constants
 * ACTIVE_PLANNED and ARCHIVED.
 */
package nl.raldarel.bics2.applic.spa.file.convert;

import nl.raldarel.bics2.applic.persistence.dao.file.ESummaryViewType;

public final class SummaryViewTypeMapper {

    private SummaryViewTypeMapper() {

    }

    /**
     * A null view type throws NullPointerException from the switch, and any unlisted constant
     * throws IllegalArgumentException.
     */
    public static ESummaryViewType toEntity(nl.raldarel.bics2.api.model.ESummaryViewType viewType) {
        switch (viewType) {
            case ACTIVE_PLANNED:
                return ESummaryViewType.ACTIVE_PLANNED;
            case ARCHIVED:
                return ESummaryViewType.ARCHIVED;
            default:
                throw new IllegalArgumentException("Unknown view type: " + viewType);
        }
    }
}

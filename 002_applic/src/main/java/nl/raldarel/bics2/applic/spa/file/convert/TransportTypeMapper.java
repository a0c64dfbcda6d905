/*
 * Converts goods transport types between the SPA API enum and the entity enum in both directions,
 * covering BULK, CONTAINER and TANKER.
 */
package nl.raldarel.bics2.applic.spa.file.convert;

import nl.raldarel.bics2.api.model.ETransportType;
import nl.raldarel.bics2.common.entity.file.EGoodTransportType;

public final class TransportTypeMapper {

    private TransportTypeMapper() {
    }

    /**
     * A null input gives null here, and any constant outside the three listed throws
     * IllegalArgumentException.
     */
    public static EGoodTransportType fromSpa(ETransportType spaTransportType) {

        if (spaTransportType == null) {
            return null;
        }
        switch (spaTransportType) {
            case BULK:
                return EGoodTransportType.BULK;
            case CONTAINER:
                return EGoodTransportType.CONTAINER;
            case TANKER:
                return EGoodTransportType.TANKER;
            default:
                throw new IllegalArgumentException("Unsupported transport type: " + spaTransportType);
        }
    }

    /**
     * Unlike fromSpa, there is no null check, so a null transport type throws NullPointerException
     * from the switch.
     */
    public static ETransportType toSpa(EGoodTransportType transportType) {

        switch (transportType) {
            case BULK:
                return ETransportType.BULK;
            case CONTAINER:
                return ETransportType.CONTAINER;
            case TANKER:
                return ETransportType.TANKER;
            default:
                throw new IllegalArgumentException("Unsupported transport type: " + transportType);
        }
    }
}

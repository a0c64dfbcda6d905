/*
 * Converts the voyage entity signalling enum to the API model constant of the same name, turning
 * null into NOT_APPLICABLE.
 */
package nl.raldarel.bics2.applic.spa.file.convert;

import nl.raldarel.bics2.api.model.ESignalling;

public final class SignallingMapper {
    private SignallingMapper() {
    }

    public static ESignalling toSpa(nl.raldarel.bics2.common.entity.voyage.ESignalling signalling) {
        // A missing signalling value is not an error: it is reported as NOT_APPLICABLE rather than
        // passed on as null.
        if (signalling == null) {
            return ESignalling.NOT_APPLICABLE;
        }
        switch (signalling) {
            case CONES_0:
                return ESignalling.CONES_0;
            case CONES_1:
                return ESignalling.CONES_1;
            case CONES_2:
                return ESignalling.CONES_2;
            case CONES_3:
                return ESignalling.CONES_3;
            case TRANSPORT_BAN:
                return ESignalling.TRANSPORT_BAN;
            case B_FLAG:
                return ESignalling.B_FLAG;
            // Any entity constant outside the six listed cases lands here and throws, so a new
            // constant needs its own case.
            default:
                throw new IllegalArgumentException("Unknown signalling: " + signalling);
        }
    }
}

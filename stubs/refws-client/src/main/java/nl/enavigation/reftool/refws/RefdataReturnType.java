// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

/**
 * One record: only the element of the requested type is present.
 */
public class RefdataReturnType {

    protected EriAdncodeType eriAdncode;
    protected EriConttypeType eriConttype;
    protected EriCountryType eriCountry;
    protected EriHscodeType eriHscode;
    protected EriLocationType eriLocation;
    protected EriPacktypeType eriPacktype;
    protected EriShiptypeType eriShiptype;
    protected ErEriproviderType erEriprovider;
    protected ErErireportingpointType erErireportingpoint;
    protected ErLocsreppointsType erLocsreppoints;

    public EriAdncodeType getEriAdncode() { return eriAdncode; }

    public EriConttypeType getEriConttype() { return eriConttype; }

    public EriCountryType getEriCountry() { return eriCountry; }

    public EriHscodeType getEriHscode() { return eriHscode; }

    public EriLocationType getEriLocation() { return eriLocation; }

    public EriPacktypeType getEriPacktype() { return eriPacktype; }

    public EriShiptypeType getEriShiptype() { return eriShiptype; }

    public ErEriproviderType getErEriprovider() { return erEriprovider; }

    public ErErireportingpointType getErErireportingpoint() { return erErireportingpoint; }

    public ErLocsreppointsType getErLocsreppoints() { return erLocsreppoints; }
}

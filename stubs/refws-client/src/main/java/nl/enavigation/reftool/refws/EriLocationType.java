// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

import java.math.BigInteger;

/**
 * Location by its ISRS code; lat and lon in degrees WGS84.
 */
public class EriLocationType extends RefRecordType {

    /**
     * Getters only in this stub; the generated JAXB class also has a setter for each field, lat
     * and lon included.
     */
    protected String erilocCode;
    protected String risCode;
    protected String loCode;
    protected String fwCode;
    protected String kmCode;
    protected BigInteger locType;
    protected String termCode;
    protected BigInteger termType;
    protected String quayFrom;
    protected String quayTo;
    protected double lat;
    protected double lon;
    protected String ivsVTSCode;
    protected BigInteger exits;
    protected NameType name;
    protected NameType termname;

    public String getErilocCode() { return erilocCode; }

    public String getRisCode() { return risCode; }

    public String getLoCode() { return loCode; }

    public String getFwCode() { return fwCode; }

    public String getKmCode() { return kmCode; }

    public BigInteger getLocType() { return locType; }

    public String getTermCode() { return termCode; }

    public BigInteger getTermType() { return termType; }

    public String getQuayFrom() { return quayFrom; }

    public String getQuayTo() { return quayTo; }

    public double getLat() { return lat; }

    public double getLon() { return lon; }

    public String getIvsVTSCode() { return ivsVTSCode; }

    public BigInteger getExits() { return exits; }

    public NameType getName() { return name; }

    public NameType getTermname() { return termname; }
}

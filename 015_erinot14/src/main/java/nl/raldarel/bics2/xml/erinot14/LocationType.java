/*
 * Identifies a location by a required Locode plus optional identifiers, names and fairway
 * references, all held as text and bound to XML through the fields in propOrder order. Setters
 * store values unchanged, so no format or length checks happen here.
 */
package nl.raldarel.bics2.xml.erinot14;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocationType", propOrder = {
    "risId",
    "locode",
    "locationName",
    "objectCode",
    "terminalName",
    "fairwaySectionCode",
    "fairwayHectometre"
})
public class LocationType {

    // Written first in the element sequence, ahead of Locode.
    @XmlElement(name = "RisId")
    protected String risId;
    // The only required element of this type; the other six stay null when not set and are then
    // omitted from the output.
    @XmlElement(name = "Locode", required = true)
    protected String locode;
    @XmlElement(name = "LocationName")
    protected String locationName;
    @XmlElement(name = "ObjectCode")
    protected String objectCode;
    @XmlElement(name = "TerminalName")
    protected String terminalName;
    @XmlElement(name = "FairwaySectionCode")
    protected String fairwaySectionCode;
    // Kept as a String, not a number, so any text passes through exactly as given.
    @XmlElement(name = "FairwayHectometre")
    protected String fairwayHectometre;

    public String getRisId()
    {
        return risId;
    }

    public void setRisId(String value)
    {
        this.risId = value;
    }

    public String getLocode()
    {
        return locode;
    }

    public void setLocode(String value)
    {
        this.locode = value;
    }

    public String getLocationName()
    {
        return locationName;
    }

    public void setLocationName(String value)
    {
        this.locationName = value;
    }

    public String getObjectCode()
    {
        return objectCode;
    }

    public void setObjectCode(String value)
    {
        this.objectCode = value;
    }

    public String getTerminalName()
    {
        return terminalName;
    }

    public void setTerminalName(String value)
    {
        this.terminalName = value;
    }

    public String getFairwaySectionCode()
    {
        return fairwaySectionCode;
    }

    public void setFairwaySectionCode(String value)
    {
        this.fairwaySectionCode = value;
    }

    public String getFairwayHectometre()
    {
        return fairwayHectometre;
    }

    public void setFairwayHectometre(String value)
    {
        this.fairwayHectometre = value;
    }

}

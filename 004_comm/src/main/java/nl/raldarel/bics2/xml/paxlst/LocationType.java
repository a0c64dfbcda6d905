/*
 * JAXB binding of LocationType, used for the ports of embarkation and disembarkation of a person.
 * Its fields are bound directly, written in propOrder order and set through setters only, with no
 * getters to read them back.
 */
package nl.raldarel.bics2.xml.paxlst;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Only Locode is required; a null optional field leaves its element out.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocationType", propOrder = {
    "locode",
    "locationName",
    "terminalCode",
    "terminalName",
    "fairwaySectionCode",
    "fairwayHectometre"
})
public class LocationType {

    @XmlElement(name = "Locode", required = true)
    protected String locode;
    @XmlElement(name = "LocationName")
    protected String locationName;
    @XmlElement(name = "TerminalCode")
    protected String terminalCode;
    @XmlElement(name = "TerminalName")
    protected String terminalName;
    @XmlElement(name = "FairwaySectionCode")
    protected String fairwaySectionCode;
    // Kept as text, so the value goes out exactly as set, with no number check or formatting here.
    @XmlElement(name = "FairwayHectometre")
    protected String fairwayHectometre;

    public void setLocode(String value) {
        this.locode = value;
    }

    public void setLocationName(String value) {
        this.locationName = value;
    }

    public void setTerminalCode(String value) {
        this.terminalCode = value;
    }

    public void setTerminalName(String value) {
        this.terminalName = value;
    }

    public void setFairwaySectionCode(String value) {
        this.fairwaySectionCode = value;
    }

    public void setFairwayHectometre(String value) {
        this.fairwayHectometre = value;
    }

}

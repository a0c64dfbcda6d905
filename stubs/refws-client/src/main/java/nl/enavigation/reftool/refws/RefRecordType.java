// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

import jakarta.xml.bind.annotation.XmlSeeAlso;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Fields of every record: the time of its mutation, whether it erases its key, its version and origin, and
 * the key it had before.
 */
@XmlSeeAlso({ EriAdncodeType.class, EriConttypeType.class, EriCountryType.class, EriHscodeType.class,
        EriLocationType.class, EriPacktypeType.class, EriShiptypeType.class, ErEriproviderType.class,
        ErErireportingpointType.class, ErLocsreppointsType.class })
public abstract class RefRecordType {

    protected XMLGregorianCalendar lastupdate;
    protected boolean erased;
    protected long version;
    protected String source;
    protected String codeOld;

    public XMLGregorianCalendar getLastupdate() { return lastupdate; }

    public boolean isErased() { return erased; }

    public long getVersion() { return version; }

    public String getSource() { return source; }

    public String getCodeOld() { return codeOld; }
}

// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

/**
 * Container type by its ISO size and type code; dimensions in cm, weight in kg.
 */
public class EriConttypeType extends RefRecordType {

    /**
     * Getters only in this stub, unlike the generated JAXB class, which also has setters.
     */
    protected String contId;
    protected long length;
    protected long width;
    protected long height;
    protected long weight;
    protected NameType name;

    public String getContId() { return contId; }

    public long getLength() { return length; }

    public long getWidth() { return width; }

    public long getHeight() { return height; }

    public long getWeight() { return weight; }

    public NameType getName() { return name; }
}

// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

/**
 * Dangerous good by its ADN code; weights in kg.
 */
public class EriAdncodeType extends RefRecordType {

    /**
     * Getters only in this stub; the JAXB class generated from the WSDL also has a setter for each
     * field, the weights included.
     */
    protected String adnCode;
    protected String unnr;
    protected String adnClass;
    protected String adnClassif;
    protected String imoClass;
    protected String packGrp;
    protected String warnCard;
    protected String hsCode;
    protected String nstCode;
    protected String label1;
    protected String label2;
    protected String label3;
    protected String label4;
    protected String warnId;
    protected String conesBulk;
    protected String conesTank;
    protected String conesCont;
    protected String flagsBulk;
    protected String flagsTank;
    protected String signalCodeInlandCont;
    protected long minWeightInlandCont;
    protected String maxWeightCodeInlandBulkCont;
    protected long maxWeightInlandBulkCont;
    protected String signalCodeSeaBulk;
    protected long minWeightSeaBulk;
    protected String signalCodeInlandExcemp;
    protected long minWeightInlandExcemp;
    protected String aquaticToxicity;
    protected String chemicalStability;
    protected String cmrProperties;
    protected String floater;
    protected NameType name;
    protected NameType syn;

    public String getAdnCode() { return adnCode; }

    public String getUnnr() { return unnr; }

    public String getAdnClass() { return adnClass; }

    public String getAdnClassif() { return adnClassif; }

    public String getImoClass() { return imoClass; }

    public String getPackGrp() { return packGrp; }

    public String getWarnCard() { return warnCard; }

    public String getHsCode() { return hsCode; }

    public String getNstCode() { return nstCode; }

    public String getLabel1() { return label1; }

    public String getLabel2() { return label2; }

    public String getLabel3() { return label3; }

    public String getLabel4() { return label4; }

    public String getWarnId() { return warnId; }

    public String getConesBulk() { return conesBulk; }

    public String getConesTank() { return conesTank; }

    public String getConesCont() { return conesCont; }

    public String getFlagsBulk() { return flagsBulk; }

    public String getFlagsTank() { return flagsTank; }

    public String getSignalCodeInlandCont() { return signalCodeInlandCont; }

    public long getMinWeightInlandCont() { return minWeightInlandCont; }

    public String getMaxWeightCodeInlandBulkCont() { return maxWeightCodeInlandBulkCont; }

    public long getMaxWeightInlandBulkCont() { return maxWeightInlandBulkCont; }

    public String getSignalCodeSeaBulk() { return signalCodeSeaBulk; }

    public long getMinWeightSeaBulk() { return minWeightSeaBulk; }

    public String getSignalCodeInlandExcemp() { return signalCodeInlandExcemp; }

    public long getMinWeightInlandExcemp() { return minWeightInlandExcemp; }

    public String getAquaticToxicity() { return aquaticToxicity; }

    public String getChemicalStability() { return chemicalStability; }

    public String getCmrProperties() { return cmrProperties; }

    public String getFloater() { return floater; }

    public NameType getName() { return name; }

    public NameType getSyn() { return syn; }
}

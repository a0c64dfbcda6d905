/*
 * Holds one dangerous good record as a wide mutable bean. The fields are grouped as identifying
 * codes, per-language synonyms and names, classification codes, marking codes, four label slots,
 * and pairs of a code with a kilogram weight. Setters store their argument and return the same
 * instance, so a record is built by chaining, for example new
 * DangerousGood().adnrCode(code).vnNr(nr).packingGrp(grp). Getters return each stored value as it
 * is. No field is required, no value is validated, and nothing in the class keeps related fields
 * consistent with each other.
 */
package nl.raldarel.bics2.referencedata.api.model;

/**
 * Dangerous good of the reference data API: vnNr is the UN number, weights in kg, lastModified in
 * epoch milliseconds.
 */
public class DangerousGood {

    private String adnrCode;
    private String refCodeOld;
    /**
     * vnNr is kept as a String, so a value with leading zeros such as "0004" keeps all four
     * characters instead of collapsing to 4 as a number would.
     */
    private String vnNr;
    /**
     * The synonym fields are a second per-language set, separate from the name fields further
     * down. Setting a synonym for a language never sets or replaces the name for that language,
     * and the reverse also holds.
     */
    private String synonymLocal;
    private String synonymNl;
    private String synonymEn;
    private String synonymFr;
    private String synonymDe;
    /**
     * The classification fields are free Strings with no allowed set. An empty string and null are
     * stored as different values, and this class treats neither one specially.
     */
    private String adnrClass;
    private String adnrClassif;
    private String imoClass;
    private String packingGrp;
    private String hsCode;
    private String nstCode;
    private String conesBulk;
    private String conesTanker;
    /**
     * The cone and flag fields are plain Strings that the class never parses. Any structure inside
     * them is left to whoever reads them.
     */
    private String conesContainer;
    private String flagsBulk;
    private String flagsTanker;
    private String warnCard;
    private String warnId;
    /**
     * The labels are four fixed slots, not a list. The slots may be filled out of order, for
     * example label3 without label1, and a getter for an unfilled slot returns null.
     */
    private String label1;
    private String label2;
    private String label3;
    private String label4;
    /**
     * Each weight Long sits beside a code String that is set through its own setter, so a code can
     * be present with a null weight or the reverse. The first weight in this group is a maximum,
     * while the three later ones are minimums.
     */
    private String maxWeightCodeInlBulkCont;
    /**
     * The kilogram weights are boxed Long, so an unset weight is null and stays distinct from 0
     * kg. Code that unboxes one without a null check throws NullPointerException.
     */
    private Long maxWeightInlBulkContKg;
    private String signalCodeInlCont;
    private Long minWeightInlContKg;
    private String signalCodeInlEx;
    private Long minWeightInlExKg;
    private String signalCodeSeaBulk;
    private Long minWeightSeaBulkKg;
    /**
     * The property fields are free Strings, including floater, so a yes/no style value is kept as
     * text rather than as a boolean.
     */
    private String aquaticToxicity;
    private String chemicalStability;
    private String cmrProperties;
    private String floater;
    /**
     * version and lastModified follow the same pattern as the other reference records: nullable
     * Longs that are set only through their setters and never changed by the class itself.
     */
    private Long version;
    private String nameLocal;
    private String nameNl;
    private String nameDe;
    private String nameFr;
    private String nameEn;
    private Long lastModified;
    private String source;

    public DangerousGood adnrCode(String adnrCode) {
        this.adnrCode = adnrCode;
        return this;
    }

    public DangerousGood refCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
        return this;
    }

    public DangerousGood vnNr(String vnNr) {
        this.vnNr = vnNr;
        return this;
    }

    public DangerousGood synonymLocal(String synonymLocal) {
        this.synonymLocal = synonymLocal;
        return this;
    }

    public DangerousGood synonymNl(String synonymNl) {
        this.synonymNl = synonymNl;
        return this;
    }

    public DangerousGood synonymEn(String synonymEn) {
        this.synonymEn = synonymEn;
        return this;
    }

    public DangerousGood synonymFr(String synonymFr) {
        this.synonymFr = synonymFr;
        return this;
    }

    public DangerousGood synonymDe(String synonymDe) {
        this.synonymDe = synonymDe;
        return this;
    }

    public DangerousGood adnrClass(String adnrClass) {
        this.adnrClass = adnrClass;
        return this;
    }

    public DangerousGood adnrClassif(String adnrClassif) {
        this.adnrClassif = adnrClassif;
        return this;
    }

    public DangerousGood imoClass(String imoClass) {
        this.imoClass = imoClass;
        return this;
    }

    public DangerousGood packingGrp(String packingGrp) {
        this.packingGrp = packingGrp;
        return this;
    }

    public DangerousGood hsCode(String hsCode) {
        this.hsCode = hsCode;
        return this;
    }

    public DangerousGood nstCode(String nstCode) {
        this.nstCode = nstCode;
        return this;
    }

    public DangerousGood conesBulk(String conesBulk) {
        this.conesBulk = conesBulk;
        return this;
    }

    public DangerousGood conesTanker(String conesTanker) {
        this.conesTanker = conesTanker;
        return this;
    }

    public DangerousGood conesContainer(String conesContainer) {
        this.conesContainer = conesContainer;
        return this;
    }

    public DangerousGood flagsBulk(String flagsBulk) {
        this.flagsBulk = flagsBulk;
        return this;
    }

    public DangerousGood flagsTanker(String flagsTanker) {
        this.flagsTanker = flagsTanker;
        return this;
    }

    public DangerousGood warnCard(String warnCard) {
        this.warnCard = warnCard;
        return this;
    }

    public DangerousGood warnId(String warnId) {
        this.warnId = warnId;
        return this;
    }

    public DangerousGood label1(String label1) {
        this.label1 = label1;
        return this;
    }

    public DangerousGood label2(String label2) {
        this.label2 = label2;
        return this;
    }

    public DangerousGood label3(String label3) {
        this.label3 = label3;
        return this;
    }

    public DangerousGood label4(String label4) {
        this.label4 = label4;
        return this;
    }

    public DangerousGood maxWeightCodeInlBulkCont(String maxWeightCodeInlBulkCont) {
        this.maxWeightCodeInlBulkCont = maxWeightCodeInlBulkCont;
        return this;
    }

    /**
     * No sign or range check is made, so a negative value, or a maximum smaller than a minimum set
     * below, is stored as given.
     */
    public DangerousGood maxWeightInlBulkContKg(Long maxWeightInlBulkContKg) {
        this.maxWeightInlBulkContKg = maxWeightInlBulkContKg;
        return this;
    }

    public DangerousGood signalCodeInlCont(String signalCodeInlCont) {
        this.signalCodeInlCont = signalCodeInlCont;
        return this;
    }

    /**
     * Like the maximum above, these minimum weights accept any Long, including null, without
     * comparing against any other field.
     */
    public DangerousGood minWeightInlContKg(Long minWeightInlContKg) {
        this.minWeightInlContKg = minWeightInlContKg;
        return this;
    }

    public DangerousGood signalCodeInlEx(String signalCodeInlEx) {
        this.signalCodeInlEx = signalCodeInlEx;
        return this;
    }

    public DangerousGood minWeightInlExKg(Long minWeightInlExKg) {
        this.minWeightInlExKg = minWeightInlExKg;
        return this;
    }

    public DangerousGood signalCodeSeaBulk(String signalCodeSeaBulk) {
        this.signalCodeSeaBulk = signalCodeSeaBulk;
        return this;
    }

    public DangerousGood minWeightSeaBulkKg(Long minWeightSeaBulkKg) {
        this.minWeightSeaBulkKg = minWeightSeaBulkKg;
        return this;
    }

    public DangerousGood aquaticToxicity(String aquaticToxicity) {
        this.aquaticToxicity = aquaticToxicity;
        return this;
    }

    public DangerousGood chemicalStability(String chemicalStability) {
        this.chemicalStability = chemicalStability;
        return this;
    }

    public DangerousGood cmrProperties(String cmrProperties) {
        this.cmrProperties = cmrProperties;
        return this;
    }

    public DangerousGood floater(String floater) {
        this.floater = floater;
        return this;
    }

    public DangerousGood version(Long version) {
        this.version = version;
        return this;
    }

    public DangerousGood nameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
        return this;
    }

    public DangerousGood nameNl(String nameNl) {
        this.nameNl = nameNl;
        return this;
    }

    public DangerousGood nameDe(String nameDe) {
        this.nameDe = nameDe;
        return this;
    }

    public DangerousGood nameFr(String nameFr) {
        this.nameFr = nameFr;
        return this;
    }

    public DangerousGood nameEn(String nameEn) {
        this.nameEn = nameEn;
        return this;
    }

    public DangerousGood lastModified(Long lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    public DangerousGood source(String source) {
        this.source = source;
        return this;
    }

    /**
     * The getters mirror the setters one for one. Because there are no equals or hashCode
     * overrides, two instances holding the same values still compare unequal.
     */
    public String getAdnrCode() { return adnrCode; }
    public String getRefCodeOld() { return refCodeOld; }
    public String getVnNr() { return vnNr; }
    public String getSynonymLocal() { return synonymLocal; }
    public String getSynonymNl() { return synonymNl; }
    public String getSynonymEn() { return synonymEn; }
    public String getSynonymFr() { return synonymFr; }
    public String getSynonymDe() { return synonymDe; }
    public String getAdnrClass() { return adnrClass; }
    public String getAdnrClassif() { return adnrClassif; }
    public String getImoClass() { return imoClass; }
    public String getPackingGrp() { return packingGrp; }
    public String getHsCode() { return hsCode; }
    public String getNstCode() { return nstCode; }
    public String getConesBulk() { return conesBulk; }
    public String getConesTanker() { return conesTanker; }
    public String getConesContainer() { return conesContainer; }
    public String getFlagsBulk() { return flagsBulk; }
    public String getFlagsTanker() { return flagsTanker; }
    public String getWarnCard() { return warnCard; }
    public String getWarnId() { return warnId; }
    public String getLabel1() { return label1; }
    public String getLabel2() { return label2; }
    public String getLabel3() { return label3; }
    public String getLabel4() { return label4; }
    public String getMaxWeightCodeInlBulkCont() { return maxWeightCodeInlBulkCont; }
    public Long getMaxWeightInlBulkContKg() { return maxWeightInlBulkContKg; }
    public String getSignalCodeInlCont() { return signalCodeInlCont; }
    public Long getMinWeightInlContKg() { return minWeightInlContKg; }
    public String getSignalCodeInlEx() { return signalCodeInlEx; }
    public Long getMinWeightInlExKg() { return minWeightInlExKg; }
    public String getSignalCodeSeaBulk() { return signalCodeSeaBulk; }
    public Long getMinWeightSeaBulkKg() { return minWeightSeaBulkKg; }
    public String getAquaticToxicity() { return aquaticToxicity; }
    public String getChemicalStability() { return chemicalStability; }
    public String getCmrProperties() { return cmrProperties; }
    public String getFloater() { return floater; }
    public Long getVersion() { return version; }
    public String getNameLocal() { return nameLocal; }
    public String getNameNl() { return nameNl; }
    public String getNameDe() { return nameDe; }
    public String getNameFr() { return nameFr; }
    public String getNameEn() { return nameEn; }
    public Long getLastModified() { return lastModified; }
    public String getSource() { return source; }
}

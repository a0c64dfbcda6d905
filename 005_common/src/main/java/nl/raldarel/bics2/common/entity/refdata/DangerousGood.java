/*
 * DangerousGood maps one row of the dangerous goods reference table, keyed by its ADN code and
 * holding the UN number, ADN and IMO classes, packing group, five language synonyms, cone, flag,
 * label and signal codes, and weight limits in kilograms. The two named queries select non-erased,
 * non-pending rows that share a UN number, class and packing group, with the ADN query also
 * matching the classification code, ordered by ADN code. The four-part key that DangerousGoodMatch
 * carries lines up with their parameters. getSynonym picks a synonym by language, hasADN and
 * hasIMO report which classification set is present, and isApplicableFor checks a vessel type
 * against the warning id.
 */
package nl.raldarel.bics2.common.entity.refdata;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Index;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.type.annotation.database.DBOriginalSssName;
import nl.raldarel.bics2.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.reference.EVesselType;

/**
 * One index supports lookups by ADN code and the other by UN number, each combined with the erased
 * and pending flags that the named queries also filter on.
 */
@Entity
@Table(
        name = "dangerous_good",
        indexes = {
            @Index(name = "IDX_DANGEROUS_GOOD", columnList = "adnr_code, erased, pending"),
            @Index(name = "IDX_DANGEROUS_GOOD_VN_NR", columnList = "vn_nr, erased, pending")
        })
@NamedQueries({
    // ADN lookup: all four parameters must equal the stored values. Sorting by ADN code puts the
    // row with the lowest code first when several goods share the same UN number, class,
    // classification and packing group.
    @NamedQuery(name = "DangerousGoodDao.findOrderedDangerousAdnGoodMatch",
            query = "from DangerousGood g where g.erased = false and g.pending = false and g.unNr = :unNr and g.adnrClass = :adnClass and g.adnrClassif = :adnClassificationCode and g.packingGrp = :packingGroup order by g.adnrCode asc"),
    @NamedQuery(name = "DangerousGoodDao.findOrderedDangerousImoGoodMatch", query = "from DangerousGood g where g.erased = false and g.pending = false and g.unNr = :unNr and g.imoClass = :imoClass and g.packingGrp = :packingGroup order by g.adnrCode asc")})
public final class DangerousGood extends TranslatableReferenceEntry implements IGood, ICCDangerousGood {
    // These limits size the ADN code, old reference code and UN number columns, so values longer
    // than 7, 7 and 4 characters will not fit those columns.
    private static final int MAX_ADNRCODE_LEN = 7;
    private static final int MAX_REFCODEOLD_LEN = 7;
    private static final int MAX_UNNR_LEN = 4;

    @Column(length = MAX_ADNRCODE_LEN, nullable = false)
    @DBDomainKey
    private String adnrCode;

    @Column(length = MAX_REFCODEOLD_LEN)
    private String refCodeOld;

    // The field is named for the UN number but is stored in the column vn_nr, which the second
    // index and the named queries refer to through this field.
    @Column(length = MAX_UNNR_LEN, nullable = false, name = "vn_nr")
    private String unNr;

    @Column(length = 512)
    private String synonymLocal;

    @Column(length = 512)
    private String synonymNl;

    @Column(length = 512)
    private String synonymDe;

    @Column(length = 512)
    private String synonymEn;

    @Column(length = 512)
    private String synonymFr;

    // The ADN class is the only classification column declared non-nullable; classification, IMO
    // class and packing group may be null.
    @Column(length = 5, nullable = false)
    private String adnrClass;

    @Column(length = 5)
    private String adnrClassif;

    @Column(length = 5)
    private String imoClass;

    @Column(length = 5)
    private String packingGrp;

    @Column(length = 10)
    private String hsCode;

    @Column(length = 6)
    private String nstCode;

    @Column(length = 1)
    private String conesBulk;

    @Column(length = 1)
    @DBOriginalSssName("conesTank")
    private String conesTanker;

    @Column(length = 1)
    @DBOriginalSssName("conesCont")
    private String conesContainer;

    @Column(length = 1)
    private String flagsBulk;

    @Column(length = 1)
    private String flagsTanker;

    @Column(length = 7)
    private String warnCard;

    @Column(length = 7)
    private String warnId;

    @Column(length = 5)
    private String label1;

    @Column(length = 5)
    private String label2;

    @Column(length = 5)
    private String label3;

    @Column(length = 5)
    private String label4;

    // The annotation keeps the short name MaxWCI alongside the longer Java field name; the same
    // pattern applies to the other annotated fields below.
    @Column(length = 1)
    @DBOriginalSssName("MaxWCI")
    private String maxWeightCodeInlBulkCont;

    // Weights are primitive longs, so an unset weight is 0 rather than null and cannot be told
    // apart from an explicit zero.
    @DBOriginalSssName("MaxWeightInlBC")
    private long maxWeightInlBulkContKg;

    @Column(length = 1)
    @DBOriginalSssName("signalCIC")
    private String signalCodeInlCont;

    @DBOriginalSssName("MinWeightInlC")
    private long minWeightInlContKg;

    @Column(length = 1)
    @DBOriginalSssName("signalInlE")
    private String signalCodeInlEx;

    @DBOriginalSssName("MinWeightInlE")
    private long minWeightInlExKg;

    @Column(length = 1)
    @DBOriginalSssName("signalCSB")
    private String signalCodeSeaBulk;

    @DBOriginalSssName("MinWeightSB")
    private long minWeightSeaBulkKg;

    @Column(length = 15)
    private String aquaticToxicity;

    @Column(length = 10)
    private String chemicalStability;

    @Column(length = 10)
    private String cmrProperties;

    @Column(length = 5)
    private String floater;

    private DangerousGood() {
        // Hibernate support
        super();
    }

    // New rows are built with this constructor and then filled through the setters; the non-null
    // columns (ADN code, UN number, ADN class) must be set before persisting.
    public DangerousGood(final boolean isErased, final OffsetDateTime lastModified) {
        super(isErased, lastModified);
    }

    // The domain key is the ADN code, which also matches the column marked with DBDomainKey.
    @Override
    public String getDomainKey() {
        return getAdnrCode();
    }

    public String getAdnrCode() {
        return adnrCode;
    }

    public void setAdnrCode(final String adnrCode) {
        this.adnrCode = adnrCode;
    }

    public String getRefCodeOld() {
        return refCodeOld;
    }

    public void setRefCodeOld(final String refCodeOld) {
        this.refCodeOld = refCodeOld;
    }

    public String getUNNr() {
        return unNr;
    }

    public void setUNNr(final String unNr) {
        this.unNr = unNr;
    }

    public String getSynonymLocal() {
        return synonymLocal;
    }

    public void setSynonymLocal(final String synonymLocal) {
        this.synonymLocal = synonymLocal;
    }

    public String getSynonymNl() {
        return synonymNl;
    }

    public void setSynonymNl(final String synonymNl) {
        this.synonymNl = synonymNl;
    }

    public String getSynonymDe() {
        return synonymDe;
    }

    public void setSynonymDe(final String synonymDe) {
        this.synonymDe = synonymDe;
    }

    public String getSynonymEn() {
        return synonymEn;
    }

    public void setSynonymEn(final String synonymEn) {
        this.synonymEn = synonymEn;
    }

    public String getSynonymFr() {
        return synonymFr;
    }

    public void setSynonymFr(final String synonymFr) {
        this.synonymFr = synonymFr;
    }

    // A null language returns the local synonym, as does any language constant other than NL, DE,
    // EN or FR through the default branch. A language whose synonym is unset returns null; there
    // is no fallback to the local text.
    public String getSynonym(final ELanguage language) {
        if (language == null) {
            return synonymLocal;
        }
        switch (language) {
            case NL:
                return synonymNl;
            case DE:
                return synonymDe;
            case EN:
                return synonymEn;
            case FR:
                return synonymFr;
            default:
                return synonymLocal;
        }
    }

    public String getAdnrClass() {
        return adnrClass;
    }

    public void setAdnrClass(final String adnrClass) {
        this.adnrClass = adnrClass;
    }

    public String getAdnrClassif() {
        return adnrClassif;
    }

    public void setAdnrClassif(final String adnrClassif) {
        this.adnrClassif = adnrClassif;
    }

    // ADN data counts as present only when both class and classification code are set; a row with
    // a class but no classification code reports false.
    public boolean hasADN() {
        return (adnrClass != null) && (adnrClassif != null);
    }

    public String getImoClass() {
        return imoClass;
    }

    public void setImoClass(final String imoClass) {
        this.imoClass = imoClass;
    }

    // IMO data needs only the IMO class; the packing group is not checked.
    public boolean hasIMO() {
        return imoClass != null;
    }

    public String getPackingGrp() {
        return packingGrp;
    }

    public void setPackingGrp(final String packingGrp) {
        this.packingGrp = packingGrp;
    }

    @Override
    public String getHsCode() {
        return hsCode;
    }

    public void setHsCode(final String hsCode) {
        this.hsCode = hsCode;
    }

    public String getNstCode() {
        return nstCode;
    }

    public void setNstCode(final String nstCode) {
        this.nstCode = nstCode;
    }

    public String getConesBulk() {
        return conesBulk;
    }

    public void setConesBulk(final String conesBulk) {
        this.conesBulk = conesBulk;
    }

    public String getConesTanker() {
        return conesTanker;
    }

    public void setConesTanker(final String conesTanker) {
        this.conesTanker = conesTanker;
    }

    public String getConesContainer() {
        return conesContainer;
    }

    public void setConesContainer(final String conesContainer) {
        this.conesContainer = conesContainer;
    }

    public String getFlagsBulk() {
        return flagsBulk;
    }

    public void setFlagsBulk(final String flagsBulk) {
        this.flagsBulk = flagsBulk;
    }

    public String getFlagsTanker() {
        return flagsTanker;
    }

    public void setFlagsTanker(final String flagsTanker) {
        this.flagsTanker = flagsTanker;
    }

    public String getWarnCard() {
        return warnCard;
    }

    public void setWarnCard(final String warnCard) {
        this.warnCard = warnCard;
    }

    public String getWarnId() {
        return warnId;
    }

    public void setWarnId(final String warnId) {
        this.warnId = warnId;
    }

    public String getLabel1() {
        return label1;
    }

    public void setLabel1(final String label1) {
        this.label1 = label1;
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(final String label2) {
        this.label2 = label2;
    }

    public String getLabel3() {
        return label3;
    }

    public void setLabel3(final String label3) {
        this.label3 = label3;
    }

    public String getMaxWeightCodeInlBulkCont() {
        return maxWeightCodeInlBulkCont;
    }

    public void setMaxWeightCodeInlBulkCont(final String maxWeightCodeInlBulkCont) {
        this.maxWeightCodeInlBulkCont = maxWeightCodeInlBulkCont;
    }

    public long getMaxWeightInlBulkContKg() {
        return maxWeightInlBulkContKg;
    }

    public void setMaxWeightInlBulkContKg(final long maxWeightInlBulkContKg) {
        this.maxWeightInlBulkContKg = maxWeightInlBulkContKg;
    }

    public String getSignalCodeInlCont() {
        return signalCodeInlCont;
    }

    public void setSignalCodeInlCont(final String signalCodeInlCont) {
        this.signalCodeInlCont = signalCodeInlCont;
    }

    public long getMinWeightInlContKg() {
        return minWeightInlContKg;
    }

    public void setMinWeightInlContKg(final long minWeightInlContKg) {
        this.minWeightInlContKg = minWeightInlContKg;
    }

    public String getSignalCodeInlEx() {
        return signalCodeInlEx;
    }

    public void setSignalCodeInlEx(final String signalCodeInlEx) {
        this.signalCodeInlEx = signalCodeInlEx;
    }

    public long getMinWeightInlExKg() {
        return minWeightInlExKg;
    }

    public void setMinWeightInlExKg(final long minWeightInlExKg) {
        this.minWeightInlExKg = minWeightInlExKg;
    }

    public String getSignalCodeSeaBulk() {
        return signalCodeSeaBulk;
    }

    public void setSignalCodeSeaBulk(final String signalCodeSeaBulk) {
        this.signalCodeSeaBulk = signalCodeSeaBulk;
    }

    public long getMinWeightSeaBulkKg() {
        return minWeightSeaBulkKg;
    }

    public void setMinWeightSeaBulkKg(final long minWeightSeaBulkKg) {
        this.minWeightSeaBulkKg = minWeightSeaBulkKg;
    }

    public String getLabel4() {
        return label4;
    }

    public void setLabel4(final String label4) {
        this.label4 = label4;
    }

    public String getAquaticToxicity() {
        return aquaticToxicity;
    }

    public void setAquaticToxicity(final String aquaticToxicity) {
        this.aquaticToxicity = aquaticToxicity;
    }

    public String getChemicalStability() {
        return chemicalStability;
    }

    public void setChemicalStability(final String chemicalStability) {
        this.chemicalStability = chemicalStability;
    }

    public String getCmrProperties() {
        return cmrProperties;
    }

    public void setCmrProperties(final String cmrProperties) {
        this.cmrProperties = cmrProperties;
    }

    public String getFloater() {
        return floater;
    }

    public void setFloater(final String floater) {
        this.floater = floater;
    }

    // Shows the English name quoted, followed by the ADN code in brackets, for example 'X' (1234);
    // unset values print as null.
    @Override
    public String toString() {
        return String.format("'%s' (%s)", nameEn, adnrCode);
    }

    // A missing warning id means the good applies to no vessel type.
    public boolean isApplicableFor(final EVesselType vesselType) {
        if (warnId == null) {
            return false;
        }

        // This is a plain substring test: it is true when the vessel type's ADN table string
        // occurs anywhere in the warning id. With a warning id of "AB", a table of "A", "B" or
        // "AB" matches. A null vessel type throws NullPointerException.
        return warnId.contains(vesselType.getAdnTable());
    }
}

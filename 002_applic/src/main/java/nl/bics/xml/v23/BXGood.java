/*
 * Holds one good of a consignment as JAXB binds it: fields are accessed directly and elements are
 * written in propOrder order. A plain good carries HsCode and a dangerous one fills the nested
 * DangerousInfo, but nothing in the class stops both or neither from being set. HullId is a number
 * naming a hull of the same file. Container, when present, is a BXContainer nested inside the
 * good, not a reference by id. Optional values use boxed types so that null means the element is
 * absent.
 */
package nl.bics.xml.v23;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;

/**
 * A good of a consignment: either a plain good (HsCode) or a dangerous one (DangerousInfo), on the
 * hull HullId, in bulk or in a container.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BXGood", propOrder = {"articleNumber", "goodNameLanguage", "goodName", "synonym", "hsCode",
    "dangerousInfo", "remarks", "grossWeight", "volume", "packages", "packageType", "packageName", "customStatus",
    "customDocument", "residual", "exemptedFromSignalling", "inertGas", "hullId", "container"})
public class BXGood {

    @XmlElement(name = "ArticleNumber")
    protected BigInteger articleNumber;
    @XmlElement(name = "GoodNameLanguage")
    protected String goodNameLanguage;
    @XmlElement(name = "GoodName")
    protected String goodName;
    @XmlElement(name = "Synonym")
    protected String synonym;
    @XmlElement(name = "HsCode")
    protected String hsCode;
    @XmlElement(name = "DangerousInfo")
    protected DangerousInfo dangerousInfo;
    @XmlElement(name = "Remarks")
    protected String remarks;
    // The only primitive number here, so it is always written. A good whose weight was never set
    // is marshalled with GrossWeight 0, and a file without the element reads as 0, not null.
    @XmlElement(name = "GrossWeight", required = true)
    protected int grossWeight;
    @XmlElement(name = "Volume")
    protected Integer volume;
    @XmlElement(name = "Packages")
    protected Integer packages;
    @XmlElement(name = "PackageType")
    protected String packageType;
    @XmlElement(name = "PackageName")
    protected String packageName;
    // T, C, F, X or N
    @XmlElement(name = "CustomStatus")
    protected String customStatus;
    @XmlElement(name = "CustomDocument")
    protected String customDocument;
    // Boolean rather than boolean keeps three states: true, false and absent (null). Only the
    // first two produce an element on output.
    @XmlElement(name = "Residual")
    protected Boolean residual;
    @XmlElement(name = "ExemptedFromSignalling")
    protected Boolean exemptedFromSignalling;
    @XmlElement(name = "InertGas")
    protected Boolean inertGas;
    // Links the good to the BXHull with the same HullId in the file's hull list. Two equal ids
    // read from different elements are separate BigInteger objects, so match them with equals, not
    // ==.
    @XmlElement(name = "HullId", required = true)
    protected BigInteger hullId;
    // Embedded rather than referenced. Each good's Container element unmarshals to its own object,
    // even when two goods name the same ContainerId.
    @XmlElement(name = "Container")
    protected BXContainer container;

    public void setArticleNumber(BigInteger value) { this.articleNumber = value; }

    public void setGoodNameLanguage(String value) { this.goodNameLanguage = value; }

    public void setGoodName(String value) { this.goodName = value; }

    public void setSynonym(String value) { this.synonym = value; }

    public String getHsCode() { return hsCode; }

    public void setHsCode(String value) { this.hsCode = value; }

    public DangerousInfo getDangerousInfo() { return dangerousInfo; }

    public void setDangerousInfo(DangerousInfo value) { this.dangerousInfo = value; }

    public String getRemarks() { return remarks; }

    public void setRemarks(String value) { this.remarks = value; }

    public int getGrossWeight() { return grossWeight; }

    public void setGrossWeight(int value) { this.grossWeight = value; }

    public Integer getVolume() { return volume; }

    public void setVolume(Integer value) { this.volume = value; }

    public Integer getPackages() { return packages; }

    public void setPackages(Integer value) { this.packages = value; }

    public String getPackageType() { return packageType; }

    public void setPackageType(String value) { this.packageType = value; }

    public void setPackageName(String value) { this.packageName = value; }

    public String getCustomStatus() { return customStatus; }

    public void setCustomStatus(String value) { this.customStatus = value; }

    public String getCustomDocument() { return customDocument; }

    public void setCustomDocument(String value) { this.customDocument = value; }

    // Returns the boxed value. Used directly as a condition, it throws NullPointerException when
    // the element was absent; Boolean.TRUE.equals(good.isResidual()) treats absent as false.
    public Boolean isResidual() { return residual; }

    public void setResidual(Boolean value) { this.residual = value; }

    public Boolean isExemptedFromSignalling() { return exemptedFromSignalling; }

    public void setExemptedFromSignalling(Boolean value) { this.exemptedFromSignalling = value; }

    public Boolean isInertGas() { return inertGas; }

    public void setInertGas(Boolean value) { this.inertGas = value; }

    public BigInteger getHullId() { return hullId; }

    public void setHullId(BigInteger value) { this.hullId = value; }

    public BXContainer getContainer() { return container; }

    public void setContainer(BXContainer value) { this.container = value; }

    /**
     * UN number and ADN classification of a dangerous good.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"unNr", "clazz", "classification", "packingGroup", "imoOrAdn"})
    public static class DangerousInfo {

        // Kept as text, so leading zeros in the number survive a read and write.
        @XmlElement(name = "UnNr", required = true)
        protected String unNr;
        // Named clazz because class is a Java keyword; the XML element is still called Class.
        @XmlElement(name = "Class")
        protected String clazz;
        @XmlElement(name = "Classification")
        protected String classification;
        @XmlElement(name = "PackingGroup")
        protected String packingGroup;
        // true for IMO, false for ADN
        @XmlElement(name = "ImoOrAdn")
        protected Boolean imoOrAdn;

        public String getUnNr() { return unNr; }

        public void setUnNr(String value) { this.unNr = value; }

        public String getClazz() { return clazz; }

        public void setClazz(String value) { this.clazz = value; }

        public String getClassification() { return classification; }

        public void setClassification(String value) { this.classification = value; }

        public String getPackingGroup() { return packingGroup; }

        public void setPackingGroup(String value) { this.packingGroup = value; }

        public void setImoOrAdn(Boolean value) { this.imoOrAdn = value; }
    }
}

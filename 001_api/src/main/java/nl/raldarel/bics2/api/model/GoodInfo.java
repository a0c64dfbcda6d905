/*
 * Mutable JSON bean holding thirty reference values for one good: a Boolean danger flag,
 * twenty-five strings and four Long weights. Jackson binds each annotated field under its exact
 * key, and Java code fills them through setters or through fluent methods that return this so they
 * chain. The class computes nothing: every value is stored and returned unchanged, and no field
 * depends on another. equals, hashCode and toString each walk all thirty fields in declared order,
 * so a new field must be added to all three methods, or equal-looking objects may compare or hash
 * differently.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Reference data of a (dangerous) good.
 */
public class GoodInfo implements Serializable {
  /**
   * Boxed Boolean: null means no value was given, and unboxing it in a condition throws
   * NullPointerException, whereas Boolean.TRUE.equals(getIsDangerous()) reads null as false.
   * GoodItem keeps its own dangerous flag, and nothing here keeps the two in agreement.
   */
  @JsonProperty("isDangerous")
  private Boolean isDangerous;
  /**
   * Held as a free String with no format check; equals compares it case-sensitively, so "x1" and
   * "X1" count as different values.
   */
  @JsonProperty("code")
  private String code;
  @JsonProperty("name")
  private String name;
  @JsonProperty("vnnr")
  private String vnnr;
  /**
   * A single String, so one alternative name fits. It takes part in equals, so two records that
   * differ only in synonym are unequal.
   */
  @JsonProperty("synonym")
  private String synonym;
  /**
   * adnrClass and adnrClassif are two separate strings; nothing here derives one from the other or
   * checks that they agree.
   */
  @JsonProperty("adnrClass")
  private String adnrClass;
  @JsonProperty("adnrClassif")
  private String adnrClassif;
  /**
   * packingGrp and adnTable are stored as free text with no validation in this class.
   */
  @JsonProperty("packingGrp")
  private String packingGrp;
  @JsonProperty("adnTable")
  private String adnTable;
  /**
   * Four fixed label slots rather than a list, so position matters: labels A and B stored in
   * label1 and label2 are unequal to B and A in the same slots. A fifth label has nowhere to go.
   */
  @JsonProperty("label1")
  private String label1;
  @JsonProperty("label2")
  private String label2;
  @JsonProperty("label3")
  private String label3;
  @JsonProperty("label4")
  private String label4;
  /**
   * The three cones strings, like the two flags strings below, are parallel values that differ
   * only in their name suffix. This class never picks one of them, so a reader must choose the
   * slot it needs and may find the others null.
   */
  @JsonProperty("conesBulk")
  private String conesBulk;
  @JsonProperty("conesContainer")
  private String conesContainer;
  @JsonProperty("conesTanker")
  private String conesTanker;
  @JsonProperty("flagsBulk")
  private String flagsBulk;
  @JsonProperty("flagsTanker")
  private String flagsTanker;
  /**
   * maxWeightCodeInlBulkCont is a String code, separate from the numeric maxWeightInlBulkContKg
   * further down; nothing updates one when the other changes.
   */
  @JsonProperty("maxWeightCodeInlBulkCont")
  private String maxWeightCodeInlBulkCont;
  /**
   * Three signal-code strings, each set and read on its own; unset ones stay null.
   */
  @JsonProperty("signalCodeInlEx")
  private String signalCodeInlEx;
  @JsonProperty("signalCodeInlCont")
  private String signalCodeInlCont;
  /**
   * Shares the SeaBulk suffix with minWeightSeaBulkKg, but the two are stored and compared
   * independently.
   */
  @JsonProperty("signalCodeSeaBulk")
  private String signalCodeSeaBulk;
  /**
   * These four property strings are kept as text, not booleans or enums, so any value the JSON
   * carries is accepted unchecked.
   */
  @JsonProperty("aquaticToxicity")
  private String aquaticToxicity;
  @JsonProperty("chemicalStability")
  private String chemicalStability;
  @JsonProperty("cmrProperties")
  private String cmrProperties;
  @JsonProperty("floater")
  private String floater;
  /**
   * Weights are Long, so they hold only whole numbers and may be null when unset. Compare them
   * with Objects.equals, or unbox after a null check, because == on two Long objects compares
   * references for values outside the cached -128..127 range.
   */
  @JsonProperty("maxWeightInlBulkContKg")
  private Long maxWeightInlBulkContKg;
  /**
   * minWeightInlExKg and minWeightInlContKg are separate minimums. A null one is unset, not zero.
   */
  @JsonProperty("minWeightInlExKg")
  private Long minWeightInlExKg;
  @JsonProperty("minWeightInlContKg")
  private Long minWeightInlContKg;
  @JsonProperty("minWeightSeaBulkKg")
  private Long minWeightSeaBulkKg;

  /**
   * Fluent setter pattern used by every field: it assigns the reference as given and returns this,
   * e.g. new GoodInfo().code(c).isDangerous(true).minWeightSeaBulkKg(100L).
   */
  public GoodInfo isDangerous(Boolean isDangerous) {
    this.isDangerous = isDangerous;
    return this;
  }

  public Boolean getIsDangerous() {
    return isDangerous;
  }

  /**
   * Plain setter for bean-style callers; it does the same as the fluent isDangerous but returns
   * nothing.
   */
  public void setIsDangerous(Boolean isDangerous) {
    this.isDangerous = isDangerous;
  }

  /**
   * Accepts null; nothing checks that code is set before the object is compared or serialised.
   */
  public GoodInfo code(String code) {
    this.code = code;
    return this;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public GoodInfo name(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public GoodInfo vnnr(String vnnr) {
    this.vnnr = vnnr;
    return this;
  }

  public String getVnnr() {
    return vnnr;
  }

  public void setVnnr(String vnnr) {
    this.vnnr = vnnr;
  }

  public GoodInfo synonym(String synonym) {
    this.synonym = synonym;
    return this;
  }

  public String getSynonym() {
    return synonym;
  }

  public void setSynonym(String synonym) {
    this.synonym = synonym;
  }

  public GoodInfo adnrClass(String adnrClass) {
    this.adnrClass = adnrClass;
    return this;
  }

  public String getAdnrClass() {
    return adnrClass;
  }

  public void setAdnrClass(String adnrClass) {
    this.adnrClass = adnrClass;
  }

  public GoodInfo adnrClassif(String adnrClassif) {
    this.adnrClassif = adnrClassif;
    return this;
  }

  public String getAdnrClassif() {
    return adnrClassif;
  }

  public void setAdnrClassif(String adnrClassif) {
    this.adnrClassif = adnrClassif;
  }

  public GoodInfo packingGrp(String packingGrp) {
    this.packingGrp = packingGrp;
    return this;
  }

  public String getPackingGrp() {
    return packingGrp;
  }

  public void setPackingGrp(String packingGrp) {
    this.packingGrp = packingGrp;
  }

  public GoodInfo adnTable(String adnTable) {
    this.adnTable = adnTable;
    return this;
  }

  public String getAdnTable() {
    return adnTable;
  }

  public void setAdnTable(String adnTable) {
    this.adnTable = adnTable;
  }

  public GoodInfo label1(String label1) {
    this.label1 = label1;
    return this;
  }

  public String getLabel1() {
    return label1;
  }

  public void setLabel1(String label1) {
    this.label1 = label1;
  }

  public GoodInfo label2(String label2) {
    this.label2 = label2;
    return this;
  }

  public String getLabel2() {
    return label2;
  }

  public void setLabel2(String label2) {
    this.label2 = label2;
  }

  public GoodInfo label3(String label3) {
    this.label3 = label3;
    return this;
  }

  public String getLabel3() {
    return label3;
  }

  public void setLabel3(String label3) {
    this.label3 = label3;
  }

  public GoodInfo label4(String label4) {
    this.label4 = label4;
    return this;
  }

  public String getLabel4() {
    return label4;
  }

  public void setLabel4(String label4) {
    this.label4 = label4;
  }

  public GoodInfo conesBulk(String conesBulk) {
    this.conesBulk = conesBulk;
    return this;
  }

  public String getConesBulk() {
    return conesBulk;
  }

  public void setConesBulk(String conesBulk) {
    this.conesBulk = conesBulk;
  }

  public GoodInfo conesContainer(String conesContainer) {
    this.conesContainer = conesContainer;
    return this;
  }

  public String getConesContainer() {
    return conesContainer;
  }

  public void setConesContainer(String conesContainer) {
    this.conesContainer = conesContainer;
  }

  public GoodInfo conesTanker(String conesTanker) {
    this.conesTanker = conesTanker;
    return this;
  }

  public String getConesTanker() {
    return conesTanker;
  }

  public void setConesTanker(String conesTanker) {
    this.conesTanker = conesTanker;
  }

  public GoodInfo flagsBulk(String flagsBulk) {
    this.flagsBulk = flagsBulk;
    return this;
  }

  public String getFlagsBulk() {
    return flagsBulk;
  }

  public void setFlagsBulk(String flagsBulk) {
    this.flagsBulk = flagsBulk;
  }

  public GoodInfo flagsTanker(String flagsTanker) {
    this.flagsTanker = flagsTanker;
    return this;
  }

  public String getFlagsTanker() {
    return flagsTanker;
  }

  public void setFlagsTanker(String flagsTanker) {
    this.flagsTanker = flagsTanker;
  }

  public GoodInfo maxWeightCodeInlBulkCont(String maxWeightCodeInlBulkCont) {
    this.maxWeightCodeInlBulkCont = maxWeightCodeInlBulkCont;
    return this;
  }

  public String getMaxWeightCodeInlBulkCont() {
    return maxWeightCodeInlBulkCont;
  }

  public void setMaxWeightCodeInlBulkCont(String maxWeightCodeInlBulkCont) {
    this.maxWeightCodeInlBulkCont = maxWeightCodeInlBulkCont;
  }

  public GoodInfo signalCodeInlEx(String signalCodeInlEx) {
    this.signalCodeInlEx = signalCodeInlEx;
    return this;
  }

  public String getSignalCodeInlEx() {
    return signalCodeInlEx;
  }

  public void setSignalCodeInlEx(String signalCodeInlEx) {
    this.signalCodeInlEx = signalCodeInlEx;
  }

  public GoodInfo signalCodeInlCont(String signalCodeInlCont) {
    this.signalCodeInlCont = signalCodeInlCont;
    return this;
  }

  public String getSignalCodeInlCont() {
    return signalCodeInlCont;
  }

  public void setSignalCodeInlCont(String signalCodeInlCont) {
    this.signalCodeInlCont = signalCodeInlCont;
  }

  public GoodInfo signalCodeSeaBulk(String signalCodeSeaBulk) {
    this.signalCodeSeaBulk = signalCodeSeaBulk;
    return this;
  }

  public String getSignalCodeSeaBulk() {
    return signalCodeSeaBulk;
  }

  public void setSignalCodeSeaBulk(String signalCodeSeaBulk) {
    this.signalCodeSeaBulk = signalCodeSeaBulk;
  }

  public GoodInfo aquaticToxicity(String aquaticToxicity) {
    this.aquaticToxicity = aquaticToxicity;
    return this;
  }

  public String getAquaticToxicity() {
    return aquaticToxicity;
  }

  public void setAquaticToxicity(String aquaticToxicity) {
    this.aquaticToxicity = aquaticToxicity;
  }

  public GoodInfo chemicalStability(String chemicalStability) {
    this.chemicalStability = chemicalStability;
    return this;
  }

  public String getChemicalStability() {
    return chemicalStability;
  }

  public void setChemicalStability(String chemicalStability) {
    this.chemicalStability = chemicalStability;
  }

  public GoodInfo cmrProperties(String cmrProperties) {
    this.cmrProperties = cmrProperties;
    return this;
  }

  public String getCmrProperties() {
    return cmrProperties;
  }

  public void setCmrProperties(String cmrProperties) {
    this.cmrProperties = cmrProperties;
  }

  public GoodInfo floater(String floater) {
    this.floater = floater;
    return this;
  }

  public String getFloater() {
    return floater;
  }

  public void setFloater(String floater) {
    this.floater = floater;
  }

  /**
   * Passing null clears the weight. The value is not range-checked, so negative or zero weights
   * are stored as given.
   */
  public GoodInfo maxWeightInlBulkContKg(Long maxWeightInlBulkContKg) {
    this.maxWeightInlBulkContKg = maxWeightInlBulkContKg;
    return this;
  }

  public Long getMaxWeightInlBulkContKg() {
    return maxWeightInlBulkContKg;
  }

  public void setMaxWeightInlBulkContKg(Long maxWeightInlBulkContKg) {
    this.maxWeightInlBulkContKg = maxWeightInlBulkContKg;
  }

  public GoodInfo minWeightInlExKg(Long minWeightInlExKg) {
    this.minWeightInlExKg = minWeightInlExKg;
    return this;
  }

  public Long getMinWeightInlExKg() {
    return minWeightInlExKg;
  }

  public void setMinWeightInlExKg(Long minWeightInlExKg) {
    this.minWeightInlExKg = minWeightInlExKg;
  }

  public GoodInfo minWeightInlContKg(Long minWeightInlContKg) {
    this.minWeightInlContKg = minWeightInlContKg;
    return this;
  }

  public Long getMinWeightInlContKg() {
    return minWeightInlContKg;
  }

  public void setMinWeightInlContKg(Long minWeightInlContKg) {
    this.minWeightInlContKg = minWeightInlContKg;
  }

  /**
   * Last of the fluent setters; like the rest, it keeps the reference it is given and returns
   * this.
   */
  public GoodInfo minWeightSeaBulkKg(Long minWeightSeaBulkKg) {
    this.minWeightSeaBulkKg = minWeightSeaBulkKg;
    return this;
  }

  public Long getMinWeightSeaBulkKg() {
    return minWeightSeaBulkKg;
  }

  public void setMinWeightSeaBulkKg(Long minWeightSeaBulkKg) {
    this.minWeightSeaBulkKg = minWeightSeaBulkKg;
  }

  @Override
  public boolean equals(Object o) {
    // The same instance short-circuits to true without touching the thirty fields.
    if (this == o) {
      return true;
    }
    // Rejects null and any other runtime class before the cast, so a subclass instance is never
    // equal to a plain GoodInfo.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GoodInfo other = (GoodInfo) o;
    // Null-safe comparison of all thirty fields, stopping at the first difference. Strings compare
    // case-sensitively and Long values by numeric value, so two separate boxes holding 1000L are
    // equal.
    return Objects.equals(isDangerous, other.isDangerous) && Objects.equals(code, other.code) &&
        Objects.equals(name, other.name) && Objects.equals(vnnr, other.vnnr) &&
        Objects.equals(synonym, other.synonym) && Objects.equals(adnrClass, other.adnrClass) &&
        Objects.equals(adnrClassif, other.adnrClassif) && Objects.equals(packingGrp, other.packingGrp) &&
        Objects.equals(adnTable, other.adnTable) && Objects.equals(label1, other.label1) &&
        Objects.equals(label2, other.label2) && Objects.equals(label3, other.label3) &&
        Objects.equals(label4, other.label4) && Objects.equals(conesBulk, other.conesBulk) &&
        Objects.equals(conesContainer, other.conesContainer) && Objects.equals(conesTanker, other.conesTanker) &&
        Objects.equals(flagsBulk, other.flagsBulk) && Objects.equals(flagsTanker, other.flagsTanker) &&
        Objects.equals(maxWeightCodeInlBulkCont, other.maxWeightCodeInlBulkCont) &&
        Objects.equals(signalCodeInlEx, other.signalCodeInlEx) &&
        Objects.equals(signalCodeInlCont, other.signalCodeInlCont) &&
        Objects.equals(signalCodeSeaBulk, other.signalCodeSeaBulk) &&
        Objects.equals(aquaticToxicity, other.aquaticToxicity) &&
        Objects.equals(chemicalStability, other.chemicalStability) &&
        Objects.equals(cmrProperties, other.cmrProperties) && Objects.equals(floater, other.floater) &&
        Objects.equals(maxWeightInlBulkContKg, other.maxWeightInlBulkContKg) &&
        Objects.equals(minWeightInlExKg, other.minWeightInlExKg) &&
        Objects.equals(minWeightInlContKg, other.minWeightInlContKg) &&
        Objects.equals(minWeightSeaBulkKg, other.minWeightSeaBulkKg);
  }

  @Override
  public int hashCode() {
    // Objects.hash builds a new thirty-element array on every call and combines the fields in
    // declared order. It uses exactly the fields that equals compares, so equal objects have equal
    // hashes. Mutating a field while the object sits in a HashSet or serves as a HashMap key
    // leaves it under the old hash.
    return Objects.hash(isDangerous, code, name, vnnr, synonym, adnrClass, adnrClassif, packingGrp, adnTable, label1,
        label2, label3, label4, conesBulk, conesContainer, conesTanker, flagsBulk, flagsTanker,
        maxWeightCodeInlBulkCont, signalCodeInlEx, signalCodeInlCont, signalCodeSeaBulk, aquaticToxicity,
        chemicalStability, cmrProperties, floater, maxWeightInlBulkContKg, minWeightInlExKg, minWeightInlContKg,
        minWeightSeaBulkKg);
  }

  @Override
  public String toString() {
    // Builds one line per field in declared order. Null fields print as the word null, so the
    // output never throws on unset values.
    return "class GoodInfo {\n"
        + "    isDangerous: " + isDangerous + "\n"
        + "    code: " + code + "\n"
        + "    name: " + name + "\n"
        + "    vnnr: " + vnnr + "\n"
        + "    synonym: " + synonym + "\n"
        + "    adnrClass: " + adnrClass + "\n"
        + "    adnrClassif: " + adnrClassif + "\n"
        + "    packingGrp: " + packingGrp + "\n"
        + "    adnTable: " + adnTable + "\n"
        + "    label1: " + label1 + "\n"
        + "    label2: " + label2 + "\n"
        + "    label3: " + label3 + "\n"
        + "    label4: " + label4 + "\n"
        + "    conesBulk: " + conesBulk + "\n"
        + "    conesContainer: " + conesContainer + "\n"
        + "    conesTanker: " + conesTanker + "\n"
        + "    flagsBulk: " + flagsBulk + "\n"
        + "    flagsTanker: " + flagsTanker + "\n"
        + "    maxWeightCodeInlBulkCont: " + maxWeightCodeInlBulkCont + "\n"
        + "    signalCodeInlEx: " + signalCodeInlEx + "\n"
        + "    signalCodeInlCont: " + signalCodeInlCont + "\n"
        + "    signalCodeSeaBulk: " + signalCodeSeaBulk + "\n"
        + "    aquaticToxicity: " + aquaticToxicity + "\n"
        + "    chemicalStability: " + chemicalStability + "\n"
        + "    cmrProperties: " + cmrProperties + "\n"
        + "    floater: " + floater + "\n"
        + "    maxWeightInlBulkContKg: " + maxWeightInlBulkContKg + "\n"
        + "    minWeightInlExKg: " + minWeightInlExKg + "\n"
        + "    minWeightInlContKg: " + minWeightInlContKg + "\n"
        + "    minWeightSeaBulkKg: " + minWeightSeaBulkKg + "\n"
        + "}";
  }
}

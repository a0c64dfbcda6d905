/*
 * Holds one consignment as a Jackson-mapped bean whose twelve fields map one to one onto JSON keys
 * of the same names. Places and parties are IdObject references, dates and times are kept as
 * separate plain strings, and the goods are a list of GoodItem. No field is checked or converted:
 * each fluent method or setter stores the value as given, and each getter returns it unchanged.
 * Two consignments are equal only when all twelve fields are equal, the id included.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A consignment: where it is loaded and discharged, by whom, and its goods.
 */
public class Consignment implements Serializable {
  /**
   * Boxed Integer, so it is null until set, and equals never treats an unset id as equal to an id
   * of 0.
   */
  @JsonProperty("id")
  private Integer id;
  @JsonProperty("loading")
  private IdObject loading;
  /**
   * Kept as text that nothing here parses or checks, so a date and its time are set independently
   * and either one can be null or disagree with the other.
   */
  @JsonProperty("loadingDate")
  private String loadingDate;
  @JsonProperty("loadingTime")
  private String loadingTime;
  @JsonProperty("discharge")
  private IdObject discharge;
  @JsonProperty("dischargeDate")
  private String dischargeDate;
  @JsonProperty("dischargeTime")
  private String dischargeTime;
  /**
   * Sender and recipient are IdObject values like the places; equals compares them through
   * Objects.equals, which calls IdObject's own equals.
   */
  @JsonProperty("sender")
  private IdObject sender;
  @JsonProperty("recipient")
  private IdObject recipient;
  @JsonProperty("remarks")
  private String remarks;
  @JsonProperty("identification")
  private String identification;
  /**
   * The stored list is the caller's own reference, so adding to it after goods(...) also changes
   * this consignment.
   */
  @JsonProperty("goods")
  private List<GoodItem> goods;

  /**
   * Like every fluent method here it returns this, so a consignment can be built in one chain such
   * as new Consignment().id(1).remarks(...).
   */
  public Consignment id(Integer id) {
    this.id = id;
    return this;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Consignment loading(IdObject loading) {
    this.loading = loading;
    return this;
  }

  public IdObject getLoading() {
    return loading;
  }

  public void setLoading(IdObject loading) {
    this.loading = loading;
  }

  public Consignment loadingDate(String loadingDate) {
    this.loadingDate = loadingDate;
    return this;
  }

  public String getLoadingDate() {
    return loadingDate;
  }

  public void setLoadingDate(String loadingDate) {
    this.loadingDate = loadingDate;
  }

  public Consignment loadingTime(String loadingTime) {
    this.loadingTime = loadingTime;
    return this;
  }

  public String getLoadingTime() {
    return loadingTime;
  }

  public void setLoadingTime(String loadingTime) {
    this.loadingTime = loadingTime;
  }

  public Consignment discharge(IdObject discharge) {
    this.discharge = discharge;
    return this;
  }

  public IdObject getDischarge() {
    return discharge;
  }

  public void setDischarge(IdObject discharge) {
    this.discharge = discharge;
  }

  public Consignment dischargeDate(String dischargeDate) {
    this.dischargeDate = dischargeDate;
    return this;
  }

  public String getDischargeDate() {
    return dischargeDate;
  }

  public void setDischargeDate(String dischargeDate) {
    this.dischargeDate = dischargeDate;
  }

  public Consignment dischargeTime(String dischargeTime) {
    this.dischargeTime = dischargeTime;
    return this;
  }

  public String getDischargeTime() {
    return dischargeTime;
  }

  public void setDischargeTime(String dischargeTime) {
    this.dischargeTime = dischargeTime;
  }

  public Consignment sender(IdObject sender) {
    this.sender = sender;
    return this;
  }

  public IdObject getSender() {
    return sender;
  }

  public void setSender(IdObject sender) {
    this.sender = sender;
  }

  public Consignment recipient(IdObject recipient) {
    this.recipient = recipient;
    return this;
  }

  public IdObject getRecipient() {
    return recipient;
  }

  public void setRecipient(IdObject recipient) {
    this.recipient = recipient;
  }

  public Consignment remarks(String remarks) {
    this.remarks = remarks;
    return this;
  }

  public String getRemarks() {
    return remarks;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  public Consignment identification(String identification) {
    this.identification = identification;
    return this;
  }

  public String getIdentification() {
    return identification;
  }

  public void setIdentification(String identification) {
    this.identification = identification;
  }

  public Consignment goods(List<GoodItem> goods) {
    this.goods = goods;
    return this;
  }

  public List<GoodItem> getGoods() {
    return goods;
  }

  public void setGoods(List<GoodItem> goods) {
    this.goods = goods;
  }

  /**
   * Uses getClass rather than instanceof, so a subclass instance never equals a plain Consignment
   * even with the same fields; Objects.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Consignment other = (Consignment) o;
    return Objects.equals(id, other.id) && Objects.equals(loading, other.loading) &&
        Objects.equals(loadingDate, other.loadingDate) && Objects.equals(loadingTime, other.loadingTime) &&
        Objects.equals(discharge, other.discharge) && Objects.equals(dischargeDate, other.dischargeDate) &&
        Objects.equals(dischargeTime, other.dischargeTime) && Objects.equals(sender, other.sender) &&
        Objects.equals(recipient, other.recipient) && Objects.equals(remarks, other.remarks) &&
        Objects.equals(identification, other.identification) && Objects.equals(goods, other.goods);
  }

  /**
   * Built from the same twelve fields as equals, so equal consignments always hash alike. Changing
   * any field, or changing the goods list in place, changes the hash, which matters while a
   * consignment sits in a HashSet or serves as a HashMap key.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, loading, loadingDate, loadingTime, discharge, dischargeDate, dischargeTime, sender,
        recipient, remarks, identification, goods);
  }

  /**
   * Prints every field on its own line; nested objects and the goods list contribute their own
   * toString output, and null fields print as null.
   */
  @Override
  public String toString() {
    return "class Consignment {\n"
        + "    id: " + id + "\n"
        + "    loading: " + loading + "\n"
        + "    loadingDate: " + loadingDate + "\n"
        + "    loadingTime: " + loadingTime + "\n"
        + "    discharge: " + discharge + "\n"
        + "    dischargeDate: " + dischargeDate + "\n"
        + "    dischargeTime: " + dischargeTime + "\n"
        + "    sender: " + sender + "\n"
        + "    recipient: " + recipient + "\n"
        + "    remarks: " + remarks + "\n"
        + "    identification: " + identification + "\n"
        + "    goods: " + goods + "\n"
        + "}";
  }
}

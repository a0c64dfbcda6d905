/*
 * Holds the paging state of a result list and is selected by Jackson for JSON type "paging": the
 * page number, the page size and a total count. All three are nullable Integers, so an absent
 * value is kept as null rather than zero.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Page of the results.
 */
public class CriterionPaging extends Criterion {
  /**
   * No range check is made here; zero, negative or null values pass through unchanged.
   */
  @JsonProperty("pageNr")
  private Integer pageNr;
  @JsonProperty("resultsPerPage")
  private Integer resultsPerPage;
  /**
   * Takes part in equals and hashCode like the other two, so a criterion with nrOfResultsTotal 40
   * differs from one where it is null even when pageNr and resultsPerPage match.
   */
  @JsonProperty("nrOfResultsTotal")
  private Integer nrOfResultsTotal;

  public CriterionPaging pageNr(Integer pageNr) {
    this.pageNr = pageNr;
    return this;
  }

  public Integer getPageNr() {
    return pageNr;
  }

  public void setPageNr(Integer pageNr) {
    this.pageNr = pageNr;
  }

  public CriterionPaging resultsPerPage(Integer resultsPerPage) {
    this.resultsPerPage = resultsPerPage;
    return this;
  }

  public Integer getResultsPerPage() {
    return resultsPerPage;
  }

  public void setResultsPerPage(Integer resultsPerPage) {
    this.resultsPerPage = resultsPerPage;
  }

  public CriterionPaging nrOfResultsTotal(Integer nrOfResultsTotal) {
    this.nrOfResultsTotal = nrOfResultsTotal;
    return this;
  }

  public Integer getNrOfResultsTotal() {
    return nrOfResultsTotal;
  }

  public void setNrOfResultsTotal(Integer nrOfResultsTotal) {
    this.nrOfResultsTotal = nrOfResultsTotal;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CriterionPaging other = (CriterionPaging) o;
    return Objects.equals(pageNr, other.pageNr) && Objects.equals(resultsPerPage, other.resultsPerPage) &&
        Objects.equals(nrOfResultsTotal, other.nrOfResultsTotal) && super.equals(o);
  }

  @Override
  public int hashCode() {
    // Includes super.hashCode so the type string feeds the hash, matching equals.
    return Objects.hash(pageNr, resultsPerPage, nrOfResultsTotal, super.hashCode());
  }

  @Override
  public String toString() {
    return "class CriterionPaging {\n"
        + "    type: " + getType() + "\n"
        + "    pageNr: " + pageNr + "\n"
        + "    resultsPerPage: " + resultsPerPage + "\n"
        + "    nrOfResultsTotal: " + nrOfResultsTotal + "\n"
        + "}";
  }
}

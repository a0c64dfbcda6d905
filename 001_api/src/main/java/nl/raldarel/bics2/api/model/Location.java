/*
 * Holds a location's name and an optional terminal name for display, each mapped by Jackson to a
 * key of the same name and settable by setter or by chained fluent method.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Name of a location on the dashboard.
 */
public class Location implements Serializable {
  @JsonProperty("name")
  private String name;
  @JsonProperty("terminalName")
  private String terminalName;

  public Location name(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Location terminalName(String terminalName) {
    this.terminalName = terminalName;
    return this;
  }

  public String getTerminalName() {
    return terminalName;
  }

  public void setTerminalName(String terminalName) {
    this.terminalName = terminalName;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Location other = (Location) o;
    // Both names must match, with null equal only to null, so a location with a terminal name and
    // one without are different.
    return Objects.equals(name, other.name) && Objects.equals(terminalName, other.terminalName);
  }

  @Override
  public int hashCode() {
    // The hash uses the same two fields as equals.
    return Objects.hash(name, terminalName);
  }

  @Override
  public String toString() {
    return "class Location {\n"
        + "    name: " + name + "\n"
        + "    terminalName: " + terminalName + "\n"
        + "}";
  }
}

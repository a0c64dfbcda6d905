/*
 * Pairs two nullable counts under the JSON keys persons and passengers. Nothing here checks that
 * passengers stays at or below persons, or that either count is non-negative.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Numbers of persons and passengers on board.
 */
public class PersonCounts implements Serializable {
  /**
   * Null means no value was given, and equals treats it as distinct from zero.
   */
  @JsonProperty("persons")
  private Integer persons;
  @JsonProperty("passengers")
  private Integer passengers;

  public PersonCounts persons(Integer persons) {
    this.persons = persons;
    return this;
  }

  public Integer getPersons() {
    return persons;
  }

  public void setPersons(Integer persons) {
    this.persons = persons;
  }

  public PersonCounts passengers(Integer passengers) {
    this.passengers = passengers;
    return this;
  }

  public Integer getPassengers() {
    return passengers;
  }

  public void setPassengers(Integer passengers) {
    this.passengers = passengers;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PersonCounts other = (PersonCounts) o;
    return Objects.equals(persons, other.persons) && Objects.equals(passengers, other.passengers);
  }

  /**
   * Objects.hash gives 31*(31+persons)+passengers. For example, persons 2 and passengers 1 yield
   * 31*33+1 = 1024, and both null yield 961.
   */
  @Override
  public int hashCode() {
    return Objects.hash(persons, passengers);
  }

  @Override
  public String toString() {
    return "class PersonCounts {\n"
        + "    persons: " + persons + "\n"
        + "    passengers: " + passengers + "\n"
        + "}";
  }
}

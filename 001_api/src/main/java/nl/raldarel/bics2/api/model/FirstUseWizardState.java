/*
 * Mutable JSON bean carrying three EFirstUseWizardState values: the current step and the steps
 * before and after it. Jackson binds each under its own key, and callers set them independently
 * through setters or chaining fluent methods. Equality and hashing compare all three, so two
 * states at the same step but with different neighbours are unequal.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * The current step of the first use wizard and its neighbours.
 */
public class FirstUseWizardState implements Serializable {
  @JsonProperty("state")
  private EFirstUseWizardState state;
  /**
   * Nothing here ties nextState or previousState to state. Any of the three may be null or may
   * repeat another, and whoever builds the object decides their values.
   */
  @JsonProperty("nextState")
  private EFirstUseWizardState nextState;
  @JsonProperty("previousState")
  private EFirstUseWizardState previousState;

  public FirstUseWizardState state(EFirstUseWizardState state) {
    this.state = state;
    return this;
  }

  public EFirstUseWizardState getState() {
    return state;
  }

  public void setState(EFirstUseWizardState state) {
    this.state = state;
  }

  /**
   * Assigns and returns this, e.g. new
   * FirstUseWizardState().state(a).nextState(b).previousState(c).
   */
  public FirstUseWizardState nextState(EFirstUseWizardState nextState) {
    this.nextState = nextState;
    return this;
  }

  public EFirstUseWizardState getNextState() {
    return nextState;
  }

  public void setNextState(EFirstUseWizardState nextState) {
    this.nextState = nextState;
  }

  public FirstUseWizardState previousState(EFirstUseWizardState previousState) {
    this.previousState = previousState;
    return this;
  }

  public EFirstUseWizardState getPreviousState() {
    return previousState;
  }

  public void setPreviousState(EFirstUseWizardState previousState) {
    this.previousState = previousState;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FirstUseWizardState other = (FirstUseWizardState) o;
    return Objects.equals(state, other.state) && Objects.equals(nextState, other.nextState) &&
        Objects.equals(previousState, other.previousState);
  }

  @Override
  public int hashCode() {
    return Objects.hash(state, nextState, previousState);
  }

  @Override
  public String toString() {
    return "class FirstUseWizardState {\n"
        + "    state: " + state + "\n"
        + "    nextState: " + nextState + "\n"
        + "    previousState: " + previousState + "\n"
        + "}";
  }
}

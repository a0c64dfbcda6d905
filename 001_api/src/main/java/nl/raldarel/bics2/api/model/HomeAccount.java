/*
 * Describes the account the application reports with: an EHomeAccountType plus a nested
 * WebserviceAccount, both bound by Jackson to keys named like the fields. The fluent methods
 * return this for chaining, and equals, hashCode and toString delegate to the two members.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * The account the application reports with.
 */
public class HomeAccount implements Serializable {
  @JsonProperty("type")
  private EHomeAccountType type;
  @JsonProperty("webserviceAccount")
  private WebserviceAccount webserviceAccount;

  public HomeAccount type(EHomeAccountType type) {
    this.type = type;
    return this;
  }

  public EHomeAccountType getType() {
    return type;
  }

  public void setType(EHomeAccountType type) {
    this.type = type;
  }

  public HomeAccount webserviceAccount(WebserviceAccount webserviceAccount) {
    this.webserviceAccount = webserviceAccount;
    return this;
  }

  public WebserviceAccount getWebserviceAccount() {
    return webserviceAccount;
  }

  /**
   * The nested account is held by reference, so changes made to it afterwards alter this object's
   * hash and equality too.
   */
  public void setWebserviceAccount(WebserviceAccount webserviceAccount) {
    this.webserviceAccount = webserviceAccount;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HomeAccount other = (HomeAccount) o;
    return Objects.equals(type, other.type) && Objects.equals(webserviceAccount, other.webserviceAccount);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, webserviceAccount);
  }

  @Override
  public String toString() {
    // The nested account's toString text is inserted as is, so its own formatting appears inside
    // this block.
    return "class HomeAccount {\n"
        + "    type: " + type + "\n"
        + "    webserviceAccount: " + webserviceAccount + "\n"
        + "}";
  }
}

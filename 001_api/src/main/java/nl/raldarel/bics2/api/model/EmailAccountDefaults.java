/*
 * Mutable JSON bean pairing two ServerAddress values, one under pop3Server and one under
 * smtpServer. Jackson binds the annotated fields, and Java code fills them through setters or
 * through the fluent methods, which return this so calls chain. Equality, hashing and text output
 * all cover exactly these two fields.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Default mail servers of a home account.
 */
public class EmailAccountDefaults implements Serializable {
  @JsonProperty("pop3Server")
  private ServerAddress pop3Server;
  @JsonProperty("smtpServer")
  private ServerAddress smtpServer;

  /**
   * Stores the reference as given and returns this, e.g. new
   * EmailAccountDefaults().pop3Server(a).smtpServer(b).
   */
  public EmailAccountDefaults pop3Server(ServerAddress pop3Server) {
    this.pop3Server = pop3Server;
    return this;
  }

  public ServerAddress getPop3Server() {
    return pop3Server;
  }

  public void setPop3Server(ServerAddress pop3Server) {
    this.pop3Server = pop3Server;
  }

  public EmailAccountDefaults smtpServer(ServerAddress smtpServer) {
    this.smtpServer = smtpServer;
    return this;
  }

  public ServerAddress getSmtpServer() {
    return smtpServer;
  }

  public void setSmtpServer(ServerAddress smtpServer) {
    this.smtpServer = smtpServer;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EmailAccountDefaults other = (EmailAccountDefaults) o;
    // Objects.equals makes two unset servers compare equal, so two empty instances are equal.
    return Objects.equals(pop3Server, other.pop3Server) && Objects.equals(smtpServer, other.smtpServer);
  }

  @Override
  public int hashCode() {
    return Objects.hash(pop3Server, smtpServer);
  }

  @Override
  public String toString() {
    return "class EmailAccountDefaults {\n"
        + "    pop3Server: " + pop3Server + "\n"
        + "    smtpServer: " + smtpServer + "\n"
        + "}";
  }
}

/*
 * Names a mail server endpoint by host, port and a secure flag. Each is nullable and bound to JSON
 * under its own key, with no range or format checks.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Host and port of a mail server.
 */
public class ServerAddress implements Serializable {
  @JsonProperty("host")
  private String host;
  /**
   * Any Integer is accepted, including zero, negatives and values above 65535; null means no port
   * was given.
   */
  @JsonProperty("port")
  private Integer port;
  @JsonProperty("secure")
  private Boolean secure;

  public ServerAddress host(String host) {
    this.host = host;
    return this;
  }

  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public ServerAddress port(Integer port) {
    this.port = port;
    return this;
  }

  public Integer getPort() {
    return port;
  }

  public void setPort(Integer port) {
    this.port = port;
  }

  public ServerAddress secure(Boolean secure) {
    this.secure = secure;
    return this;
  }

  public Boolean getSecure() {
    return secure;
  }

  public void setSecure(Boolean secure) {
    this.secure = secure;
  }

  /**
   * All three parts must match, so the same host and port with a different secure flag is a
   * different address. Host comparison is by exact text, so differences in case count.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ServerAddress other = (ServerAddress) o;
    return Objects.equals(host, other.host) && Objects.equals(port, other.port) &&
        Objects.equals(secure, other.secure);
  }

  @Override
  public int hashCode() {
    return Objects.hash(host, port, secure);
  }

  @Override
  public String toString() {
    return "class ServerAddress {\n"
        + "    host: " + host + "\n"
        + "    port: " + port + "\n"
        + "    secure: " + secure + "\n"
        + "}";
  }
}

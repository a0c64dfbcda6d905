/*
 * Holds the global settings for making and registering authentication key pairs: the key
 * algorithm, the key size, how long a registered key stays valid, and how long before expiry it
 * should be renewed. The registration builder adds the validity duration to the request time. The
 * renewal task renews once expiry falls within the margin. validate rejects a margin longer than
 * the duration.
 */
package nl.raldarel.bics2.comm.auth;

import java.time.Duration;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

@GroupConfig("auth_key_config")
public final class HermesAuthKeyConfig implements IGlobalConfig {

  @ScomDoc("Het sleutelpaar algoritme.")
  private String keyAlgorithm = "RSA";

  @ScomDoc("De sleutelpaar grootte.")
  private int keySize = 2048;

  @ScomDoc("De geldigheisduur voor een sleutelpaar wanneer deze bij Hermes geregistreerd wordt.")
  private Duration keyValidityDuration = Duration.ofDays(180);

  @ScomDoc("Indicatie wanneer het sleutelpaar zou moeten ververst voordat deze verloopt.")
  private Duration keyValidityMargin = Duration.ofDays(30);

  public String getKeyAlgorithm() {
    return keyAlgorithm;
  }

  public int getKeySize() {
    return keySize;
  }

  public Duration getKeyValidityDuration() {
    return keyValidityDuration;
  }

  public void setKeyValidityDuration(final Duration keyValidityDuration) {
    this.keyValidityDuration = keyValidityDuration;
  }

  public Duration getKeyValidityMargin() {
    return keyValidityMargin;
  }

  public void setKeyValidityMargin(final Duration keyValidityMargin) {
    this.keyValidityMargin = keyValidityMargin;
  }

  @Override
  public void validate() {
    // A margin equal to the duration passes, because only a strictly larger one throws. With the
    // defaults, 30 days against 180 passes.
    if (keyValidityMargin.compareTo(keyValidityDuration) > 0) {
      throw new IllegalStateException(
          "keyValidityDuration must be larger than keyValidityMargin, otherwise key will not be valid when the renew-process is triggered!");
    }
  }
}

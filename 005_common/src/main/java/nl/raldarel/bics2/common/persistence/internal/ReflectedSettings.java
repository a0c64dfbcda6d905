/*
 * Supplies schema-generation settings by reading private fields of a Hibernate Configuration
 * through reflection. Each getter reads one named field; when a field can't be found or read, a
 * warning is logged and null comes back, which getBasicTypes turns into an empty list.
 */
package nl.raldarel.bics2.common.persistence.internal;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import nl.raldarel.bics2.common.persistence.internal.schema.IGeneratorSettings;
import nl.technolution.core.Log;
import nl.technolution.core.UnsafeCast;

import org.hibernate.boot.model.naming.ImplicitNamingStrategy;
import org.hibernate.boot.model.naming.PhysicalNamingStrategy;
import org.hibernate.cfg.Configuration;
import org.hibernate.type.BasicType;
import org.slf4j.Logger;

final class ReflectedSettings implements IGeneratorSettings {
  private static final Logger LOG = Log.getLogger();
  private final Configuration config;

  ReflectedSettings(Configuration config) {
    this.config = config;
  }

  /** {@inheritDoc} */
  @Override
  public ImplicitNamingStrategy getImplicitNamingStrategy() {
    return getFieldValue(config, "implicitNamingStrategy");
  }

  /** {@inheritDoc} */
  @Override
  public PhysicalNamingStrategy getPhysicalNamingStrategy() {
    return getFieldValue(config, "physicalNamingStrategy");
  }

  /** {@inheritDoc} */
  @Override
  public List<BasicType> getBasicTypes() {
    List<BasicType> result = getFieldValue(config, "basicTypes");
    // A failed read gives null here, and it becomes an empty list so callers can loop over the
    // result without a null check.
    return result == null ? Collections.<BasicType> emptyList() : result;
  }

  /**
   * getDeclaredField searches only the runtime class itself, so a Configuration subclass that
   * lacks the field ends in the warning branch and returns null.
   */
  private static <T> T getFieldValue(Configuration config, String fieldName) {
    try {
      Field field = config.getClass().getDeclaredField(fieldName);
      field.setAccessible(true);
      return UnsafeCast.cast(field.get(config));
    } catch (IllegalArgumentException | ReflectiveOperationException | SecurityException e) {
      LOG.warn("Could not read " + fieldName + " class, using default.", e);
      return null;
    }
  }

}

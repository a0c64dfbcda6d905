package nl.raldarel.bics2.common.persistence.internal.schema;

import java.util.List;

import org.hibernate.boot.model.naming.ImplicitNamingStrategy;
import org.hibernate.boot.model.naming.PhysicalNamingStrategy;
import org.hibernate.type.BasicType;

/**
 * Supplies the naming strategies and extra basic types that are applied to the metadata built for
 * schema scripts.
 */
public interface IGeneratorSettings {

  /**
   * @return The implicit naming strategy.
   */
  ImplicitNamingStrategy getImplicitNamingStrategy();

  /**
   * @return The physical naming strategy.
   */
  PhysicalNamingStrategy getPhysicalNamingStrategy();

  /**
   * @return List of basic types.
   */
  List<BasicType> getBasicTypes();

}

/*
 * Directs Hibernate schema tool output only to a script target backed by the given
 * StringListScriptTargetOutput, so statements are gathered in memory and not executed against a
 * database.
 */
package nl.raldarel.bics2.common.persistence.internal.schema;

import java.util.EnumSet;

import org.hibernate.tool.schema.TargetType;
import org.hibernate.tool.schema.spi.ScriptTargetOutput;
import org.hibernate.tool.schema.spi.TargetDescriptor;

final class StringListScriptTargetDescriptor implements TargetDescriptor {

  private final StringListScriptTargetOutput stringListOutput;

  StringListScriptTargetDescriptor(StringListScriptTargetOutput stringListOutput) {
    this.stringListOutput = stringListOutput;
  }

  /** {@inheritDoc} */
  @Override
  public EnumSet<TargetType> getTargetTypes() {
    // A new set on each call, so no caller can alter a shared one.
    return EnumSet.of(TargetType.SCRIPT);
  }

  /** {@inheritDoc} */
  @Override
  public ScriptTargetOutput getScriptTargetOutput() {
    return stringListOutput;
  }
}

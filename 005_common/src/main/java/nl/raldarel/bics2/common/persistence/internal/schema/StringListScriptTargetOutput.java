/*
 * Collects each DDL statement the schema tool emits into an in-memory list in arrival order;
 * prepare empties it first.
 */
package nl.raldarel.bics2.common.persistence.internal.schema;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.tool.schema.spi.ScriptTargetOutput;

final class StringListScriptTargetOutput implements ScriptTargetOutput {

  private List<String> commands = new ArrayList<>();

  /** {@inheritDoc} */
  @Override
  public void prepare() {
    commands.clear();
  }

  /** {@inheritDoc} */
  @Override
  public void accept(String command) {
    commands.add(command);
  }

  /** {@inheritDoc} */
  @Override
  public void release() {
    // Do nothing.
  }

  /**
   * Returns the live list, not a copy, so a later run on this output changes it.
   */
  List<String> getCommands() {
    return commands;
  }
}

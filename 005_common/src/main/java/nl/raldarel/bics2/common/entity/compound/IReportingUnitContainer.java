/*
 * A single-method interface, so a lambda or method reference that returns the units can implement
 * it.
 */
package nl.raldarel.bics2.common.entity.compound;

import java.util.Collection;

import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;

/**
 * A compound holding reporting units.
 */
@FunctionalInterface
public interface IReportingUnitContainer {

    Collection<ReportingUnitEntity> getReportingUnits();
}

/*
 * Finds the origin location of a reporting unit entity by visitor dispatch on its concrete type: a
 * cargo voyage gives its own origin, and a person extension gives the origin of its voyage.
 */
package nl.raldarel.bics2.applic.reporting;

import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.PersonExtension;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.technolution.core.Visitor;

public final class ReportingUnitVisitor extends Visitor<Location, ReportingUnitEntity> {

	public Location visit(CargoVoyage cargoVoyage)  {
		return cargoVoyage.getOrigin();
	}
	
	public Location visit(PersonExtension personExtension)  {
		return personExtension.getVoyage().getOrigin();
	}
}

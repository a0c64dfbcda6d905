package nl.raldarel.bics2.common.component.management;

import nl.raldarel.bics2.common.component.IComponentResources;

/**
 * Supplies the resources to the components; activated after all components are initialized.
 */
public interface IComponentResourceSupplier extends IComponentResources, IActivatable {
}

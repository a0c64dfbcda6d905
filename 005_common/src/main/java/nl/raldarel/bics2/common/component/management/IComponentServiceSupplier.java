package nl.raldarel.bics2.common.component.management;

import nl.raldarel.bics2.common.component.IComponentServices;

/**
 * Supplies the services to the components; activated after all components are started.
 */
public interface IComponentServiceSupplier extends IComponentServices, IActivatable {
}

/*
 * Plugs the automatic update task into the component lifecycle. `initialize` does nothing. `start`
 * hands the injected `ApplicUpdateTask` to the component services under the `ARM_UPDATER` task id.
 * The component state is read and written through a `StateStore` created with this component's
 * name.
 */
package nl.raldarel.bics2.arm;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import nl.raldarel.bics2.arm.update.ApplicUpdateTask;
import nl.raldarel.bics2.common.EBics2Task;
import nl.raldarel.bics2.common.component.EComponentState;
import nl.raldarel.bics2.common.component.IComponentServices;
import nl.raldarel.bics2.common.component.management.IComponent;
import nl.raldarel.bics2.common.component.management.StateStore;

/**
 * ARM is the component that is responsible for automatic software updating.
 */
@Singleton
public final class ApplicationRevisionManager implements IComponent {

	@Inject
	private ApplicUpdateTask applicUpdateTask;
	/**
	 * `getName()` runs during field initialization, before any field injection has happened, so it
	 * cannot rely on injected fields such as `applicUpdateTask`.
	 */
	private final StateStore stateStore = new StateStore(getName());

	/*
	 * @see nl.raldarel.bics2.common.component.management.IComponent#initialize()
	 */
	@Override
	public void initialize() {
		// nothing to do
	}

	/*
	 * @see nl.raldarel.bics2.common.component.management.IComponent#start(nl.raldarel.bics2.common.component.IComponentServices)
	 */
	@Override
	public void start(final IComponentServices services) {
		// `start` must come after injection has filled `applicUpdateTask`; otherwise a null task
		// would be registered.
		services.createTask(EBics2Task.ARM_UPDATER.getId(), applicUpdateTask);
	}

	@Override
	public EComponentState getState() {
		return stateStore.getState();
	}

	@Override
	public void setState(final EComponentState state) {
		stateStore.setState(state);
	}
}

package nl.raldarel.bics2.common.component.management;

/**
 * Something that can be switched on and off by the {@link ComponentsManager}.
 */
public interface IActivatable {

    /** Switch on. */
    void activate();

    /** Switch off. */
    void deactivate();
}

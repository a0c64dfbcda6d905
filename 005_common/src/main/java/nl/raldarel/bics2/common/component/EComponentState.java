/*
 * Lifecycle stages of a component, listed from creation to destruction.
 */
package nl.raldarel.bics2.common.component;

/**
 * Lifecycle state of a component, in the order a component passes through them.
 */
public enum EComponentState {
    PREINIT,
    INITIALIZED,
    RUNNING,
    HALTED,
    DESTROYED
}

package nl.raldarel.bics2.common.web;

/**
 * Marker of the services that can be handed to REST services through {@link ContextProviders}.
 */
public interface IContextProvider {
}

package nl.raldarel.bics2.common.access.config.type;

/**
 * Marker of a local config group: kept by this installation, annotated with {@link GroupConfig}.
 */
public interface ILocalConfig extends IConfig {
}

package nl.raldarel.bics2.common.access.config.type;

/**
 * Marker of a config part. Its fields are stored as config items; a field of this type is stored as nested items.
 */
public interface IConfig {
}

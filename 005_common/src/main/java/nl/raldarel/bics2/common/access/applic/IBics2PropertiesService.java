package nl.raldarel.bics2.common.access.applic;

/**
 * Describes this installation to the update servers.
 */
public interface IBics2PropertiesService {

    /**
     * @return the installation properties as an URL query string
     */
    String getPropertiesAsQueryString();
}

package nl.raldarel.bics2.applic.export;

import nl.raldarel.bics2.common.entity.file.ContainerNumbers;

/**
 * The container numbers (per type) matrix.
 *
 */
public final class ExportContainerMatrix {

    /**
     * The full containers.
     */
    private final ContainerNumbers fullContainers;

    /**
     * The empty containers.
     */
    private final ContainerNumbers emptyContainers;

    /**
     * The containers as no volume.
     */
    private final ContainerNumbers noVolumeContainers;

    /**
     * Create a new instance.
     * 
     * @param fc
     *            the full containers
     * @param ec
     *            the empty containers
     * @param nv
     *            the containers as no volume
     */
    public ExportContainerMatrix(final ContainerNumbers fc, final ContainerNumbers ec, final ContainerNumbers nv) {
        // The arguments are not checked here. A null ContainerNumbers only fails with
        // NullPointerException when one of its getters is called.
        fullContainers = fc;
        emptyContainers = ec;
        noVolumeContainers = nv;
    }

    /**
     * Get the full 20'.
     *
     * @return the full 20'
     */
    public Integer getNb20Full() {
        // Each getter reads the same bucket (getNb2029 for 20', getNb3039 for 30', getNb40EM for
        // 40') from one of the three sets and passes the value through unchanged.
        return fullContainers.getNb2029();
    }

    /**
     * Get the full 30'.
     *
     * @return the full 30'
     */
    public Integer getNb30Full() {
        return fullContainers.getNb3039();
    }

    /**
     * Get the full 40'.
     *
     * @return the full 40'
     */
    public Integer getNb40Full() {
        return fullContainers.getNb40EM();
    }

    /**
     * Get the empty 20'.
     *
     * @return the empty 20'
     */
    public Integer getNb20Empty() {
        return emptyContainers.getNb2029();
    }

    /**
     * Get the empty 30'.
     *
     * @return the empty 30'
     */
    public Integer getNb30Empty() {
        return emptyContainers.getNb3039();
    }

    /**
     * Get the empty 40'.
     *
     * @return the empty 40'
     */
    public Integer getNb40Empty() {
        return emptyContainers.getNb40EM();
    }

    /**
     * Get the no volume 20'.
     *
     * @return the no volume 20'
     */
    public Integer getNb20NoVolume() {
        return noVolumeContainers.getNb2029();
    }

    /**
     * Get the no volume 30'.
     *
     * @return the no volume 30'
     */
    public Integer getNb30NoVolume() {
        return noVolumeContainers.getNb3039();
    }

    /**
     * Get the no volume 40'.
     *
     * @return the no volume 40'
     */
    public Integer getNb40NoVolume() {
        return noVolumeContainers.getNb40EM();
    }
}

package nl.raldarel.bics2.applic.spa.file;

import java.util.List;

import nl.raldarel.bics2.api.model.ContainerInfo;
import nl.raldarel.bics2.api.model.DerivedContainerMatrix;

/**
 * Turns a list of containers into a DerivedContainerMatrix with separate full and empty values for
 * three groups.
 */
public interface ISpaContainerMatrixDeriver {
    
    /**
     * Derive container matrix for a list of containers.
     * @param containers the containers to derive the matrix for
     * @return the result
     */
    DerivedContainerMatrix deriveContainerMatrix(final List<ContainerInfo> containers);
    
}

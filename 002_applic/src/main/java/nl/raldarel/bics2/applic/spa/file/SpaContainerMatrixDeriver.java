package nl.raldarel.bics2.applic.spa.file;

import com.google.common.base.Strings;

import java.util.List;

import nl.raldarel.bics2.api.model.ContainerInfo;
import nl.raldarel.bics2.api.model.DerivedContainerMatrix;
import nl.raldarel.bics2.applic.config.EmptyContainersConfig;
import nl.raldarel.bics2.applic.containermatrix.ContainerMatrixCalculator;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.entity.refdata.ContainerType;

public final class SpaContainerMatrixDeriver implements ISpaContainerMatrixDeriver {
    
    /** Service for global configuration data. */
    private final IConfigQueryService configService;
    
    /** Provides reference data. */
    private final IReferenceQueryService referenceQueryService;
    
    /**
     * Instantiate a new deriver for collecting container data.
     * @param configService the config to use for calculations
     * @param referenceQueryService provides reference data
     */
    public SpaContainerMatrixDeriver(final IConfigQueryService configService, final IReferenceQueryService referenceQueryService) {
        this.configService = configService;
        this.referenceQueryService = referenceQueryService;
    }
    
    /**
     * Derive container matrix for a list of containers.
     * @param containers the containers to derive the matrix for
     * @return the result
     */
    @Override
    public DerivedContainerMatrix deriveContainerMatrix(final List<ContainerInfo> containers) {
        // The config is read on every call, so a change to the empty-container config applies to
        // the next derivation.
        EmptyContainersConfig emptyContainersConfig = configService.getGlobalConfig(EmptyContainersConfig.class);
        ContainerMatrixCalculator calculator = new ContainerMatrixCalculator(emptyContainersConfig);
        // An empty list still yields a matrix, filled with what a fresh calculator reports.
        for (ContainerInfo info : containers) {
            addContainer(calculator, info);
        }
        DerivedContainerMatrix matrix = new DerivedContainerMatrix();
        matrix.setFull2029(calculator.getFull2029());
        matrix.setFull3039(calculator.getFull3039());
        matrix.setFull40em(calculator.getFull40em());
        matrix.setEmpty2029(calculator.getEmpty2029());
        matrix.setEmpty3039(calculator.getEmpty3039());
        matrix.setEmpty40em(calculator.getEmpty40em());
        return matrix;
    }
    
    /** Adds the container to the calculator when its ID, type and weight are given. */
    private void addContainer(final ContainerMatrixCalculator calculator, final ContainerInfo info) {
        String containerType = info.getContainerTypeId();
        String containerId = info.getContainerId();
        // An entry lacking a container ID, type or weight is skipped silently rather than rejected.
        if (!Strings.isNullOrEmpty(containerId) && !Strings.isNullOrEmpty(containerType)
                && info.getWeightTn() != null) {
            ContainerType type = referenceQueryService.findContainerTypeById(containerType);
            // The weight is unboxed here; it is known to be present at this point.
            calculator.addContainer(containerId, type, info.getGoodId(), info.getWeightTn().doubleValue());
        }
    }

}

package nl.raldarel.bics2.applic.io;

import com.google.common.base.Strings;

import java.util.Collection;

import nl.raldarel.bics2.applic.config.EmptyContainersConfig;
import nl.raldarel.bics2.applic.containermatrix.ContainerMatrixCalculator;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;
import nl.raldarel.bics2.common.entity.file.Container;
import nl.raldarel.bics2.common.entity.file.ContainerNumbers;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.refdata.ContainerType;

/**
 * Derives the container matrix from data imported into the system.
 * The container matrix is defined by the individual good items and their
 * associated containers.
 */
public final class ImportContainerMatrixDeriver {

    private final ContainerMatrixCalculator calculator;

    /**
     * Creates a new instance of the container matrix deriver.
     * @param configService The configuration service to use to get the
     * empty containers configuration.
     */
    public ImportContainerMatrixDeriver(IConfigQueryService configService) {
        // The empty containers config is read once here; later changes do not affect this
        // instance.
        calculator = new ContainerMatrixCalculator(configService.getGlobalConfig(EmptyContainersConfig.class));
    }

    /**
     * Adds all the containers from the consignments collection provided to the
     * calculator to derive the container matrix. Good items without a
     * container are skipped.
     * @param consignments The consignments that should be added to the derived
     * container matrix.
     */
    public void addConsignments(Collection<CPConsignment> consignments) {
        for (CPConsignment consignment : consignments) {
            for (GoodItem goodItem : consignment.getGoodItems()) {
                Container container = goodItem.getContainer();
                // Good items without a container add nothing to the matrix.
                if (container != null) {
                    addContainer(container, goodItem);
                }
            }
        }
    }

    /**
     * Adds the container of the good item to the calculator to derive the
     * container matrix.
     * @param container The container that needs to be added. It will be added
     * using the containers id and type.
     * @param goodItem The item that has the container assigned. This is needed
     * to add the proper weight and hs-code.
     */
    private void addContainer(Container container, GoodItem goodItem) {
        String containerId = container.getNumber();
        ContainerType containerType = container.getType();
        // The calculator expects weights in tons, not kilograms
        double grossWeightTn = goodItem.getGrossWeightKg() / 1000.0;
        // Containers without a number or a type are skipped silently.
        if (!Strings.isNullOrEmpty(containerId) && containerType != null) {
            // getGood() must not be null for any item that has a numbered, typed container.
            calculator.addContainer(containerId, containerType, goodItem.getGood().getHsCode(), grossWeightTn);
        }
    }

    /**
     * Gets all empty container numbers.
     * @return The container numbers of empty containers.
     */
    public ContainerNumbers getEmptyContainerNumbers() {
        // The argument order must match the ContainerNumbers constructor: 2029, 3039, then 40em.
        // No-volume numbers are not derived here.
        return new ContainerNumbers(calculator.getEmpty2029(), calculator.getEmpty3039(), calculator.getEmpty40em());
    }

    /**
     * Gets all full container numbers.
     * @return The container numbers of full containers.
     */
    public ContainerNumbers getFullContainerNumbers() {
        return new ContainerNumbers(calculator.getFull2029(), calculator.getFull3039(), calculator.getFull40em());
    }

}

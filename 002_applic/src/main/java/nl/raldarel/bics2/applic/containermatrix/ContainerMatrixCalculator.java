package nl.raldarel.bics2.applic.containermatrix;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.HashSet;
import java.util.Set;

import nl.raldarel.bics2.applic.config.EmptyContainersConfig;
import nl.raldarel.bics2.common.entity.refdata.ContainerType;

/**
 * Container matrix calculator.
 */
public final class ContainerMatrixCalculator {
  /**
   * Lengths in cm, compared with getLengthCm. Below 913 is 20-29, 913 to 1218 is 30-39, and 1219
   * and up is 40+.
   */
  private static final int CT_30_FEET = 913;
  private static final int CT_40_FEET = 1219;

  /** The container sizes. */
  public enum EContainerSize {
    RANGE_20_29,
    RANGE_30_39,
    RANGE_40_EM;
  }

  /**
   * HashMultimap keeps one copy of each number per size; the add methods also prevent the same
   * number appearing under two sizes.
   */
  private final Multimap<EContainerSize, String> fullContainers = HashMultimap.create();
  private final Multimap<EContainerSize, String> emptyContainers = HashMultimap.create();
  private final EmptyContainersConfig emptyContainersConfig;

  /**
   * Constructor.
   *
   * @param emptyContainersConfig
   */
  public ContainerMatrixCalculator(final EmptyContainersConfig emptyContainersConfig) {
    this.emptyContainersConfig = emptyContainersConfig;
  }

  private void addFullContainer(final String containerNumber, final EContainerSize size) {
    // A container number is counted once across all sizes, and the first size recorded wins. The
    // check scans every stored value.
    if (this.fullContainers.values().contains(containerNumber)) {
      return;
    }
    this.fullContainers.put(size, containerNumber);
  }

  private void addEmptyContainer(final String containerNumber, final EContainerSize size) {
    if (this.emptyContainers.values().contains(containerNumber)) {
      return;
    }
    this.emptyContainers.put(size, containerNumber);
  }

  /**
   * Add a container to the matrix.
   *
   * @param containerId
   * @param containerType
   * @param goodHsCode
   * @param grossWeightTn
   */
  public void addContainer(final String containerId, final ContainerType containerType, final String goodHsCode,
      final double grossWeightTn) {
    // Normalised so "abcu1 " and "ABCU1" count as the same container. A null id throws.
    final String containerNumber = containerId.toUpperCase().trim();
    final EContainerSize containerSize = getSize(containerType);
    // Full only when the HS code is not configured as empty and the weight is positive. Zero or
    // negative weight always counts as empty.
    if (!this.emptyContainersConfig.contains(goodHsCode) && grossWeightTn > 0) {
      addFullContainer(containerNumber, containerSize);
    } else {
      addEmptyContainer(containerNumber, containerSize);
    }
  }

  private static EContainerSize getSize(final ContainerType type) {
    if (type.getLengthCm() < CT_30_FEET) {
      return EContainerSize.RANGE_20_29;
    } else if (type.getLengthCm() < CT_40_FEET) {
      return EContainerSize.RANGE_30_39;
    } else {
      return EContainerSize.RANGE_40_EM;
    }
  }

  /**
   * Get number of full 20-29 foot containers.
   *
   * @return number of full 20-29 foot containers
   */
  public int getFull2029() {
    return getFull(EContainerSize.RANGE_20_29);
  }

  /**
   * Get number of full 30-39 foot containers.
   *
   * @return number of full 30-39 foot containers
   */
  public int getFull3039() {
    return getFull(EContainerSize.RANGE_30_39);
  }

  /**
   * Get number of full 40+ foot containers.
   *
   * @return number of full 40+ foot containers
   */
  public int getFull40em() {
    return getFull(EContainerSize.RANGE_40_EM);
  }

  /**
   * Get number of empty 20-29 foot containers.
   *
   * @return number of empty 20-29 foot containers
   */
  public int getEmpty2029() {
    return getEmpty(EContainerSize.RANGE_20_29);
  }

  /**
   * Get number of empty 30-39 foot containers.
   *
   * @return number of empty 30-39 foot containers
   */
  public int getEmpty3039() {
    return getEmpty(EContainerSize.RANGE_30_39);
  }

  /**
   * Get number of empty 40+ foot containers.
   *
   * @return number of empty 40+ foot containers
   */
  public int getEmpty40em() {
    return getEmpty(EContainerSize.RANGE_40_EM);
  }

  private int getFull(final EContainerSize containerSize) {
    // An absent size yields an empty collection, so the count is 0.
    return this.fullContainers.get(containerSize).size();
  }

  private int getEmpty(final EContainerSize containerSize) {
    // Copied so the removal below leaves the multimap untouched. A number recorded as both empty
    // and full in this size counts only as full.
    final Set<String> containers = new HashSet<>(this.emptyContainers.get(containerSize));
    containers.removeAll(this.fullContainers.get(containerSize));
    return containers.size();
  }
}

package nl.raldarel.bics2.applic.convoy;

import java.util.Collection;

import nl.raldarel.bics2.common.convoy.ConvoyDimensions;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Context provider for convoy attributes.
 */
public interface IConvoyAttributeResolver extends IContextProvider {
  /**
   * Determine the possible convoy types for the given vessel types.
   *
   * @param nameGivingVesselTypeId
   *          vessel type id of the name giving vessel
   * @param otherVesselTypes
   *          vessel type ids of other vessels in the convoy
   * @return the collection of possible convoy types
   */
  Collection<VesselType> getConvoyTypes(final String nameGivingVesselTypeId, final Collection<String> otherVesselTypes);

  /**
   * Calculate convoy dimensions.
   *
   * @param convoyTypeCode
   *          the code of the convoy type
   * @param nameGivingVesselDimensions
   *          dimensions of the name giving vessel
   * @param otherVesselDimensions
   *          dimensions of other vessels in the convoy
   * @param isLongFormation
   *          when long formation is chosen
   * @return convoy dimensions
   */
  ConvoyDimensions getConvoyDimensions(final String convoyTypeCode, final ConvoyDimensions nameGivingVesselDimensions,
      final Collection<ConvoyDimensions> otherVesselDimensions, final boolean isLongFormation);

  /**
   * Can the given convoy type be formed in long formation?
   *
   * @param convoyTypeCode
   *          the code of the convoy type
   * @return true if yes
   */
  boolean isLongFormationPossible(String convoyTypeCode);

}

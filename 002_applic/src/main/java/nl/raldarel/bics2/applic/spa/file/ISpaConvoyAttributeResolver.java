package nl.raldarel.bics2.applic.spa.file;

import java.util.Map;

import nl.raldarel.bics2.api.model.ConvoyDimensionsRequest;
import nl.raldarel.bics2.api.model.ConvoyDimensionsResponse;
import nl.raldarel.bics2.api.model.ConvoyTypeList;
import nl.raldarel.bics2.api.model.ConvoyTypeRequest;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.HullDimensionRestrictions;
import nl.raldarel.bics2.api.model.HullDimensions;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.convoy.ConvoyDimensions;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Resolves convoy attributes for the SPA: convoy types for a hull type, dimensions for a hull and
 * convoy type, and possible hull dimensions. calculateConvoyTypes throws ValidationException for a
 * hull type that cannot be grouped; the overload taking a map uses the dimensions cache the caller
 * supplies.
 */
public interface ISpaConvoyAttributeResolver extends IContextProvider {
    
    /**
     * Calculates the dimensions based on the actual hull and convoy type.
     * @param convoyDimensionsRequest used for the calculation.
     * @return the calculate convoy dimension.
     */
    ConvoyDimensionsResponse calculateConvoyDimensions(ConvoyDimensionsRequest convoyDimensionsRequest);
    /**
     * Calculates Convoy Type, this calculation is based on the given hullType.
     * 
     * @param language language used for the type names.
     * @param request containing the hullType
     * @return the result
     * @throws ValidationException when the hullType is not groupable
     */
    ConvoyTypeList calculateConvoyTypes(ELanguage language, ConvoyTypeRequest request) throws ValidationException;
    
    /**
     * Calculates the potential dimensions for an hullType.
     * 
     * @param request containing the hullType and optional analyze data
     * @return the result
     */
    HullDimensionRestrictions calculateHullDimensionRestrictions(HullDimensions request);

    /**
     * Calculates the dimensions for given hull type and convoy type, using the given cache of dimensions.
     */
    ConvoyDimensionsResponse calculateConvoyDimensions(String hullType, String typeId, 
            Map<String, ConvoyDimensions> convoyDimensionsCache);
    
}

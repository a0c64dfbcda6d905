/*
 * Declares the operations for reading, saving and deleting a user's locally held hulls and
 * addresses, for saving a demo address, for getting the sender address, and for getting a vessel
 * built from a hull. Read methods take an ELanguage for the API objects they return, and the save
 * methods report failures as SpaValidationException.
 */
package nl.raldarel.bics2.applic.spa.personal;

import java.util.List;

import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.applic.spa.SpaValidationException;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * For users to maintain (personal) reference data, usually persisted to
 * local database.
 */
public interface ISpaPersonalController extends IContextProvider {

    void saveHull(nl.raldarel.bics2.api.model.Hull spaHull) throws SpaValidationException;

    nl.raldarel.bics2.api.model.Hull getHull(String hullKey, ELanguage language);

    void deleteHull(String hullKey);

    void saveAddress(nl.raldarel.bics2.api.model.Address spaAddress) throws SpaValidationException;

    void saveDemoAddress() throws SpaValidationException;

    void deleteAddress(String addressKey);

    List<nl.raldarel.bics2.api.model.Address> getAddresses(ELanguage language);

    nl.raldarel.bics2.api.model.Vessel getVesselByHullId(String hullId, ELanguage language);

    List<nl.raldarel.bics2.api.model.Hull> getHulls(ELanguage language);

	nl.raldarel.bics2.api.model.Address getSenderAddress(ELanguage language);

}

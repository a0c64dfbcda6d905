/*
 * Checks the user's maintenance role, converts between API objects and personal entities, and
 * delegates storage to the personal data and query services. Every write first asserts
 * AR_MAINTAIN_LOCAL_REFERENCE_DATA; the read methods do not. Saving an existing record first
 * compares the stored primary key with the incoming id, then converts and saves. Each caught
 * ValidationException is rewrapped as SpaValidationException with its error code, and getHull and
 * getVesselByHullId fail with HULL_NOT_FOUND when no hull matches.
 */
package nl.raldarel.bics2.applic.spa.personal;

import java.util.List;
import java.util.stream.Collectors;

import nl.raldarel.bics2.api.model.DimensionsOverride;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.applic.spa.SpaValidationException;
import nl.raldarel.bics2.applic.spa.authorization.ISpaAuthorizationController;
import nl.raldarel.bics2.applic.spa.file.common.IdObjectUtil;
import nl.raldarel.bics2.applic.spa.util.SpaParser;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.reference.IPersonalDataService;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.Hull;

public final class SpaPersonalController implements ISpaPersonalController {

	private final IPersonalQueryService personalQueryService;
	private final IPersonalDataService personalDataService;
	private final ISpaAuthorizationController authorizationController;
	private final ConvertSpaToPersonal convertSpaToPersonal;
	private final ConvertPersonalToSpa convertPersonalToSpa;

	public SpaPersonalController(
			IPersonalDataService personalDataService,
			IPersonalQueryService personalQueryService,
			ISpaAuthorizationController authorizationController,
			IDomainEntityResolver domainEntityResolver) {
		this.personalQueryService = personalQueryService;
		this.personalDataService = personalDataService;
		this.authorizationController = authorizationController;
		// Both converters are built on the same resolver, so reference lookups in either direction
		// resolve alike.
		this.convertSpaToPersonal = new ConvertSpaToPersonal(domainEntityResolver);
		this.convertPersonalToSpa = new ConvertPersonalToSpa(domainEntityResolver);
	}

	@Override
	public void saveHull(nl.raldarel.bics2.api.model.Hull spaHull) throws SpaValidationException {
		authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_LOCAL_REFERENCE_DATA);
		try {
			// A null domain key means a new hull and skips the check. Otherwise the stored hull
			// must exist and its primary key must equal the submitted id; for example, stored key
			// 7 with submitted id 8 fails with CONCURRENT_UPDATE_DETECTED.
			if (spaHull.getDomainKey() != null) {
				Hull currentHull = personalQueryService.findHullByDomainKey(spaHull.getDomainKey());
				if (currentHull == null || currentHull.getPrimaryKey() != spaHull.getId().intValue()) {
					throw new ValidationException(EAMError.CONCURRENT_UPDATE_DETECTED);
				}
			}
			// Conversion runs only after the check passes, and its reference-lookup and hull-id
			// errors land in the same catch below.
			Hull hull = convertSpaToPersonal.fromSpaHull(spaHull);
			personalDataService.saveHull(hull);
		} catch (ValidationException e) {
			// Keeps the original error code and cause for the client.
			throw new SpaValidationException("Cannot save hull", e.getError(), e);
		}
	}

	@Override
	public nl.raldarel.bics2.api.model.Hull getHull(String hullKey, ELanguage language) {
		// An unknown key throws HULL_NOT_FOUND before any conversion is attempted.
		return ConvertPersonalToSpa.fromHull(checkHullFound(personalQueryService.findHullByDomainKey(hullKey)), language);
	}

	@Override
	public void deleteHull(String hullKey) {
		authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_LOCAL_REFERENCE_DATA);
		final Hull hull = personalQueryService.findHullByDomainKey(hullKey);
		personalDataService.deleteHull(hull);
	}

	@Override
	public void saveAddress(nl.raldarel.bics2.api.model.Address spaAddress) throws SpaValidationException {
		authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_LOCAL_REFERENCE_DATA);
		try {
			if (spaAddress.getDomainKey() != null) {
				Address currentAddress = personalQueryService.findAddressByDomainKey(spaAddress.getDomainKey());
				// Same stale-id check as in saveHull, applied to addresses.
				if (currentAddress == null || currentAddress.getPrimaryKey() != spaAddress.getId().intValue()) {
					throw new ValidationException(EAMError.CONCURRENT_UPDATE_DETECTED);
				}
			}
			Address address = convertSpaToPersonal.fromSpaAddress(spaAddress);
			personalDataService.saveAddress(address);
		} catch (ValidationException e) {
			throw new SpaValidationException("Cannot save address", e.getError(), e);
		}
	}

	@Override
	public void saveDemoAddress() throws SpaValidationException {
		authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_LOCAL_REFERENCE_DATA);
		// The demo address carries no domain key, so no stale-id check precedes the save.
		Address address = convertSpaToPersonal.createDemoAddress();
		try {
			personalDataService.saveAddress(address);
		} catch (ValidationException e) {
			throw new SpaValidationException("Cannot save address", e.getError(), e);
		}
	}

	@Override
	public List<nl.raldarel.bics2.api.model.Hull> getHulls(ELanguage language) {
		// Converts every stored hull; an empty store gives an empty list.
		return personalQueryService.getAllHulls().stream().map(h -> ConvertPersonalToSpa.fromHull(h, language))
				.collect(Collectors.toList());
	}

	@Override
	public List<nl.raldarel.bics2.api.model.Address> getAddresses(ELanguage language) {
		return personalQueryService.getAllAddresses().stream().map((a) -> convertPersonalToSpa.fromAddress(a, language))
				.collect(Collectors.toList());
	}

	@Override
	public void deleteAddress(String addressKey) throws SpaValidationException {
		// Only ValidationException from the lookup or delete is rewrapped here. The method may add
		// this throws clause although the interface declares none, because SpaValidationException
		// is unchecked, as checkHullFound shows.
		try {
			authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_LOCAL_REFERENCE_DATA);
			Address address = personalQueryService.findAddressByDomainKey(addressKey);
			personalDataService.deleteAddress(address);
		} catch (ValidationException e) {
			throw new SpaValidationException("Cannot delete address", e.getError(), e);
		}
	}

	@Override
	public nl.raldarel.bics2.api.model.Address getSenderAddress(ELanguage language) {
		return convertPersonalToSpa.fromAddress(personalQueryService.getSenderAddress(), language);
	}

	@Override
	public nl.raldarel.bics2.api.model.Vessel getVesselByHullId(String hullId, ELanguage language) {
		final Hull hull = checkHullFound(personalQueryService.findHullByDomainKey(hullId));
		// Stored centimetre dimensions are turned back into metres with SpaParser.cmToM and sent
		// as an override alongside the hull's id object.
		DimensionsOverride override = new DimensionsOverride()
				.lengthM(SpaParser.cmToM(hull.getLengthCm()))
				.widthM(SpaParser.cmToM(hull.getWidthCm()))
				.draughtM(SpaParser.cmToM(hull.getMaxDraughtCm()))
				.heightM(SpaParser.cmToM(hull.getHeightCm()));
		return new nl.raldarel.bics2.api.model.Vessel().hull(IdObjectUtil.createIdObject(hull, language))
				.override(override);
	}

	/**
	 * Throws the unchecked SpaValidationException with HULL_NOT_FOUND for a null lookup result;
	 * otherwise returns the hull unchanged.
	 */
	private static Hull checkHullFound(Hull hull) {
		if (hull == null) {
			throw new SpaValidationException("Cannot get hull", EAMError.HULL_NOT_FOUND);
		}
		return hull;
	}

}

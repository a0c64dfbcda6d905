/*
 * Converts address and hull objects from the SPA API model into the personal-data entities the
 * application stores, and builds a fixed demo address. Each public method creates a new entity
 * stamped with the current time. Plain fields are copied directly and enums are mapped by constant
 * name. Referenced countries, locations, vessel types and owner addresses are resolved through one
 * SpaToReferenceConverter built from the given domain entity resolver. Failed lookups or an
 * invalid hull identification reach the caller as ValidationException.
 */
package nl.raldarel.bics2.applic.spa.personal;

import java.time.OffsetDateTime;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import nl.raldarel.bics2.api.model.EAddressFunction;
import nl.raldarel.bics2.api.model.EPropulsionSystem;
import nl.raldarel.bics2.api.model.IdObject;
import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.applic.spa.referencedata.SpaToReferenceConverter;
import nl.raldarel.bics2.applic.spa.util.SpaParser;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.EAddressPurpose;
import nl.raldarel.bics2.common.entity.personal.EHullCode;
import nl.raldarel.bics2.common.entity.personal.EHullTransportSelection;
import nl.raldarel.bics2.common.entity.personal.ETransportMode;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.HullUid;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.VesselType;

public final class ConvertSpaToPersonal {

	private final SpaToReferenceConverter spaToReferenceConverter;

	public ConvertSpaToPersonal(IDomainEntityResolver domainEntityResolver) {
		spaToReferenceConverter = new SpaToReferenceConverter(domainEntityResolver);
	}

	public Address fromSpaAddress(nl.raldarel.bics2.api.model.Address spaAddress) throws ValidationException {

		// Starts from a fresh entity rather than a loaded one; of the stored identifiers, only the
		// domain key copied next is carried over from the API object.
		Address address = new Address(false, OffsetDateTime.now());
		address.setDomainKey(spaAddress.getDomainKey());
		address.setCity(spaAddress.getCity());
		address.setCountry(getCountry(spaAddress.getCountry()));
		// Country of birth is stored as its UN country code string, while country and nationality
		// keep the resolved Country entity; when the lookup yields null the field is left unset.
		Country birthCountry = getCountry(spaAddress.getCountryOfBirth());
		if (birthCountry != null) {
			address.setCountryOfBirth(birthCountry.getUNCountryCode());
		}
		// Purposes and functions are mapped by constant name, so an API constant with no
		// same-named entity constant makes valueOf throw IllegalArgumentException.
		address.setPurposes(toPurposes(spaAddress.getPurposes()));
		address.setDateOfBirth(SpaParser.fromLocalDateString(spaAddress.getDateOfBirth()));
		address.setEdiMailbox(spaAddress.getEdiMailbox());
		address.setEmailAddress(spaAddress.getEmailAddress());
		address.setFamilyName(spaAddress.getFamilyName());
		address.setGender(spaAddress.getGender());
		address.setGivenName(spaAddress.getGivenName());
		address.setIdentification(spaAddress.getIdentification());
		address.setIdentityCard(spaAddress.getIdentityCard());
		address.setVatNumber(spaAddress.getVatNumber());
		address.setNationality(getCountry(spaAddress.getNationality()));
		address.setOrganization(spaAddress.getOrganization());
		address.setPassport(spaAddress.getPassport());
		address.setPlaceOfBirth(spaAddress.getPlaceOfBirth());
		address.setRank(spaAddress.getRank());
		address.setSeamansBook(spaAddress.getSeamansBook());
		address.setStreet(spaAddress.getStreet());
		address.setTelefax(spaAddress.getTelefax());
		address.setTelephone(spaAddress.getPhone());
		address.setZipCode(spaAddress.getZipCode());
		address.setFunctions(toAddressFunctions(spaAddress.getSelectedFunctions()));
		return address;
	}

	/**
	 * Fills only the mailbox, e-mail, identification, organization and a single HOME_ACCOUNT
	 * purpose, held in an immutable singleton set; every other field keeps its default.
	 */
	public Address createDemoAddress() {
		Address address = new Address(false, OffsetDateTime.now());
		address.setEdiMailbox("demo@demo.example");
		address.setEmailAddress("demo@demo.example");
		address.setIdentification("900099999");
		address.setOrganization("demo");
		address.setPurposes(Collections.singleton(EAddressPurpose.HOME_ACCOUNT));
		return address;
	}

	public Hull fromSpaHull(nl.raldarel.bics2.api.model.Hull spaHull) throws ValidationException {
		Hull hull = new Hull(false, OffsetDateTime.now());
		hull.setDomainKey(spaHull.getDomainKey());
		hull.setCallSign(spaHull.getCallSign());
		// Weights and lengths pass through SpaParser helpers so the entity receives them in the
		// units its setter names carry.
		hull.setCargoCapacityKg(SpaParser.tonnesToKg(spaHull.getCargoCapacityTn()));
		hull.setName(spaHull.getName());
		// Can throw ValidationException for an unusable identification or code list; see
		// getHullUid.
		hull.setHullUid(getHullUid(spaHull));
		hull.setDateOfRegistration(SpaParser.fromLocalDateString(spaHull.getDateOfRegistration()));
		hull.setDeadWeightKg(SpaParser.tonnesToKg(spaHull.getDeadWeightTn()));
		hull.setDoubleWalled(spaHull.getDoubleWalled());
		hull.setLengthBowToBridgeCm(SpaParser.mToCm(spaHull.getLengthBowToBridgeM()));
		hull.setMode(fromTransportMode(spaHull.getMode()));
		hull.setNationality(getCountry(spaHull.getNationality()));
		hull.setOwnerAddress(getAddress(spaHull.getOwnerAddress()));
		hull.setPlaceOfRegistration(getLocation(spaHull.getPlaceOfRegistration()));
		hull.setType(getVesselType(spaHull.getType()));
		hull.setHeightCm(SpaParser.mToCm(spaHull.getHeightM()));
		hull.setWidthCm(SpaParser.mToCm(spaHull.getWidthM()));
		hull.setMaxDraughtCm(SpaParser.mToCm(spaHull.getMaxDraughtM()));
		hull.setLengthCm(SpaParser.mToCm(spaHull.getLengthM()));
		hull.setTransportSelection(fromHullTransportSelection(spaHull.getTransportSelection()));
		hull.setMmsi(spaHull.getMmsi());
		hull.setPreviousName(spaHull.getPreviousName());
		hull.setPreviousNationality(getCountry(spaHull.getPreviousNationality()));
		hull.setPropulsionSystems(fromPropulsionSystems(spaHull.getPropulsionSystems()));
		hull.setTotalPower(spaHull.getTotalPower());
		return hull;
	}

	private EHullTransportSelection fromHullTransportSelection(
			nl.raldarel.bics2.api.model.EHullTransportSelection transportSelection) {
		if (transportSelection == null) {
			return null;
		}

		// A name missing from the entity enum makes valueOf throw IllegalArgumentException, which
		// is not turned into a ValidationException here.
		return EHullTransportSelection.valueOf(transportSelection.name());
	}

	private ETransportMode fromTransportMode(nl.raldarel.bics2.api.model.ETransportMode mode) {
		if (mode == null) {
			return null;
		}

		return ETransportMode.valueOf(mode.name());
	}

	/**
	 * Unlike the purpose and function mappers, null input yields null rather than an empty set;
	 * duplicate systems collapse in the resulting set.
	 */
	private Set<nl.raldarel.bics2.common.entity.personal.EPropulsionSystem> fromPropulsionSystems(
			Collection<EPropulsionSystem> propulsionSystems) {
		if (propulsionSystems == null) {
			return null;
		}

		return propulsionSystems.stream()
				.map(propulsionSystem -> nl.raldarel.bics2.common.entity.personal.EPropulsionSystem
						.valueOf(propulsionSystem.name()))
				.collect(Collectors.toSet());
	}

	/**
	 * An identification that HullUid reports as unknown yields an unknown id keyed on the hull
	 * name, and the code list is ignored. Otherwise the raw code list must resolve to an
	 * EHullCode, and newKnown must accept the identification.
	 */
	private static HullUid getHullUid(nl.raldarel.bics2.api.model.Hull spaHull) throws ValidationException {
		String identification = spaHull.getIdentification();
		if (HullUid.isUnknownIdNr(identification)) {
			return HullUid.newUnknown(spaHull.getName());
		}
		EHullCode hullCode = EHullCode.fromRawValue(spaHull.getCodeList());
		if (hullCode == null) {
			// Reports the raw code list value, so the caller sees which code was rejected.
			throw new ValidationException(EAMError.INVALID_HULL_ID, spaHull.getCodeList());
		}

		try {
			return HullUid.newKnown(hullCode, identification);
		} catch (IllegalArgumentException e) {
			throw new ValidationException(EAMError.INVALID_HULL_ID, identification);
		}
	}

	/**
	 * These delegates keep all reference resolution, and its ValidationException on failure,
	 * inside SpaToReferenceConverter.
	 */
	private Address getAddress(IdObject address) throws ValidationException {
		return spaToReferenceConverter.getAddress(address);
	}

	private Location getLocation(IdObject location) throws ValidationException {
		return spaToReferenceConverter.getLocation(location);
	}

	private VesselType getVesselType(IdObject vesselType) throws ValidationException {
		return spaToReferenceConverter.getVesselType(vesselType);
	}

	private Country getCountry(IdObject country) throws ValidationException {
		return spaToReferenceConverter.getCountry(country);
	}

	private static Set<nl.raldarel.bics2.common.entity.personal.EAddressFunction> toAddressFunctions(
			final List<EAddressFunction> spaFunctions) {

		// Null input gives an empty mutable set, so setFunctions never receives null from here; a
		// function listed twice becomes one entry.
		Set<nl.raldarel.bics2.common.entity.personal.EAddressFunction> functions = new HashSet<>();

		if (spaFunctions == null) {
			return functions;
		}

		for (EAddressFunction spaFunction : spaFunctions) {

			nl.raldarel.bics2.common.entity.personal.EAddressFunction function = nl.raldarel.bics2.common.entity.personal.EAddressFunction
					.valueOf(spaFunction.name());

			functions.add(function);
		}

		return functions;
	}

	private static Set<EAddressPurpose> toPurposes(final List<nl.raldarel.bics2.api.model.EAddressPurpose> spaPurposes) {

		// Same contract as toAddressFunctions: null gives an empty set, and a list naming the same
		// purpose twice yields a one-element set.
		Set<EAddressPurpose> purposes = new HashSet<>();

		if (spaPurposes == null) {
			return purposes;
		}

		for (nl.raldarel.bics2.api.model.EAddressPurpose spaPurpose : spaPurposes) {

			EAddressPurpose purpose = EAddressPurpose.valueOf(spaPurpose.name());

			purposes.add(purpose);
		}

		return purposes;
	}
}

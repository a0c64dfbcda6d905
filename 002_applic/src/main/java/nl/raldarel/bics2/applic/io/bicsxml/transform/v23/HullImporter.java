/*
 * Turns each XML hull into a HullInfo, passes it to the personal data importer and keeps the
 * resulting Hull under its XML hull ID, so later parts of the same import can look it up through
 * getHull. Registration numbers, vessel types, countries, owner addresses and propulsion flags are
 * checked or resolved while the HullInfo is built, and any unknown reference stops the import with
 * a BicsXmlException. Each hull has to pass through importHull before getHull is asked for its ID.
 * At most one hull may be flagged as main hull, and it is kept apart for getMainHull.
 */
package nl.raldarel.bics2.applic.io.bicsxml.transform.v23;

import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.bics.xml.v23.BXHull;
import nl.bics.xml.v23.CountryType;
import nl.raldarel.bics2.applic.io.IImportQueryService;
import nl.raldarel.bics2.applic.io.PersonalDataImporter;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlException;
import nl.raldarel.bics2.applic.io.bicsxml.file.EBXErrorCode;
import nl.raldarel.bics2.applic.io.bicsxml.transform.BXHelper;
import nl.raldarel.bics2.applic.io.bicsxml.transform.BXImportHelper;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.personal.EHullCode;
import nl.raldarel.bics2.common.entity.personal.EPropulsionSystem;
import nl.raldarel.bics2.common.entity.personal.ETransportMode;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.HullInfo;
import nl.raldarel.bics2.common.entity.personal.HullUid;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.util.type.DateFormatConverter;

/**
 * De {@link HullImporter} importeert een {@link Hull} van de input {@link BXHull} naar een
 * {@link Hull}.
 */
class HullImporter {
	/**
	 * Registration type that marks a hull without a known registration; it is only accepted
	 * together with UNKNOWN_REGNR.
	 */
	private static final String UNKNOWN_REGNR_TYPE = "NOS";
	private static final String UNKNOWN_REGNR = "00000000";
	
	private final PersonalDataImporter personalDataHandler;
	private final IImportQueryService referenceQueryService;
	private final AddressImporter addressImporter;
	
	/**
	 * XML hull ID to imported Hull; if an ID is imported twice, the later hull replaces the
	 * earlier one.
	 */
	private final Map<BigInteger, Hull> hulls = new HashMap<>();
	/**
	 * Stays null until a hull flagged as main hull is imported, so getMainHull returns null for
	 * input without one.
	 */
	private Hull mainHull;
	
	HullImporter(PersonalDataImporter personalDataHandler, IImportQueryService referenceQueryService,
			AddressImporter addressImporter) {
		this.personalDataHandler = personalDataHandler;
		this.referenceQueryService = referenceQueryService;
		this.addressImporter = addressImporter;
	}
	
	void importHull(BXHull bxHull) throws BicsXmlException {
		try {
			Hull hull = personalDataHandler.importHull(createHullInfo(bxHull));
			if (bxHull.isMainHull()) {
				// The main-hull check runs after the hull has already been handed to the personal
				// data importer.
				BXImportHelper.checkCondition(mainHull == null, "multiple main hulls");
				mainHull = hull;
			}
			hulls.put(bxHull.getHullId(), hull);
		} catch (ValidationException e) {
			String message = String.format("Hull %s is invalid: %s", bxHull.getHullId(),
					e.getMessage());
			throw new BicsXmlException(EBXErrorCode.INVALID, message, e);
		}
	}

	Hull getHull(BigInteger hullId) throws BicsXmlException {
		// Fails through checkPresent when the ID was never passed to importHull.
		return BXImportHelper.checkPresent(hulls.get(hullId), "Unknown hull ID", hullId);
	}
	
	Hull getMainHull() {
		return mainHull;
	}

	private HullInfo createHullInfo(BXHull hull) throws BicsXmlException {
		// The HullUid comes first because HullInfo cannot be built without it, and its rules can
		// reject the hull before any lookup runs.
		HullUid hullUid = getValidHullUid(hull.getRegNrType(), hull.getRegNumber(), hull.getHullName());
		HullInfo hullInfo = new HullInfo(hullUid);
		hullInfo.setName(hull.getHullName());
		hullInfo.setMmsi(hull.getMMSI());
		hullInfo.setPreviousName(hull.getPreviousHullName());
		hullInfo.setMode(ETransportMode.fromRawValue(hull.getMode()));
		// A call sign longer than 7 characters is cut to its first 7 rather than rejected.
		hullInfo.setCallSign(BXHelper.truncate(hull.getCallSign(), 7));
		hullInfo.setType(getVesselType(hull.getHullType()));
		if (hull.getOwnerId() != null) {
			// The owner address ID must already be known to the address importer, so addresses
			// have to be imported before hulls.
			hullInfo.setOwnerAddress(addressImporter.getAddress(hull.getOwnerId(), 
					"unknown owner address ID"));
		}
		// Dead weight and gross tonnage are optional and are set only when present, converted with
		// longValue.
		if (hull.getDeadWeight() != null) {
			hullInfo.setDeadWeightKg(hull.getDeadWeight().longValue());	
		}
		if (hull.getGrossTonnage() != null) {
			hullInfo.setCargoCapacityKg(hull.getGrossTonnage().longValue());
		}
		hullInfo.setLengthCm(hull.getLength());
		hullInfo.setWidthCm(hull.getWidth());
		hullInfo.setMaxDraughtCm(hull.getMaxDraught());
		hullInfo.setHeightCm(hull.getHeight());
		hullInfo.setLengthBowToBridgeCm(hull.getLengthBowToBridge());
		// The double-walled flag is copied only when the XML sets it, so otherwise HullInfo keeps
		// its own default.
		if (hull.isDoubleWalled() != null) {
			hullInfo.setDoubleWalled(hull.isDoubleWalled());
		}
		hullInfo.setCountryOfRegistration(getCountry(hull.getNationality()));
		hullInfo.setPreviousCountryOfRegistration(getCountry(hull.getPreviousNationality()));
		hullInfo.setDateOfRegistration(DateFormatConverter.toJodaLocalDate(hull.getDateOfRegistration()));
		hullInfo.setTotalPower(hull.getTotalPower());
		hullInfo.addPropulsionSystems(toPropulsionSystems(hull.getAlternativePropulsionSystems()));
		// An LNG fuel type adds LNG propulsion even when the alternative propulsion flags leave it
		// unset.
		if ((hull.getFuelType() != null) && hull.getFuelType().equals("LNG")) {
			hullInfo.getPropulsionSystems().add(EPropulsionSystem.LNG);
		}
		return hullInfo;
	}

	private VesselType getVesselType(String hullType) throws BicsXmlException {
		if (hullType == null) {
			return null;
		}
		// Hull types are looked up by their UN Recommendation 28 code, and an unknown code fails
		// instead of returning null.
		VesselType vesselType = referenceQueryService.findVesselTypeByUNRec28(hullType);
		return BXImportHelper.checkPresent(vesselType, "unknown hulltype", hullType);
	}

	private Country getCountry(CountryType countryType) throws BicsXmlException {
		if (countryType == null) {
			return null;
		}
		// Used for both current and previous nationality, so an unknown previous nationality is
		// reported with the same message.
		Country country = referenceQueryService.findCountryByCode(countryType.getCountryCode());
		return BXImportHelper.checkPresent(country, "unknown hull nationality",
				countryType.getCountryCode());
	}
	
	private Set<EPropulsionSystem> toPropulsionSystems(BXHull.AlternativePropulsionSystems
			alternativePropulsionSystems) {
		// A missing element gives an empty immutable set, so nothing is added to the hull.
		if (alternativePropulsionSystems == null) {
			return Collections.emptySet();
		}
		Set<EPropulsionSystem> propulsionSystems = new HashSet<>();
		addIfTrue(propulsionSystems, alternativePropulsionSystems.isLNG(),
				EPropulsionSystem.LNG);
		addIfTrue(propulsionSystems, alternativePropulsionSystems.isCNG(),
				EPropulsionSystem.CNG);
		addIfTrue(propulsionSystems, alternativePropulsionSystems.isMET(),
				EPropulsionSystem.MET);
		addIfTrue(propulsionSystems, alternativePropulsionSystems.isCH2(),
				EPropulsionSystem.CH2);
		addIfTrue(propulsionSystems, alternativePropulsionSystems.isLH2(),
				EPropulsionSystem.LH2);
		addIfTrue(propulsionSystems, alternativePropulsionSystems.isBAT(),
				EPropulsionSystem.BAT);
		return propulsionSystems;
	}

	/**
	 * A flag that is null counts as false. For example, isLNG true and isBAT null yield only LNG.
	 */
	private void addIfTrue(Set<EPropulsionSystem> set, Boolean flag,
			EPropulsionSystem value) {
		if (Boolean.TRUE.equals(flag)) {
			set.add(value);
		}
	}

	/**
	 * Two rules are enforced. The unknown type needs the reserved number and gives an unknown
	 * HullUid keyed by hull name; every other type must not use the reserved number.
	 */
	private static HullUid getValidHullUid(String xmlRegNrType, String regNr, String hullName)
				throws BicsXmlException {
		if (UNKNOWN_REGNR_TYPE.equals(xmlRegNrType)) {
			BXImportHelper.checkCondition(UNKNOWN_REGNR.equals(regNr), 
					UNKNOWN_REGNR_TYPE + " is only allowed with " + UNKNOWN_REGNR);
			return HullUid.newUnknown(hullName);
		} 
		BXImportHelper.checkCondition(!UNKNOWN_REGNR.equals(regNr), UNKNOWN_REGNR 
				+ " is reserved for " + UNKNOWN_REGNR_TYPE);
		try {
			// An unrecognised registration type, or a number that HullUid rejects, throws
			// IllegalArgumentException, which is reported as an invalid ship id.
			return HullUid.newKnown(EHullCode.fromRawValue(xmlRegNrType), regNr);
		} catch (IllegalArgumentException e) {
			throw new BicsXmlException(EBXErrorCode.INVALID, "Invalid ship id", e);
		}
	}
}

/*
 * Converts personal domain entities, namely addresses and hulls, into SPA API model objects.
 * Scalar fields are copied, and reference entities become id objects localized to the requested
 * language. Domain enums are translated to API enums by matching constant names, so both enum sets
 * must keep identical names. Measurements change units on the way, kilograms to tonnes and
 * centimetres to metres, via SpaParser. Only address conversion uses the domain entity resolver;
 * hull conversion is static.
 */
package nl.raldarel.bics2.applic.spa.personal;

import static nl.raldarel.bics2.applic.spa.file.common.IdObjectUtil.createIdObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import nl.raldarel.bics2.api.model.Address;
import nl.raldarel.bics2.api.model.EHullTransportSelection;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.ETransportMode;
import nl.raldarel.bics2.api.model.Hull;
import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.applic.spa.util.SpaParser;
import nl.raldarel.bics2.common.entity.personal.EAddressFunction;
import nl.raldarel.bics2.common.entity.personal.EAddressPurpose;
import nl.raldarel.bics2.common.entity.personal.EPropulsionSystem;
import nl.raldarel.bics2.common.entity.refdata.Country;

public final class ConvertPersonalToSpa {

  private final IDomainEntityResolver domainEntityResolver;

  public ConvertPersonalToSpa(IDomainEntityResolver domainEntityResolver) {
    this.domainEntityResolver = domainEntityResolver;
  }

  public Address fromAddress(nl.raldarel.bics2.common.entity.personal.Address address, ELanguage language) {

    // A null address yields an empty Address object rather than null, so callers always receive an
    // instance.
    Address spaAddress = new Address();
    if (address == null) {
      return spaAddress;
    }
    spaAddress.setId(address.getPrimaryKey());
    spaAddress.setDomainKey(address.getDomainKey());
    spaAddress.setPurposes(fromAddressPurposes(address.getPurposes()));

    spaAddress.setCity(address.getCity());
    spaAddress.setCountry(createIdObject(address.getCountry(), language));

    // Country of birth is held as a domain key, so it is looked up through the resolver before
    // becoming an id object. The country and nationality fields, by contrast, are passed to
    // createIdObject directly.
    Country country = domainEntityResolver.findReferenceEntityByDomainKey(Country.class, address.getCountryOfBirth());
    spaAddress.setCountryOfBirth(createIdObject(country, language));
    spaAddress.setDateOfBirth(SpaParser.toLocalDateString(address.getDateOfBirth()));
    spaAddress.setEdiMailbox(address.getEdiMailbox());
    spaAddress.setEmailAddress(address.getEmailAddress());
    spaAddress.setFamilyName(address.getFamilyName());
    spaAddress.setGender(address.getGender());
    spaAddress.setGivenName(address.getGivenName());

    spaAddress.setIdentification(address.getIdentification());
    spaAddress.setIdentityCard(address.getIdentityCard());
    spaAddress.setVatNumber(address.getVatNumber());

    spaAddress.setNationality(createIdObject(address.getNationality(), language));

    spaAddress.setOrganization(address.getOrganization());

    spaAddress.setPassport(address.getPassport());

    spaAddress.setPlaceOfBirth(address.getPlaceOfBirth());
    spaAddress.setRank(address.getRank());
    spaAddress.setSeamansBook(address.getSeamansBook());

    spaAddress.setStreet(address.getStreet());
    spaAddress.setTelefax(address.getTelefax());
    spaAddress.setPhone(address.getTelephone());
    spaAddress.setZipCode(address.getZipCode());

    // Functions are read through asList and converted in that list's order.
    spaAddress.setSelectedFunctions(fromAddressFunctions(address.getFunctions().asList()));
    return spaAddress;
  }

  /**
   * Static and resolver-free, so it can be called without an instance. The hull must not be null,
   * since its getters are called straight away.
   */
  static Hull fromHull(nl.raldarel.bics2.common.entity.personal.Hull hull, ELanguage language) {
    Hull spaHull = new Hull();
    spaHull.setId(hull.getPrimaryKey());
    spaHull.setDomainKey(hull.getDomainKey());
    spaHull.setCallSign(hull.getCallSign());
    // Weights are stored in kilograms and shown in tonnes; the lengths below are stored in
    // centimetres and shown in metres.
    spaHull.setCargoCapacityTn(SpaParser.kgToTonnes(hull.getCargoCapacityKg()));
    // The code list is exposed as its raw value instead of being mapped to an API enum.
    spaHull.setCodeList(hull.getCodeList().getRawValue());
    spaHull.setDateOfRegistration(SpaParser.toLocalDateString(hull.getDateOfRegistration()));
    spaHull.setDeadWeightTn(SpaParser.kgToTonnes(hull.getDeadWeightKg()));
    spaHull.setDoubleWalled(hull.isDoubleWalled());
    spaHull.setIdentification(hull.getIdentification());
    spaHull.setLengthBowToBridgeM(SpaParser.cmToM(hull.getLengthBowToBridgeCm()));
    spaHull.setMode(fromMode(hull.getMode()));
    spaHull.setName(hull.getName());
    spaHull.setNationality(createIdObject(hull.getNationality(), language));
    spaHull.setOwnerAddress(createIdObject(hull.getOwnerAddress(), language));
    spaHull.setPlaceOfRegistration(createIdObject(hull.getPlaceOfRegistration(), language));
    spaHull.setType(createIdObject(hull.getType(), language));
    spaHull.setHeightM(SpaParser.cmToM(hull.getHeightCm()));
    spaHull.setWidthM(SpaParser.cmToM(hull.getWidthCm()));
    spaHull.setMaxDraughtM(SpaParser.cmToM(hull.getMaxDraughtCm()));
    spaHull.setLengthM(SpaParser.cmToM(hull.getLengthCm()));
    spaHull.setTransportSelection(fromHullTransportSelection(hull.getTransportSelection()));
    spaHull.setMmsi(hull.getMmsi());
    spaHull.setPreviousName(hull.getPreviousName());
    spaHull.setPreviousNationality(createIdObject(hull.getPreviousNationality(), language));
    spaHull.setPropulsionSystems(fromPropulsionSystems(hull.getPropulsionSystems()));
    spaHull.setTotalPower(hull.getTotalPower());
    return spaHull;
  }

  /**
   * Null stays null; otherwise the API constant is found by the domain constant's name through
   * fromValue.
   */
  private static ETransportMode fromMode(nl.raldarel.bics2.common.entity.personal.ETransportMode mode) {
    if (mode == null) {
      return null;
    } else {
      return ETransportMode.fromValue(mode.name());
    }
  }

  private static EHullTransportSelection fromHullTransportSelection(nl.raldarel.bics2.common.entity.personal.EHullTransportSelection selection) {
    if (selection == null) {
      return null;
    } else {
      return EHullTransportSelection.fromValue(selection.name());
    }
  }

  /**
   * A null or empty set gives null, not an empty list. This differs from the function and purpose
   * conversions, which always return a list.
   */
  private static List<nl.raldarel.bics2.api.model.EPropulsionSystem> fromPropulsionSystems(Set<EPropulsionSystem> propulsionSystems) {
    if (propulsionSystems == null || propulsionSystems.isEmpty()) {
      return null;
    } else {
      return propulsionSystems.stream()
          .map(propulsionSystem -> nl.raldarel.bics2.api.model.EPropulsionSystem.fromValue(propulsionSystem.name()))
          .toList();
    }
  }

  private static List<nl.raldarel.bics2.api.model.EAddressFunction> fromAddressFunctions(List<EAddressFunction> functions) {
    List<nl.raldarel.bics2.api.model.EAddressFunction> spaFunctions = new ArrayList<>();
    for (var function: functions) {
      // Enum valueOf throws IllegalArgumentException when the API enum has no constant with the
      // same name.
      spaFunctions.add(nl.raldarel.bics2.api.model.EAddressFunction.valueOf(function.name()));
    }
    return spaFunctions;
  }

  private static List<nl.raldarel.bics2.api.model.EAddressPurpose> fromAddressPurposes(Set<EAddressPurpose> purposes) {
    List<nl.raldarel.bics2.api.model.EAddressPurpose> spaPurposes = new ArrayList<>();
    // Purposes are iterated in the Set's own order, so the list order follows whatever the set
    // implementation gives; an empty set yields an empty list.
    for (var purpose: purposes) {
      spaPurposes.add(nl.raldarel.bics2.api.model.EAddressPurpose.valueOf(purpose.name()));
    }
    return spaPurposes;
  }
}

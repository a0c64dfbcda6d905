package nl.bics.xml.v23;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * Registry that JAXB reads when a context is built for this package: the two roots and the named
 * types. The nested classes are reached through their fields.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public BXMasterVoyage createBXMasterVoyage() {
        return new BXMasterVoyage();
    }

    public BXMasterVoyageImpResult createBXMasterVoyageImpResult() {
        return new BXMasterVoyageImpResult();
    }

    public BXHull createBXHull() {
        return new BXHull();
    }

    public BXAddress createBXAddress() {
        return new BXAddress();
    }

    public BXConsignment createBXConsignment() {
        return new BXConsignment();
    }

    public BXGood createBXGood() {
        return new BXGood();
    }

    public BXContainer createBXContainer() {
        return new BXContainer();
    }

    public BXPerson createBXPerson() {
        return new BXPerson();
    }

    public PersonListType createPersonListType() {
        return new PersonListType();
    }

    public MessageType createMessageType() {
        return new MessageType();
    }

    public LocationType createLocationType() {
        return new LocationType();
    }

    public CountryType createCountryType() {
        return new CountryType();
    }

    public RoutePointType createRoutePointType() {
        return new RoutePointType();
    }

    public LoadingLocationType createLoadingLocationType() {
        return new LoadingLocationType();
    }

    public DischargeLocationType createDischargeLocationType() {
        return new DischargeLocationType();
    }

    public ResultTextType createResultTextType() {
        return new ResultTextType();
    }
}

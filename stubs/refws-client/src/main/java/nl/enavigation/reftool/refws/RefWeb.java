// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

import jakarta.jws.WebMethod;
import jakarta.jws.WebParam;
import jakarta.jws.WebService;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.ws.Holder;
import jakarta.xml.ws.RequestWrapper;
import jakarta.xml.ws.ResponseWrapper;

import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Port of the reference-data web service (SOAP 1.1, document/literal wrapped). Each answer gives the number of
 * records and the records; a failure is a SOAP fault {@link Exception}.
 */
@WebService(name = "RefWeb", targetNamespace = RefWeb.NAMESPACE)
@XmlSeeAlso(ObjectFactory.class)
public interface RefWeb {

    String NAMESPACE = "http://refws.reftool.enavigation.nl/";

    /**
     * All records of one type. startIndex and maxCount page through them; null means all.
     */
    @WebMethod
    @RequestWrapper(localName = "getDataXML", targetNamespace = NAMESPACE)
    @ResponseWrapper(localName = "getDataXMLResponse", targetNamespace = NAMESPACE,
            className = "nl.enavigation.reftool.refws.GetDataXMLResponse")
    void getDataXML(@WebParam(name = "reftype") ReftypeType reftype,
            @WebParam(name = "startIndex") Long startIndex,
            @WebParam(name = "maxCount") Long maxCount,
            @WebParam(name = "recCount", mode = WebParam.Mode.OUT) Holder<Long> recCount,
            @WebParam(name = "refdataReturn", mode = WebParam.Mode.OUT) Holder<List<RefdataReturnType>> refdataReturn)
            throws Exception;

    /**
     * The records of one type with a lastupdate from startDate (inclusive) to endDate (exclusive).
     */
    @WebMethod
    @RequestWrapper(localName = "getMutations", targetNamespace = NAMESPACE)
    @ResponseWrapper(localName = "getMutationsResponse", targetNamespace = NAMESPACE,
            className = "nl.enavigation.reftool.refws.GetMutationsResponse")
    void getMutations(@WebParam(name = "reftype") ReftypeType reftype,
            @WebParam(name = "startDate") XMLGregorianCalendar startDate,
            @WebParam(name = "endDate") XMLGregorianCalendar endDate,
            @WebParam(name = "recCount", mode = WebParam.Mode.OUT) Holder<Long> recCount,
            @WebParam(name = "refdataReturn", mode = WebParam.Mode.OUT) Holder<List<RefdataReturnType>> refdataReturn)
            throws Exception;

    /**
     * One entry per type with records whose lastupdate lies from fromDate to toDate (both inclusive); none
     * means all types are up to date.
     */
    @WebMethod
    @RequestWrapper(localName = "getMutatedTables", targetNamespace = NAMESPACE)
    @ResponseWrapper(localName = "getMutatedTablesResponse", targetNamespace = NAMESPACE,
            className = "nl.enavigation.reftool.refws.GetMutatedTablesResponse")
    void getMutatedTables(@WebParam(name = "fromDate") XMLGregorianCalendar fromDate,
            @WebParam(name = "toDate") XMLGregorianCalendar toDate,
            @WebParam(name = "recCount", mode = WebParam.Mode.OUT) Holder<Long> recCount,
            @WebParam(name = "mutatedTableReturn", mode = WebParam.Mode.OUT)
            Holder<List<MutatedTableReturnType>> mutatedTableReturn) throws Exception;
}

package nl.raldarel.bics2.refdata.importer;

import jakarta.xml.ws.BindingProvider;
import jakarta.xml.ws.Holder;
import jakarta.xml.ws.WebServiceException;
import jakarta.xml.ws.handler.MessageContext;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

import nl.enavigation.reftool.refws.ExceptionType;
import nl.enavigation.reftool.refws.MutatedTableReturnType;
import nl.enavigation.reftool.refws.RefWeb;
import nl.enavigation.reftool.refws.RefdataReturnType;
import nl.enavigation.reftool.refws.ReftypeType;
import nl.enavigation.reftool.refws.V1_002fNLRefWebService;
import nl.raldarel.bics2.common.util.xml.XmlHelper;
import nl.raldarel.bics2.refdata.config.GlobalReferenceConfig;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Class responsible for calling the reference data web service.
 *
 * Successful calls return the records from the web service; failing calls throw a
 * {@link ReferenceDownloadException}.
 */
public final class RefDataWebServiceClient {

    private static final Logger LOG = Log.getLogger();

    private final RefWeb servicePort;

    /**
     * Initialize from the provided configuration.
     *
     * @param config
     *            for the webservice communication
     * @throws ReferenceDownloadException
     *             when the service or its port cannot be made
     */
    public RefDataWebServiceClient(GlobalReferenceConfig config) throws ReferenceDownloadException {
        try {
            // The port is created once and reused for every call made by this client.
            this.servicePort = new V1_002fNLRefWebService().getRefWebPort();
        } catch (WebServiceException e) {
            throw new ReferenceDownloadException(e);
        }

        // set address, username, password
        BindingProvider prov = (BindingProvider) this.servicePort;
        // Replaces the address in the service description with the configured URL.
        prov.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, config.getReferenceDataUrl());

        // JAX-WS sends these as HTTP basic authentication credentials.
        prov.getRequestContext().put(BindingProvider.USERNAME_PROPERTY, config.getUsername());
        prov.getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, config.getPassword());
        // These keys are read by the JAX-WS reference implementation and take int milliseconds; a
        // 30 s Duration becomes 30000.
        prov.getRequestContext().put("com.sun.xml.ws.connect.timeout", (int) config.getConnectTimeout().toMillis());
        prov.getRequestContext().put("com.sun.xml.ws.request.timeout", (int) config.getReadTimeout().toMillis());

        // Asks the server for gzip-compressed responses, since full dumps can be large.
        prov.getRequestContext().put(MessageContext.HTTP_REQUEST_HEADERS,
                Map.of("Accept-Encoding", List.of("gzip")));
    }

    /**
     * Method to retrieve the full master dump from the web service.
     *
     * @param refType
     *            the reference type
     * @return the full dump or record for the given {@code refType}
     * @throws ReferenceDownloadException
     *             when retrieving the master dump failed or parsing the response failed
     */
    public List<RefdataReturnType> getMasterDump(ReftypeType refType) throws ReferenceDownloadException {
        // The two holders are filled by the call: the count the server reports and the records.
        Holder<Long> recCount = new Holder<>();
        Holder<List<RefdataReturnType>> dataHolder = new Holder<>();
        try {
            this.servicePort.getDataXML(refType, null, null, recCount, dataHolder);
        } catch (nl.enavigation.reftool.refws.Exception e) {
            throw new ReferenceDownloadException(getMessage(e), e);
        } catch (WebServiceException e) {
            throw new ReferenceDownloadException(e);
        }
        // Logs the count the server reports, not the size of the list.
        LOG.debug("Number of records returned: {}", recCount.value);
        return dataHolder.value;
    }

    /**
     * Method to retrieve the mutations from the web service.
     *
     * @param refType
     *            the reference type
     * @param startDate
     *            indicates the start time of the mutations (inclusive)
     * @param endDate
     *            indicates the end time of the mutations (exclusive)
     * @return the mutations in the given time frame
     * @throws ReferenceDownloadException
     *             when retrieving the mutations failed or parsing the response failed
     */
    public List<RefdataReturnType> getMutations(ReftypeType refType, OffsetDateTime startDate, OffsetDateTime endDate)
            throws ReferenceDownloadException {
        Holder<Long> recCount = new Holder<>();
        Holder<List<RefdataReturnType>> dataHolder = new Holder<>();
        try {
            // The conversion is inside the try, but only the two web service exceptions are
            // wrapped.
            XMLGregorianCalendar start = XmlHelper.toXmlCalendar(startDate);
            XMLGregorianCalendar end = XmlHelper.toXmlCalendar(endDate);
            this.servicePort.getMutations(refType, start, end, recCount, dataHolder);
        } catch (nl.enavigation.reftool.refws.Exception e) {
            throw new ReferenceDownloadException(getMessage(e), e);
        } catch (WebServiceException e) {
            throw new ReferenceDownloadException(e);
        }
        // Logs the number of records actually received.
        LOG.debug("Number of records returned: {}", dataHolder.value.size());
        return dataHolder.value;
    }

    /**
     * Method to get the mutated tables from the web service.
     *
     * @param from
     *            first update
     * @param to
     *            last update mutation date (inclusive)
     * @return List of tables which contain updates after last update
     * @throws ReferenceDownloadException
     *             when retrieving the mutations statuses failed or parsing the response failed
     */
    public List<MutatedTableReturnType> getMutatedTables(OffsetDateTime from, OffsetDateTime to)
            throws ReferenceDownloadException {
        Holder<Long> recCount = new Holder<>();
        Holder<List<MutatedTableReturnType>> mutatedTables = new Holder<>();
        try {
            // A failing conversion is wrapped like a failing call.
            XMLGregorianCalendar fromDate = XmlHelper.toXmlCalendar(from);
            XMLGregorianCalendar toDate = XmlHelper.toXmlCalendar(to);
            this.servicePort.getMutatedTables(fromDate, toDate, recCount, mutatedTables);
            return mutatedTables.value;
        } catch (nl.enavigation.reftool.refws.Exception e) {
            throw new ReferenceDownloadException(getMessage(e), e);
        } catch (WebServiceException | IllegalStateException e) {
            throw new ReferenceDownloadException(e);
        }
    }

    /**
     * Prefers the message from the fault details and falls back to the exception message when the
     * fault has none.
     */
    private static String getMessage(nl.enavigation.reftool.refws.Exception e) {
        ExceptionType faultInfo = e.getFaultInfo();
        if (faultInfo == null) {
            return e.getMessage();
        }
        return faultInfo.getMessage();
    }

}

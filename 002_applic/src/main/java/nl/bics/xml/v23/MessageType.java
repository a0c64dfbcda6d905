/*
 * JAXB value type holding the reporting state of a voyage or person list. The fields follow
 * propOrder, and the two timestamps go through ZonedDateTimeXmlAdapter. The optional receivers
 * come wrapped in an ExtraReceivers element, whose Receiver children fill a lazily created list.
 * Callers set only what they know, and fields left null are not written.
 */
package nl.bics.xml.v23;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.jax.ZonedDateTimeXmlAdapter;

/**
 * Reporting state of a voyage or person list: first reporting point, provider, status of the last
 * message and the extra receivers. Only the reporting point and the receivers are read on import.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageType", propOrder = {"reportingPointCode", "providerId", "providerName", "status",
    "messageSent", "responseReceived", "errorCode", "errorText", "extraReceivers"})
public class MessageType {

    @XmlElement(name = "ReportingPointCode")
    protected String reportingPointCode;
    @XmlElement(name = "ProviderId")
    protected String providerId;
    @XmlElement(name = "ProviderName")
    protected String providerName;
    @XmlElement(name = "Status")
    protected String status;
    // messageSent and responseReceived share the adapter, so both times are written in the same
    // text form, including the zone.
    @XmlElement(name = "MessageSent")
    @XmlJavaTypeAdapter(ZonedDateTimeXmlAdapter.class)
    protected ZonedDateTime messageSent;
    @XmlElement(name = "ResponseReceived")
    @XmlJavaTypeAdapter(ZonedDateTimeXmlAdapter.class)
    protected ZonedDateTime responseReceived;
    @XmlElement(name = "ErrorCode")
    protected String errorCode;
    @XmlElement(name = "ErrorText")
    protected String errorText;
    // While this is null, no ExtraReceivers element appears. A wrapper whose list is empty still
    // writes an empty ExtraReceivers element.
    @XmlElement(name = "ExtraReceivers")
    protected ExtraReceivers extraReceivers;

    public String getReportingPointCode() { return reportingPointCode; }

    public void setReportingPointCode(String value) { this.reportingPointCode = value; }

    public void setProviderId(String value) { this.providerId = value; }

    public void setProviderName(String value) { this.providerName = value; }

    public void setStatus(String value) { this.status = value; }

    public void setMessageSent(ZonedDateTime value) { this.messageSent = value; }

    public void setResponseReceived(ZonedDateTime value) { this.responseReceived = value; }

    public void setErrorCode(String value) { this.errorCode = value; }

    public void setErrorText(String value) { this.errorText = value; }

    public ExtraReceivers getExtraReceivers() { return extraReceivers; }

    public void setExtraReceivers(ExtraReceivers value) { this.extraReceivers = value; }

    /**
     * E-mail addresses that get a copy of the messages.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"receivers"})
    public static class ExtraReceivers {

        @XmlElement(name = "Receiver")
        protected List<String> receivers;

        /**
         * The live list, created on first call.
         */
        public List<String> getReceivers() {
            // The list is created on first access, so an unused wrapper keeps a null field.
            // Callers add addresses to the returned list directly, and each string becomes one
            // Receiver element in insertion order.
            if (receivers == null) {
                receivers = new ArrayList<>();
            }
            return receivers;
        }
    }
}

/**
 * The AM SOAP service. Every OffsetDateTime in its replies goes through {@link OffsetDateTimeXmlAdapter}.
 */
@XmlJavaTypeAdapter(type = OffsetDateTime.class, value = OffsetDateTimeXmlAdapter.class)
package nl.raldarel.bics2.applic.soapservice;

import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.time.OffsetDateTime;

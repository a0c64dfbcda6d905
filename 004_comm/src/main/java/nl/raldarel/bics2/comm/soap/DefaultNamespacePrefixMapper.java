/*
 * Tells the JAXB marshaller which prefix to use for each namespace: EMBIS_URI gets embis and the
 * XML signature namespace gets ds, while every other namespace keeps the prefix JAXB suggests.
 */
package nl.raldarel.bics2.comm.soap;

import org.glassfish.jaxb.runtime.marshaller.NamespacePrefixMapper;

/**
 * JAXB allows us to choose namespace prefixes when marshalling XML. This results in more readable XML.
 * 
 */
public class DefaultNamespacePrefixMapper extends NamespacePrefixMapper {
    private static final String EMBIS_URI = "http://embis.nl";
    private static final String EMBIS_PREFIX = "embis";
    private static final String SIGNATURE_URI = "http://www.w3.org/2000/09/xmldsig#";
    private static final String SIGNATURE_PREFIX = "ds";

    @Override
    public String getPreferredPrefix(String namespaceUri, String suggestion, boolean requirePrefix) {
        // The fixed prefixes apply only when requirePrefix is false; when it is true the
        // suggestion is returned even for these two namespaces.
        if (!requirePrefix && EMBIS_URI.equals(namespaceUri)) {
            return EMBIS_PREFIX;
        }
        if (!requirePrefix && SIGNATURE_URI.equals(namespaceUri)) {
            return SIGNATURE_PREFIX;
        }
        return suggestion;
    }
}

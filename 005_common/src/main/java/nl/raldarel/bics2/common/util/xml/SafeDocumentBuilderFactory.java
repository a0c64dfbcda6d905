/*
 * Builds a fresh JAXP DOM parser on every call, set up so that documents with a DOCTYPE fail to
 * parse, entity references are not expanded and XInclude is not processed.
 */
package nl.raldarel.bics2.common.util.xml;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Creates namespace-aware DOM parsers that refuse DOCTYPE declarations, so external entities
 * (XXE) are never resolved.
 */
public final class SafeDocumentBuilderFactory {
    private SafeDocumentBuilderFactory() {
    }

    public static DocumentBuilder newBuilder() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setXIncludeAware(false);
        factory.setExpandEntityReferences(false);
        try {
            // This is a parser-specific feature. A factory that does not know it throws
            // ParserConfigurationException, which becomes an IllegalStateException, so no builder
            // without these settings is ever returned.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            return factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException("Cannot create a safe XML parser", e);
        }
    }
}

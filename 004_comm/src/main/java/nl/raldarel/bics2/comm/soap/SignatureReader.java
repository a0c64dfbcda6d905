/*
 * Parses a SOAP message string into a DOM document, finds the first XML digital signature element
 * and validates it with the JDK XML signature API. It returns the public key that the signature
 * carries. The nested key selector supplies that key during validation by scanning the signature's
 * KeyInfo for a KeyValue whose key algorithm fits the signature method, so the returned key is
 * exactly the one the signature was checked against. A message with no signature yields null
 * rather than an error, while a failed validation or a parse or unmarshal error becomes a
 * WebApplicationException.
 */
package nl.raldarel.bics2.comm.soap;

import jakarta.ws.rs.WebApplicationException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyException;
import java.security.PublicKey;
import java.util.List;

import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.MarshalException;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.XMLStructure;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyValue;
import javax.xml.parsers.DocumentBuilder;

import nl.raldarel.bics2.common.util.xml.SafeDocumentBuilderFactory;
import nl.technolution.core.Log;

import org.slf4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Read digital signatures from a SOAP header
 */
public final class SignatureReader {
    private static final Logger LOG = Log.getLogger();

    /**
     * Read and verify signature and return public key used
     * 
     * @throws WebApplicationException when the signature cannot be read or validated
     * @return public key (or null when no signature is present)
     */
    public PublicKey read(String message) throws WebApplicationException {

        try {
            // Read xml-dsig signature
            DocumentBuilder builder = SafeDocumentBuilderFactory.newBuilder();
            Document doc = builder.parse(new ByteArrayInputStream(message.getBytes(StandardCharsets.UTF_8)));
            // Matches Signature elements in the XML signature namespace anywhere in the document;
            // only the first match is validated below.
            NodeList list = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
            // A missing signature is not an error here: null tells the caller that no key was
            // verified.
            if (list.getLength() == 0) {
                LOG.info("No signature found, aborting check. RegisterService should still check availability");
                return null;
            }
            // Create a DOMValidateContext and specify a KeySelector
            // and document context
            KeyValueKeySelector keySelector = new KeyValueKeySelector();
            // Rooting the context at the Signature element tells unmarshalling which element to
            // read; the key selector is called back during validate to supply the verification
            // key.
            DOMValidateContext valContext = new DOMValidateContext(keySelector,
                    list.item(0));

            // unmarshal the XMLSignature
            XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
            XMLSignature signature = fac.unmarshalXMLSignature(valContext);

            // Validate the XMLSignature
            if (!signature.validate(valContext)) {
                // validate checks the signature value with the selected key and each reference
                // digest; a false result is reported as an exception, not as null.
                LOG.info("Signature validation failed");
                throw new WebApplicationException("Signature validation failed");
            }

            LOG.info("Validation completed successfully");

            // The returned key is the one the key selector chose and validation used.
            return (PublicKey) signature.getKeySelectorResult().getKey();
        } catch (XMLSignatureException | MarshalException | SAXException | IOException e) {
            LOG.info("Exception during interceptor", e);
            throw new WebApplicationException(e);
        }
    }

    /**
     * Chooses the verification key from the signature's own KeyInfo: the first KeyValue entry
     * whose key algorithm matches the signature method wins, and selection fails when none does.
     */
    private static class KeyValueKeySelector extends KeySelector {

        /**
         * Select the matching key. Will also check for the correct algorithm
         * 
         * @see javax.xml.crypto.KeySelector#select(javax.xml.crypto.dsig.keyinfo.KeyInfo, javax.xml.crypto.KeySelector.Purpose, javax.xml.crypto.AlgorithmMethod,
         *      javax.xml.crypto.XMLCryptoContext)
         */
        @Override
        public KeySelectorResult select(KeyInfo keyInfo, Purpose purpose, AlgorithmMethod method,
                XMLCryptoContext context) throws KeySelectorException {

            // A signature without a KeyInfo element offers no key to choose from, so this
            // exception stops validation.
            if (keyInfo == null) {
                throw new KeySelectorException("Null KeyInfo object!");
            }
            SignatureMethod sm = (SignatureMethod) method;
            @SuppressWarnings("unchecked")
            List<XMLStructure> list = keyInfo.getContent();

            // Entries other than KeyValue are skipped, and so is a KeyValue whose algorithm does
            // not match, so a later entry can still be picked.
            for (XMLStructure xmlStructure : list) {
                if (xmlStructure instanceof KeyValue) {
                    PublicKey pk = getPublicKey(xmlStructure);
                    // check if the key set in the keyInfo can verify the signature
                    if (algEquals(sm.getAlgorithm(), pk.getAlgorithm())) {
                        // KeySelectorResult has the single method getKey, so the lambda returns
                        // the chosen key.
                        return () -> pk;
                    }
                }
            }
            // Reached both when KeyInfo has no KeyValue and when every KeyValue fails the
            // algorithm check.
            throw new KeySelectorException("No KeyValue element found!");
        }

        private PublicKey getPublicKey(XMLStructure xmlStructure) throws KeySelectorException {
            try {
                // KeyValue reports an unreadable key as KeyException; wrapping it keeps to the
                // KeySelectorException that select may throw.
                return ((KeyValue) xmlStructure).getPublicKey();
            } catch (KeyException ke) {
                throw new KeySelectorException(ke);
            }
        }

        /**
         * Accepts only two pairs, each compared case-insensitively: a DSA key with the DSA-SHA256
         * method URI and an RSA key with the RSA-SHA256 method URI. For example, an RSA key paired
         * with the RSA-SHA1 method URI returns false, so the loop above moves on.
         */
        static boolean algEquals(String algURI, String algName) {
            if ("DSA".equalsIgnoreCase(algName) && "http://www.w3.org/2009/xmldsig11#dsa-sha256".equalsIgnoreCase(algURI)) {
                return true;
            } else {
                if ("RSA".equalsIgnoreCase(algName) && "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256".equalsIgnoreCase(algURI)) {
                    return true;
                }
            }
            return false;
        }
    }

}

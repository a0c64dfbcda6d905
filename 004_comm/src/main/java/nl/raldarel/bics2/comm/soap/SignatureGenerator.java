/*
 * Produces signed XML text for a JAXB message in three steps. It marshals the message into a fresh
 * DOM document, signs that document in place with the key pair given at construction, and
 * serializes the result. Any failure in JAXB, signing or serialization is wrapped in a
 * GeneralSecurityException that names the message class. The key pair is the only state, so one
 * instance serves every call.
 */
package nl.raldarel.bics2.comm.soap;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import java.io.StringWriter;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.List;

import javax.xml.crypto.MarshalException;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import nl.raldarel.bics2.common.util.xml.SafeDocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Signs a message with an enveloped XML signature: RSA-SHA256 over a SHA-256 digest of the whole
 * document, exclusive canonicalization, and the public key as KeyValue. The ds:Signature becomes
 * the last child of the root, as {@link SignatureReader} expects. The message is written as the SOAP
 * runtime writes it (default namespace, no chosen prefixes), so the signature still holds when it is sent.
 */
public final class SignatureGenerator {

    private final KeyPair keyPair;

    public SignatureGenerator(final KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    /**
     * @return the signed message as XML text
     * @throws GeneralSecurityException when the message cannot be written or signed
     */
    public <T> String generateSignature(final T message, final Class<T> messageClass) throws GeneralSecurityException {
        try {
            // The document comes from SafeDocumentBuilderFactory and starts empty; the marshaller
            // writes the message as its root element.
            final Document doc = SafeDocumentBuilderFactory.newBuilder().newDocument();
            JAXBContext.newInstance(messageClass).createMarshaller().marshal(message, doc);

            final XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
            // The empty URI makes the reference cover the whole document. The enveloped transform
            // removes the signature itself before digesting, so adding the signature does not
            // change the digest it carries.
            final Reference reference = fac.newReference("", fac.newDigestMethod(DigestMethod.SHA256, null),
                    List.of(fac.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null),
                            fac.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null)),
                    null, null);
            final SignedInfo signedInfo = fac.newSignedInfo(
                    fac.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
                    fac.newSignatureMethod(SignatureMethod.RSA_SHA256, null), List.of(reference));
            final KeyInfoFactory keyInfoFactory = fac.getKeyInfoFactory();
            final DOMSignContext context = new DOMSignContext(keyPair.getPrivate(), doc.getDocumentElement());
            // Signature elements are written with the ds prefix instead of declaring a default
            // namespace inside the message.
            context.setDefaultNamespacePrefix("ds");
            // KeyInfo holds only the public key, as a KeyValue. sign computes the digest and the
            // signature value and adds the element to the document.
            fac.newXMLSignature(signedInfo,
                    keyInfoFactory.newKeyInfo(List.of(keyInfoFactory.newKeyValue(keyPair.getPublic()))))
                    .sign(context);

            final StringWriter writer = new StringWriter();
            // The signed DOM must not change after signing, so it is serialized directly by a
            // default transformer with no reformatting options set.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(writer));
            return writer.toString();
        } catch (JAXBException | MarshalException | XMLSignatureException | TransformerException e) {
            throw new GeneralSecurityException("Signing " + messageClass.getSimpleName() + " failed", e);
        }
    }
}

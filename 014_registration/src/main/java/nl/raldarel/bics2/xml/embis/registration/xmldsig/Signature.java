/*
 * Binds the Signature element as a plain list of its child elements.
 */
package nl.raldarel.bics2.xml.embis.registration.xmldsig;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.List;

import org.w3c.dom.Element;

/**
 * An XML Signature element. The signature is made and checked on the DOM with javax.xml.crypto,
 * so its children (SignedInfo, SignatureValue, KeyInfo, ...) are kept here as DOM elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureType", propOrder = {
    "any"
})
@XmlRootElement(name = "Signature")
public class Signature {

    // Without lax or @XmlMixed, every child is kept as a DOM Element in document order, even one
    // JAXB has a class for. Text between children is dropped, and the list stays null until JAXB
    // fills it.
    @XmlAnyElement
    protected List<Element> any;

}

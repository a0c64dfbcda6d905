/*
 * Binds the KeyValue of an XML Signature as one mixed content list that keeps text and elements in
 * document order.
 */
package nl.raldarel.bics2.xml.embis.registration.xmldsig;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyElement;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlMixed;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixed content of an XML Signature KeyValue: an RSAKeyValue, text, or any other element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KeyValueType", propOrder = {
    "content"
})
public class KeyValue {

    // On reading, an RSAKeyValue element becomes an RSAKeyValue object. Another element becomes a
    // bound object if JAXB knows it (lax), or a DOM Element otherwise. Text, including whitespace
    // between elements, becomes String entries.
    @XmlElementRef(name = "RSAKeyValue", namespace = "http://www.w3.org/2000/09/xmldsig#", type = RSAKeyValue.class, required = false)
    @XmlMixed
    @XmlAnyElement(lax = true)
    protected List<Object> content;

    // Never returns null; the live list is created on first call.
    public List<Object> getContent() {
        if (content == null) {
            content = new ArrayList<>();
        }
        return this.content;
    }

}

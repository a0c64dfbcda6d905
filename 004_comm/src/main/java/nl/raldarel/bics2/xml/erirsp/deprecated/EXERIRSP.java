/*
 * A read-only binding for the older response root. JAXB fills the fields by field access during
 * unmarshalling, and callers see them only through getters, as there are no setters. This
 * package's namespace differs from that of the other EXERIRSP, so the two same-named root elements
 * are told apart by namespace.
 */
package nl.raldarel.bics2.xml.erirsp.deprecated;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Root element ERIRSP of an ERIRSP 1.2c message, the version before 1.3: the answer of the
 * authority to one reported message. MessageRef holds the number of that message; an answer that
 * is not accepted tells why in ErrorCode and ErrorText.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "messageNo",
    "messageRef",
    "accepted",
    "errorCode",
    "errorText"
})
@XmlRootElement(name = "ERIRSP")
public class EXERIRSP {

    @XmlElement(name = "MessageNo", required = true)
    protected String messageNo;
    @XmlElement(name = "MessageRef", required = true)
    protected String messageRef;
    // A primitive, so a missing Accepted element leaves false, the same value as an explicit
    // rejection.
    @XmlElement(name = "Accepted")
    protected boolean accepted;
    @XmlElement(name = "ErrorCode")
    protected String errorCode;
    @XmlElement(name = "ErrorText")
    protected String errorText;

    public String getMessageNo() {
        return messageNo;
    }

    public String getMessageRef() {
        return messageRef;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

}

/*
 * JAXB value type for one error line of an import result: a required Code element, then an
 * optional ErrorText. Instances are collected through the getError list of
 * BXMasterVoyageImpResult.Results.
 */
package nl.bics.xml.v23;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * One error of an import result: its code and text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResultTextType", propOrder = {"code", "errorText"})
public class ResultTextType {

    @XmlElement(name = "Code", required = true)
    protected String code;
    @XmlElement(name = "ErrorText")
    protected String errorText;

    public void setCode(String value) { this.code = value; }

    public void setErrorText(String value) { this.errorText = value; }
}

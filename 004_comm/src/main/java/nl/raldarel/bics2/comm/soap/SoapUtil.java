/*
 * Helpers for SOAP exchanges: they build a UTC timestamp without fractional seconds and turn a
 * reply's result block into the matching exception. checkResult reads the result code and the
 * optional error code, picks the exception type from them, and builds its text with the two
 * message helpers.
 */
package nl.raldarel.bics2.comm.soap;

import jakarta.xml.bind.JAXBElement;

import java.math.BigInteger;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import nl.raldarel.bics2.comm.messagedispatcher.MessageAuthenticationException;
import nl.raldarel.bics2.comm.messagedispatcher.MessageException;
import nl.raldarel.bics2.comm.messagedispatcher.MessageRejectedException;
import nl.raldarel.embis.TypeResultInfo;

/**
 *  Utility functions for SOAP validation requests
 */
public final class SoapUtil {

    /**
     * Fixed XML fragment that names xmldsig as the authentication type, with n/a as its Id and
     * Value.
     */
    public static final String XMLDSIG_AUTHENTICATION =  //
            "<Type>xmldsig</Type><Id>n/a</Id><Value>n/a</Value>";

    private SoapUtil() {
        // No implementation
    }

    /**
     * @return XMLGregorianCalendar with UTC time
     */
    public static XMLGregorianCalendar nowUtc() {
        try {
            // Leave the milliseconds field undefined
            var cal = DatatypeFactory.newInstance().newXMLGregorianCalendar(GregorianCalendar.from(ZonedDateTime.now(ZoneOffset.UTC).withNano(0)));
            // Nanos are zeroed above and the millisecond field is then marked undefined, so the
            // lexical form ends in whole seconds plus the UTC zone, with no fraction.
            cal.setMillisecond(DatatypeConstants.FIELD_UNDEFINED);
            return cal;
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException("DatatypeFactory not available", e);
        }
    }
    
    /**
     * Checks whether the result indicates a failure and throws an exception if 
     * the result indicates a failure.
     */    
    public static void checkResult(TypeResultInfo typeResultInfo, String endpoint) throws MessageException {
        BigInteger resultCode = typeResultInfo.getResultCode();
        if (resultCode.equals(BigInteger.ZERO)) {
            // Success, do nothing
            return;
        }
        JAXBElement<BigInteger> errorCode = typeResultInfo.getResultErrorcode();
        String message = createExceptionMessage(createResultExceptionMessage(typeResultInfo), endpoint);

        // A known authentication error code wins over the result code: an error code of 1004, 1007
        // or 2100 throws MessageAuthenticationException even when the result code is 1 or 2.
        // Otherwise codes 1 and 2 throw MessageRejectedException and 3 throws MessageException;
        // any other non-zero code, such as 4, returns without throwing.
        if (errorCode != null && !errorCode.isNil() && isAuthenticationError(errorCode.getValue())) {
            throw new MessageAuthenticationException(message);
        } else if (resultCode.equals(BigInteger.ONE) || resultCode.equals(BigInteger.valueOf(2))) {
            throw new MessageRejectedException(message);
        } else if (resultCode.equals(BigInteger.valueOf(3))) {
            throw new MessageException(message);
        }
    }

    public static String createExceptionMessage(String message, String endpoint) {
        // For example, endpoint E and text T give "Endpoint: E, T".
        return "Endpoint: " + endpoint + ", " + message;
    }

    private static String createResultExceptionMessage(TypeResultInfo typeResultInfo) {
        // The error code may be absent; it then reads as null.
        JAXBElement<BigInteger> errorCode = typeResultInfo.getResultErrorcode();
        // Error code 1004 with text "Bad signature" yields "1004: Bad signature"; a missing or nil
        // error code prints as "null".
        return (errorCode == null ? null : errorCode.getValue()) + ": " + typeResultInfo.getResultText();
    }

    private static boolean isAuthenticationError(BigInteger errorCode) {
        return errorCode.equals(BigInteger.valueOf(1004)) || errorCode.equals(BigInteger.valueOf(1007)) ||
                errorCode.equals(BigInteger.valueOf(2100));
    }
}

package nl.raldarel.bics2.common.auth;

import jakarta.xml.bind.JAXBException;

import java.math.BigInteger;
import java.net.URI;
import java.security.GeneralSecurityException;

import nl.raldarel.bics2.common.web.authorization.ResponseMessage;

/**
 * Builds registration request messages and parses their responses. A number from
 * generateRequestNr() goes into createRegistrationRequestMessage.
 */
public interface IHermesAuthRegistrationMessageBuilder
{
   /**
    * Generate a registration request number
    * 
    * @return the value
    */
   BigInteger generateRequestNr();

   /**
    * Create a registration request message
    * 
    * @param requestNr      the PKI request number
    * @param responseUri    the URI to send the response to
    * @return the encoded registration request message
    */
   String createRegistrationRequestMessage(BigInteger requestNr, URI responseUri) throws GeneralSecurityException, JAXBException;

   /**
    * Parses a registration response message
    *
    * @param message (response) token
    * @return The parsed registration message
    */
   ResponseMessage parseRegistrationResponseMessage(String message) throws JAXBException;
}

package nl.raldarel.bics2.common.auth;

/**
 * Reports a failed verification as a false result.
 */
public interface IHermesAuthVerificationService
{
   /**
    * Verifies the Hermes authentication.
    * @return whether the verification succeeded
    */
   boolean verifyAuth();
}

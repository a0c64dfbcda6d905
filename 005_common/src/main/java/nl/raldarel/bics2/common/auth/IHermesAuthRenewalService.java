package nl.raldarel.bics2.common.auth;

/**
 * Service to renew the Hermes authentication.
 */
public interface IHermesAuthRenewalService
{
   /**
    * Returns no result, unlike verifyAuth() in the verification service.
    */
   void renewAuth();
}

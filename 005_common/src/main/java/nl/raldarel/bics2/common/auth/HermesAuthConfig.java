/*
 * Holds the hermes_auth configuration group: the register service URL and application name, the
 * relative return path for the single-page app, and the intervals for renewing and verifying
 * Hermes authentication. Each field has a built-in default, and the ScomDoc texts describe the
 * settings.
 */
package nl.raldarel.bics2.common.auth;

import java.time.Duration;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

@GroupConfig("hermes_auth")
public class HermesAuthConfig implements IGlobalConfig
{
   /**
    * The {lang} placeholder stays in the stored string; this class does no substitution.
    */
   @ScomDoc("De URL van de Register Service voor het registreren van public keys.")
   private String registerUrl = "https://registry.example/register-backend/register?lang={lang}";

   @ScomDoc(value = "De naam van de applicatie om te gebruiken bij communicatie naar de Register Service.")
   private String registerApplicationName = "BICS2";

   @ScomDoc(value = "De relatieve URL van de SPA waarop na registratie afhandeling terugkeert.")
   private String spaReturnUrl = "/";

   /**
    * Defaults to one hour, as does verifyInterval below.
    */
   @ScomDoc(value = "Het tijdsinterval in seconden voor het verversen van de Hermes authenticatie.")
   private Duration renewalInterval = Duration.ofHours(1);

   @ScomDoc(value = "Het tijdsinterval in seconden voor het controleren van de Hermes authenticatie.")
   private Duration verifyInterval = Duration.ofHours(1);

   /**
    * Only registerUrl and renewalInterval have setters; the other three fields cannot be changed
    * through this class.
    */
   public String getRegisterUrl()
   {
      return registerUrl;
   }

   public void setRegisterUrl(String registerUrl)
   {
      this.registerUrl = registerUrl;
   }

   public String getRegisterApplicationName()
   {
      return registerApplicationName;
   }

   public String getSpaReturnUrl()
   {
      return spaReturnUrl;
   }

   public Duration getRenewalInterval()
   {
      return renewalInterval;
   }

   public void setRenewalInterval(Duration renewalInterval)
   {
      this.renewalInterval = renewalInterval;
   }

   public Duration getVerifyInterval()
   {
      return verifyInterval;
   }
}

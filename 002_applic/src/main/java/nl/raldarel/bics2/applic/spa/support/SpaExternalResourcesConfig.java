/*
 * Holds the configurable external addresses of the release notes and contact pages, one per
 * language (Dutch, English, German, French), as a global config group named
 * "spa_external_resources". Each field starts with a built-in default, and the @ScomDoc text on it
 * describes the setting. Release-note addresses have getters and setters, while the contact
 * addresses have only getters in this class.
 */
package nl.raldarel.bics2.applic.spa.support;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * repository voor de url's van de pagina's voor de externe hulp bronnen.
 */
@GroupConfig("spa_external_resources")
public final class SpaExternalResourcesConfig implements IGlobalConfig {

   /**
    * The four release-note defaults differ only in the language segment of their path.
    */
   @ScomDoc("De externe URL naar de Nederlandse release notes.")
   private String releaseNotesNlUrl = "https://www.shipping-portal.example/nl/node/58";
   @ScomDoc("De externe URL naar de Engelse release notes.")
   private String releaseNotesEnUrl = "https://www.shipping-portal.example/en/node/58";
   @ScomDoc("De externe URL naar de Duitse release notes.")
   private String releaseNotesDeUrl = "https://www.shipping-portal.example/de/node/58";
   @ScomDoc("De externe URL naar de Franse release notes.")
   private String releaseNotesFrUrl = "https://www.shipping-portal.example/fr/node/58";

   /**
    * Contact defaults follow the same per-language pattern, and since this class offers no setters
    * for them, code using this class can only read them.
    */
   @ScomDoc("De externe URL naar de Nederlandse contact pagina.")
   private String contactNlUrl = "https://www.shipping-portal.example/nl/node/11";
   @ScomDoc("De externe URL naar de Engelse contact pagina.")
   private String contactEnUrl = "https://www.shipping-portal.example/en/node/11";
   @ScomDoc("De externe URL naar de Duitse contact pagina.")
   private String contactDeUrl = "https://www.shipping-portal.example/de/node/11";
   @ScomDoc("De externe URL naar de Franse contact pagina.")
   private String contactFrUrl = "https://www.shipping-portal.example/fr/node/11";

   /**
    * Getters return the field as it currently stands, so a setter given null makes the matching
    * getter return null.
    */
   public String getReleaseNotesNlUrl() {
      return releaseNotesNlUrl;
   }

   public void setReleaseNotesNlUrl(String releaseNotesNlUrl) {
      this.releaseNotesNlUrl = releaseNotesNlUrl;
   }

   public String getReleaseNotesEnUrl() {
      return releaseNotesEnUrl;
   }

   public void setReleaseNotesEnUrl(String releaseNotesEnUrl) {
      this.releaseNotesEnUrl = releaseNotesEnUrl;
   }

   public String getReleaseNotesDeUrl() {
      return releaseNotesDeUrl;
   }

   public void setReleaseNotesDeUrl(String releaseNotesDeUrl) {
      this.releaseNotesDeUrl = releaseNotesDeUrl;
   }

   public String getReleaseNotesFrUrl() {
      return releaseNotesFrUrl;
   }

   public void setReleaseNotesFrUrl(String releaseNotesFrUrl) {
      this.releaseNotesFrUrl = releaseNotesFrUrl;
   }

   public String getContactNlUrl() {
      return contactNlUrl;
   }

   public String getContactEnUrl() {
      return contactEnUrl;
   }

   public String getContactDeUrl() {
      return contactDeUrl;
   }

   public String getContactFrUrl() {
      return contactFrUrl;
   }
}

package nl.raldarel.bics2.applic.export;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Configuratie-item van de export-PDF functionaliteit.
 */
@GroupConfig("am_export_pdf")
public final class ExportPdfConfig implements ILocalConfig {
    /**
     * De locatie, binnen de resources, waar de template-files opgeslagen zijn.
     */
    @ScomDoc("De locatie binnen de resources, waar de template opgeslagen zijn.")
    private String templatesResourceLocation = "nl/raldarel/bics2/applic/export/";

    /**
     * De locatie waar de PDF's opgeslagen worden.
     */
    @ScomDoc("De locatie waar de ge\u00ebxporteerde PDF's opgeslagen worden.")
    private String outboxPath = "export/outbox";

    /**
     * De naam van het transport template.
     */
    @ScomDoc("De bestandsnaam van het transport template.")
    private String transportTemplate = "transportdocument.html";

    /**
     * The name of the CMNI template.
     */
    @ScomDoc("De bestandsnaam van het CMNI template.")
    private String cmniTemplate = "cmni.html";

    /**
     * Geef de locatie, binnen de resources, waar de template-files opgeslagen zijn.
     * Deze locatite wordt gebruikt om de template te vinden.
     *
     * @return de locatie, binnen de resources, waar de template-files opgeslagen zijn.
     */
    public String getTemplateResourceLocation() {
        // DocumentExporter requires this value to end with '/' or '\'. The default does, but a
        // configured override must too.
        return templatesResourceLocation;
    }

    /**
     * Zet de locatie, binnen de resources, waar de template-files opgeslagen zijn.
     * Deze locatite wordt gebruikt om de template te vinden.
     *
     * @param location
     *            de locatie, binnen de resources, waar de template-files opgeslagen zijn.
     */
    public void setTemplateResourceLocation(final String location) {
        // A value without a trailing separator is stored here but rejected at export time.
        this.templatesResourceLocation = location;
    }

    /**
     * Geef de locatie waar de PDF's opgeslagen worden.
     *
     * @return de locatie waar de PDF's opgeslagen worden.
     */
    public String getOutboxPath() {
        // Defaults to "export/outbox".
        return outboxPath;
    }

    /**
     * Sets the location where PDF's need to be stored after creation.
     *
     * @param outboxPath the path
     */
    public void setOutboxPath(final String outboxPath) {
        this.outboxPath = outboxPath;
    }

    /**
     * Get the transport document template.
     *
     * @return the transport template
     */
    public String getTransportTemplate() {
        // Template file names are handed to the HTML engines together with the resource location.
        return transportTemplate;
    }

    /**
     * Sets the transport document template.
     *
     * @param transportTemplate
     *            the template
     */
    public void setTransportTemplate(final String transportTemplate) {
        this.transportTemplate = transportTemplate;
    }

    /**
     * Get the CMNI template.
     *
     * @return the CMNI template
     */
    public String getCmniTemplate() {
        return cmniTemplate;
    }

    /**
     * Sets the CMNI template.
     *
     * @param cmniTemplate
     *            the template
     */
    public void setCmniTemplate(final String cmniTemplate) {
        this.cmniTemplate = cmniTemplate;
    }
}

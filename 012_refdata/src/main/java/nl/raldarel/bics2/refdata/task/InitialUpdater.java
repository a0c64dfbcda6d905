/*
 * Imports bundled reference data from gzip-compressed XML files in a local directory into the
 * database. For each EReferenceType, applyInitialUpdate maps the type to its XML type with
 * ERefTypeXmlMapper. It finds the file through InitialUpdateFolder, unmarshals it with JAXB,
 * converts it with RefDataConverter, and takes the update time from the file name. Each type is
 * persisted with INITIAL pending status. A type whose file is missing, unreadable or unparseable,
 * or whose date cannot be parsed, is skipped and makes the overall result false, while the other
 * types are still stored.
 */
package nl.raldarel.bics2.refdata.task;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Unmarshaller;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import nl.enavigation.reftool.refws.GetDataXMLResponse;
import nl.raldarel.bics2.common.entity.refdata.EReferenceType;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.refdata.entity.RefDataUpdateStatus;
import nl.raldarel.bics2.refdata.importer.RefDataConverter;
import nl.raldarel.bics2.refdata.importer.xml.ERefTypeXmlMapper;
import nl.raldarel.bics2.refdata.persistence.access.IReferenceUpdateFacade;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Utility class to read the initial update files from a disk.
 * On initial startup it will read the files from the disk and update the DB with the necessary data.
 */
public final class InitialUpdater {

    private static final Logger LOG = Log.getLogger();

    private final IReferenceUpdateFacade updateFacade;
    /**
     * Looks up files by their type suffix and parses the leading yyyyMMddHHmmss part of the file
     * name as a UTC time.
     */
    private final InitialUpdateFolder initialUpdateFolder;

    /**
     * Constructor for the updater.
     * @param updateFacade The reference update facade.
     * @param importDirectory The directory with XML files.
     */
    public InitialUpdater(IReferenceUpdateFacade updateFacade, File importDirectory) {
        this.updateFacade =  updateFacade;
        this.initialUpdateFolder = new InitialUpdateFolder(importDirectory);
    }

    /**
     * Imports and stores the reference data from the XML files if possible.
     * @return true if all reference data was stored correctly, otherwise false.
     */
    public boolean applyInitialUpdate() {
        LOG.info("Importing bundled XML files for an initial update");
        // Starts true, and any failed type sets it to false without stopping the loop.
        boolean successfulUpdate = true;
        for (EReferenceType referenceType : EReferenceType.values()) {
            ERefTypeXmlMapper xmlMapper =  ERefTypeXmlMapper.fromType(referenceType);

            List<ReferenceEntity> entities = getReferenceEntities(xmlMapper);
            // The date comes from the first 14 characters of the file name. A name that does not
            // parse gives null.
            OffsetDateTime updatedDate = initialUpdateFolder.getDate(xmlMapper.getXmlRefType());
            // Both the data and the date are needed. A file whose contents convert but whose name
            // has no valid date is still skipped.
            if (entities == null || updatedDate == null) {
                successfulUpdate = false;
                continue;
            }
            // The time taken from the file name becomes the stored update time for this type.
            updateFacade.persistMutations(referenceType, updatedDate, entities, RefDataUpdateStatus.EPendingStatus.INITIAL);
            LOG.info("Imported reference data with {} elements of type {}", entities.size(), referenceType.name());
        }
        return successfulUpdate;
    }

    /**
     * Returns null when the file is missing, cannot be read or cannot be unmarshalled. Otherwise
     * it returns the converted entity list.
     */
    private List<ReferenceEntity> getReferenceEntities(ERefTypeXmlMapper xmlMapper) {
        File xmlFile = initialUpdateFolder.getFile(xmlMapper.getXmlRefType());
        if (xmlFile == null) {
            LOG.warn("Unable to find reference XML file for initial import of type {}", xmlMapper.getReferenceType().getName());
            return null;
        }

        // The file stream is buffered and then gunzipped. A file that is not gzip makes the
        // GZIPInputStream constructor throw an IOException, which is logged below and leads to
        // null. Try-with-resources closes the whole chain, also on the early return.
        try (GZIPInputStream inputStream = new GZIPInputStream(new BufferedInputStream(new FileInputStream(xmlFile)))) {
            GetDataXMLResponse dataXMLResponse = unmarshall(inputStream, xmlMapper.getReferenceType().getName());
            if (dataXMLResponse != null) {
                // RefDataConverter turns the response's ref data into entities using the type
                // mapping.
                return RefDataConverter.convertRefData(xmlMapper, dataXMLResponse.getRefdataReturn());
            }
        } catch (IOException e) {
            LOG.warn("Unable to read reference XML file for initial import of type {}: {}", xmlMapper.getReferenceType().getName(), e);
        }
        return null;
    }

    /**
     * Returns null, after logging, when JAXB or the stream reader fails.
     */
    private static GetDataXMLResponse unmarshall(InputStream inputStream, String referenceType) {
        try {
            // A new JAXB context is built on each call, so once per reference type.
            Unmarshaller unmarshaller = JAXBContext.newInstance(GetDataXMLResponse.class).createUnmarshaller();
            // Parse without DTDs and external entities
            XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
            xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            XMLStreamReader xmlReader = xmlInputFactory.createXMLStreamReader(inputStream);
            // Reading through the configured XMLStreamReader applies the DTD and entity settings
            // above to the unmarshalling.
            return (GetDataXMLResponse) unmarshaller.unmarshal(xmlReader);
        } catch (JAXBException | XMLStreamException e) {
            LOG.warn("Unable to parse reference XML file for initial import of type {}: {}", referenceType, e);
            return null;
        }
    }
}

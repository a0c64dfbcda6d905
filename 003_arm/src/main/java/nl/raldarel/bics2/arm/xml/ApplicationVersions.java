/*
 * JAXB binding of the versions file: the root holds one Updates element, which holds the repeated
 * Update entries. Fields are bound directly, in the given property order.
 */
package nl.raldarel.bics2.arm.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * The application versions file: the available updates (app_versie_v2.0.xsd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"updates"})
@XmlRootElement(name = "ApplicationVersions")
public class ApplicationVersions {

    // This is null when the root element has no Updates child.
    @XmlElement(name = "Updates", required = true)
    protected Updates updates;

    public Updates getUpdates() {
        return updates;
    }

    /**
     * The list of updates.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"update"})
    public static class Updates {

        @XmlElement(name = "Update")
        protected List<UpdateType> update;

        /**
         * @return live list of the updates, never null
         */
        public List<UpdateType> getUpdate() {
            // The list is created on first access, so callers can iterate or add to it without a
            // null check; a file with no Update elements gives an empty list.
            if (update == null) {
                update = new ArrayList<>();
            }
            return update;
        }
    }
}

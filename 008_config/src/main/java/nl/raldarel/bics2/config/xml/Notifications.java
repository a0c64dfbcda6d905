/*
 * JAXB root of a notifications file, holding its Notification elements in document order.
 */
package nl.raldarel.bics2.config.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications of a release (notifications_v1.0.xsd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"notification"})
@XmlRootElement(name = "Notifications")
public class Notifications {

    @XmlElement(name = "Notification")
    protected List<NotificationType> notification;

    /**
     * @return live list of the notifications, never null
     */
    public List<NotificationType> getNotification() {
        // Created lazily, so a file without notifications gives an empty list that can be
        // modified.
        if (notification == null) {
            notification = new ArrayList<>();
        }
        return notification;
    }
}

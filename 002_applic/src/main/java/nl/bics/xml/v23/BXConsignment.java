/*
 * Holds one consignment as JAXB binds it to and from XML: members are read and written straight
 * through the fields, and propOrder fixes the element order on output. The loading and discharge
 * locations and the goods are required elements, and the other members are optional text and
 * numbers. Sender and receiver are plain numbers rather than object links, so nothing in this
 * class checks that a matching address exists. The goods sit one level down, in the Goods wrapper,
 * whose list is created on first access.
 */
package nl.bics.xml.v23;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * A consignment: where it is loaded and discharged, its sender and receiver (address ids) and its
 * goods.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BXConsignment", propOrder = {"consignmentReference", "loadingLocation", "dischargeLocation",
    "cargoHandling", "cargoRemarks", "cargoSenderId", "cargoReceiverId", "goods"})
public class BXConsignment {

    @XmlElement(name = "ConsignmentReference")
    protected String consignmentReference;
    // required = true only declares the element mandatory. Without a schema set on the
    // unmarshaller, a file lacking LoadingLocation still reads, and this field is left null.
    @XmlElement(name = "LoadingLocation", required = true)
    protected LoadingLocationType loadingLocation;
    @XmlElement(name = "DischargeLocation", required = true)
    protected DischargeLocationType dischargeLocation;
    // L, D or T
    @XmlElement(name = "CargoHandling")
    protected String cargoHandling;
    @XmlElement(name = "CargoRemarks")
    protected String cargoRemarks;
    // BigInteger carries an XML integer of any size, so a large id reads without overflow. Compare
    // ids with equals. Null means the element was absent, and it is then not written back.
    @XmlElement(name = "CargoSenderId")
    protected BigInteger cargoSenderId;
    @XmlElement(name = "CargoReceiverId")
    protected BigInteger cargoReceiverId;
    // A wrapper element. Null writes no Goods element at all, while a Goods whose list is empty
    // writes an empty Goods element.
    @XmlElement(name = "Goods", required = true)
    protected Goods goods;

    public String getConsignmentReference() { return consignmentReference; }

    public void setConsignmentReference(String value) { this.consignmentReference = value; }

    public LoadingLocationType getLoadingLocation() { return loadingLocation; }

    public void setLoadingLocation(LoadingLocationType value) { this.loadingLocation = value; }

    public DischargeLocationType getDischargeLocation() { return dischargeLocation; }

    public void setDischargeLocation(DischargeLocationType value) { this.dischargeLocation = value; }

    public String getCargoHandling() { return cargoHandling; }

    public void setCargoHandling(String value) { this.cargoHandling = value; }

    public String getCargoRemarks() { return cargoRemarks; }

    public void setCargoRemarks(String value) { this.cargoRemarks = value; }

    public BigInteger getCargoSenderId() { return cargoSenderId; }

    public void setCargoSenderId(BigInteger value) { this.cargoSenderId = value; }

    public BigInteger getCargoReceiverId() { return cargoReceiverId; }

    public void setCargoReceiverId(BigInteger value) { this.cargoReceiverId = value; }

    public Goods getGoods() { return goods; }

    public void setGoods(Goods value) { this.goods = value; }

    /**
     * The goods of the consignment.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"goods"})
    public static class Goods {

        // JAXB fills this field directly on reading and appends one BXGood per Good element, in
        // document order. With no Good children the field stays null until getGoods() is first
        // called.
        @XmlElement(name = "Good")
        protected List<BXGood> goods;

        /**
         * The live list, created on first call.
         */
        public List<BXGood> getGoods() {
            // Every later call returns the same list instance. Callers add or remove goods through
            // it, and those changes are what marshalling writes.
            if (goods == null) {
                goods = new ArrayList<>();
            }
            return goods;
        }
    }
}

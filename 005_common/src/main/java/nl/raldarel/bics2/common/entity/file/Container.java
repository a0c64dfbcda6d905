/*
 * A mutable holder for one container's data, built whole through the constructor and changed field
 * by field through the setters.
 */
package nl.raldarel.bics2.common.entity.file;

import nl.raldarel.bics2.common.entity.refdata.ContainerType;

/**
 * A container of a good item: its number, type, gross weight and stowage location. It is stored in
 * the columns of the good item, so changes only take effect through GoodItem.setContainer.
 */
public final class Container {

    /**
     * Every field, including the number, may be null, since neither the constructor nor the
     * setters check.
     */
    private String number;

    private ContainerType type;

    /**
     * GrossWeight has no setters, so changing the weight means setting a new GrossWeight object.
     */
    private GrossWeight grossWeight;

    private String stowageLocation;

    /**
     * The constructor stores the four references as they are given.
     */
    public Container(String number, ContainerType type, GrossWeight grossWeight, String stowageLocation) {
        this.number = number;
        this.type = type;
        this.grossWeight = grossWeight;
        this.stowageLocation = stowageLocation;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public ContainerType getType() {
        return type;
    }

    public void setType(ContainerType type) {
        this.type = type;
    }

    public GrossWeight getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(GrossWeight grossWeight) {
        this.grossWeight = grossWeight;
    }

    public String getStowageLocation() {
        return stowageLocation;
    }

    public void setStowageLocation(String stowageLocation) {
        this.stowageLocation = stowageLocation;
    }
}

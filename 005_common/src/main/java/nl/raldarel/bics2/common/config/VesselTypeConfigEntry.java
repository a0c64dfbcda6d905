/*
 * Holds the settings of one type, read only through getters, since the class has no setters. It is
 * filled either through the private constructor or by defaultEntries through the package
 * constructor.
 */
package nl.raldarel.bics2.common.config;

import nl.raldarel.bics2.common.access.config.type.IConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Attributes of a vessel type or convoy type, by its RPSS code (UN/ECE Recommendation 28). A formation has as many
 * rows of vessels side by side as its maximum width, or fewer when there are fewer vessels.
 */
public final class VesselTypeConfigEntry implements IConfig {

    @ScomDoc("De RPSS code van het scheepstype of samensteltype.")
    private String vesselTypeId = "";

    /**
     * The default of 1 means an entry that leaves this unset counts as a single vessel and stays
     * out of allConvoyAttributes.
     */
    @ScomDoc("Het aantal schepen, het naamgevende schip meegeteld.")
    private int nrOfVessels = 1;

    @ScomDoc("Waarde die aangeeft of het (naamgevende) schip een duw- of sleepboot is.")
    private boolean pushTow;

    @ScomDoc("Waarde die aangeeft of er een tankschip bij is.")
    private boolean tank;

    @ScomDoc("Waarde die aangeeft of het naamgevende schip buiten de formatie vaart; zijn lengte komt er dan bij.")
    private boolean separateNaming;

    /**
     * Both widths default to 1, that is one vessel per row, for an entry that leaves them unset.
     */
    @ScomDoc("Het maximum aantal schepen naast elkaar in de brede formatie.")
    private int maxWidthWide = 1;

    @ScomDoc("Het maximum aantal schepen naast elkaar in de lange formatie.")
    private int maxWidthLong = 1;

    /**
     * The fields keep their initializer defaults until they are filled.
     */
    private VesselTypeConfigEntry() {
        // used by the config store
    }

    /**
     * The constructor is package-private, so only code in nl.raldarel.bics2.common.config can call
     * it, such as defaultEntries. The values are stored as given with no range checks, so nothing
     * here stops a width larger than nrOfVessels.
     */
    VesselTypeConfigEntry(final String vesselTypeId, final int nrOfVessels, final boolean pushTow, final boolean tank,
            final boolean separateNaming, final int maxWidthWide, final int maxWidthLong) {
        this.vesselTypeId = vesselTypeId;
        this.nrOfVessels = nrOfVessels;
        this.pushTow = pushTow;
        this.tank = tank;
        this.separateNaming = separateNaming;
        this.maxWidthWide = maxWidthWide;
        this.maxWidthLong = maxWidthLong;
    }

    public String getVesselTypeId() {
        return vesselTypeId;
    }

    public int getNrOfVessels() {
        return nrOfVessels;
    }

    public boolean isPushTow() {
        return pushTow;
    }

    public boolean isTank() {
        return tank;
    }

    public boolean isSeparateNaming() {
        return separateNaming;
    }

    public int getMaxWidthWide() {
        return maxWidthWide;
    }

    public int getMaxWidthLong() {
        return maxWidthLong;
    }
}

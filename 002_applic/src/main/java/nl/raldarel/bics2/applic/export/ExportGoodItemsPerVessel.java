package nl.raldarel.bics2.applic.export;

import com.google.common.base.Preconditions;

import java.util.List;

import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.file.Vessel;

/**
 * Only there for velocity.
 *
 */
public final class ExportGoodItemsPerVessel {
    /**
     * The vessel.
     */
    private final ExportVessel vessel;
    /**
     * The list of good items.
     */
    private final List<GoodItem> goodItems;

    /**
     * Create a new instance.
     *
     * @param aVessel    the undecorated vessel
     * @param aGoodItems the good items
     */
    public ExportGoodItemsPerVessel(final Vessel aVessel, final List<GoodItem> aGoodItems) {
        // The vessel is checked for null before it is wrapped. A null vessel throws
        // NullPointerException here rather than later in the template.
        this.vessel = new ExportVessel(Preconditions.checkNotNull(aVessel));
        // The list is kept as given, not copied, so later changes to it show through getGoodItems.
        this.goodItems = Preconditions.checkNotNull(aGoodItems);
    }

    /**
     * Get the vessel.
     *
     * @return the vessel
     */
    public ExportVessel getVessel() {
        return vessel;
    }

    /**
     * Get the list of good items on the vessel.
     *
     * @return the list of good items
     */
    public List<GoodItem> getGoodItems() {
        return goodItems;
    }
}

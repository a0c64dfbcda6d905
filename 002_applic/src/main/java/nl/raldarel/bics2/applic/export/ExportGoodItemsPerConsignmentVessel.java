package nl.raldarel.bics2.applic.export;

import com.google.common.base.Preconditions;

import java.util.List;

import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.GoodItem;

/**
 * Only there for velocity.
 *
 */
public final class ExportGoodItemsPerConsignmentVessel {
    /**
     * The consignment.
     */
    private final Consignment consigment;
    /**
     * The decorated list of goodItems.
     */
    private final ExportGoodItemsPerVessel goodItemsPerVessel;

    /**
     * Create a new instance.
     *
     * @param aConsigment the decorated consignment
     * @param giVessel    the decorated goodItems
     */
    public ExportGoodItemsPerConsignmentVessel(final Consignment aConsigment, final ExportGoodItemsPerVessel giVessel) {
        // Both parts are required and checked eagerly, so the template can rely on non-null
        // consignment, vessel and good items. getVessel and getGoodItems only delegate.
        this.goodItemsPerVessel = Preconditions.checkNotNull(giVessel);
        this.consigment = Preconditions.checkNotNull(aConsigment);
    }

    /**
     * Get the vessel.
     *
     * @return the vessel
     */
    public ExportVessel getVessel() {
        return this.goodItemsPerVessel.getVessel();
    }

    /**
     * Get the good items.
     *
     * @return the good items
     */
    public List<GoodItem> getGoodItems() {
        return this.goodItemsPerVessel.getGoodItems();
    }

    /**
     * Get the consignment.
     *
     * @return the consignment
     */
    public Consignment getConsignment() {
        return this.consigment;
    }
}

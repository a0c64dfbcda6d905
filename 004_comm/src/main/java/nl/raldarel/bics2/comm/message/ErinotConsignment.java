/*
 * Pairs a consignment with the number it carries in an ERINOT and the goods items to write under
 * it. The fields are final and the constructor stores the given references as they are, so changes
 * to the passed objects show through the getters.
 */
package nl.raldarel.bics2.comm.message;

import java.math.BigInteger;

import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.GoodItem;

/**
 * A consignment as it is numbered in an ERINOT, with its goods items.
 */
public final class ErinotConsignment {

    private final Consignment consignment;
    private final BigInteger consignmentNo;
    /**
     * How often this can be iterated depends on the Iterable the caller passes in.
     */
    private final Iterable<GoodItem> goodItems;

    public ErinotConsignment(final Consignment consignment, final BigInteger consignmentNo,
            final Iterable<GoodItem> goodItems) {
        this.consignment = consignment;
        this.consignmentNo = consignmentNo;
        this.goodItems = goodItems;
    }

    public Consignment getConsignment() {
        return consignment;
    }

    public BigInteger getConsignmentNo() {
        return consignmentNo;
    }

    public Iterable<GoodItem> getGoodItems() {
        return goodItems;
    }
}

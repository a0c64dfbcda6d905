/*
 * Pairs a consignment with a mutable list of its good items. Callers add items and read copies,
 * and getHulls derives the distinct hulls from those items.
 */
package nl.raldarel.bics2.common.entity.compound;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.personal.Hull;

/**
 * Wraps a Consignment together with its good items.
 */
public final class CPConsignment {
    private final Consignment consignment;
    private final List<GoodItem> goodItems = new ArrayList<>();

    public CPConsignment(Consignment consignment) {
        // A null consignment fails here at construction with a NullPointerException.
        this.consignment = Preconditions.checkNotNull(consignment);
    }

    public Consignment entity() {
        return consignment;
    }

    /**
     * @return a snapshot of the good items in the order they were added.
     */
    public List<GoodItem> getGoodItems() {
        // Guava's copy rejects null elements, so a null item added earlier makes this call throw.
        return ImmutableList.copyOf(goodItems);
    }

    public void addGoodItem(GoodItem goodItem) {
        goodItems.add(goodItem);
    }

    public void addGoodItems(Collection<GoodItem> items) {
        goodItems.addAll(items);
    }

    /**
     * @return the hulls the good items of the consignment are stowed in, each once.
     */
    public static Collection<Hull> getHulls(CPConsignment consignment) {
        // The LinkedHashSet drops repeated hulls and keeps the order in which each first appears,
        // so items in hulls A, B, A give A, B.
        Collection<Hull> hulls = new LinkedHashSet<>();
        for (GoodItem goodItem : consignment.goodItems) {
            hulls.add(goodItem.getHull());
        }
        return hulls;
    }
}

/*
 * Pairs a convoy with its vessels and derives the convoy's type and dimensions from them. The
 * naming vessel, chosen by its flag or else by position, decides the type of a one-vessel convoy
 * and leads the list handed to the calculator for larger ones. The convoy's own override values
 * are applied last on every path through getDimensions.
 */
package nl.raldarel.bics2.common.entity.compound;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.convoy.ConvoyDimensions;
import nl.raldarel.bics2.common.convoy.ConvoyDimensionsCalculator;
import nl.raldarel.bics2.common.convoy.UnsupportedConvoyTypeException;
import nl.raldarel.bics2.common.entity.file.Convoy;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Wraps a Convoy together with its vessels. A convoy of one vessel is a single vessel.
 */
public final class CPConvoy {
    private static final Logger LOG = Log.getLogger();
    private final Convoy convoy;
    private final ConvoyDimensionsCalculator calculator;
    private final List<Vessel> vessels = new ArrayList<>();

    public CPConvoy(Convoy convoy, ConvoyDimensionsCalculator calculator) {
        this.convoy = Preconditions.checkNotNull(convoy);
        // The calculator is not checked for null; getDimensions uses it only for two or more
        // vessels with a convoy type.
        this.calculator = calculator;
    }

    public Convoy entity() {
        return convoy;
    }

    /**
     * @return a snapshot of the vessels.
     */
    public List<Vessel> getVessels() {
        return ImmutableList.copyOf(vessels);
    }

    /**
     * Replaces all vessels; each joins this convoy.
     */
    public void setVessels(Collection<Vessel> newVessels) {
        vessels.clear();
        vessels.addAll(newVessels);
        // Each new vessel gets this convoy as its back-reference, while vessels removed by the
        // clear are left unchanged.
        vessels.forEach(vessel -> vessel.setConvoy(convoy));
    }

    /**
     * @return the vessel marked as naming hull, else the first vessel, or null without vessels.
     */
    public Vessel namingVessel() {
        for (Vessel vessel : vessels) {
            if (vessel.isNamingHull()) {
                return vessel;
            }
        }
        // When several vessels carry the flag, the first one wins. getConvoyType never reaches the
        // empty case, because isSingleVessel is false then.
        return vessels.isEmpty() ? null : vessels.get(0);
    }

    public boolean isSingleVessel() {
        return vessels.size() == 1;
    }

    /**
     * @return the type of the single vessel's hull, or else the convoy type.
     */
    public VesselType getConvoyType() {
        // With no vessels this falls through to the convoy's own type, which may itself be null.
        return isSingleVessel() ? namingVessel().getHull().getType() : convoy.getConvoyType();
    }

    /**
     * The dimensions of the single vessel, or those the calculator gives for the convoy type with
     * the naming vessel first; the convoy overrides win over both. Without vessels or a supported
     * convoy type only the overrides are left.
     */
    public ConvoyDimensions getDimensions() {
        // The single-vessel branch never gets a null naming vessel, because a list of exactly one
        // element always yields one.
        ConvoyDimensions dimensions = new ConvoyDimensions(0, 0, null, 0);
        Vessel namingVessel = namingVessel();
        if (isSingleVessel()) {
            dimensions = ConvoyDimensions.fromVessel(namingVessel);
        } else if (namingVessel != null && convoy.getConvoyType() != null) {
            List<Vessel> ordered = new ArrayList<>(vessels);
            ordered.remove(namingVessel);
            // This moves the naming vessel to the front, so [A, B, C] with B flagged becomes [B,
            // A, C]. The remove call drops only the first occurrence.
            ordered.add(0, namingVessel);
            try {
                dimensions = calculator.computeConvoyDimensions(convoy.getConvoyType(), ordered, false);
            } catch (UnsupportedConvoyTypeException e) {
                // The exception is logged and not rethrown, so callers of getDimensions never see
                // it.
                LOG.warn("Unsupported convoy type: {}", e.getMessage());
            }
        }
        return dimensions.override(ConvoyDimensions.fromConvoy(convoy));
    }
}

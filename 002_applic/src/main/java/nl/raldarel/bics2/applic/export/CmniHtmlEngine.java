/*
 * Renders the CMNI export as HTML. It fills a Velocity context with the voyage, its convoy and a
 * list of consignment/vessel groups, then passes the context to the inherited HtmlEngine
 * rendering. Each group pairs one consignment with one vessel and that consignment's good items
 * carried on that vessel.
 */
package nl.raldarel.bics2.applic.export;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.personal.Hull;

import org.apache.velocity.VelocityContext;

public final class CmniHtmlEngine extends HtmlEngine {

    /**
     * Creates a new instance.
     *
     * @param templatesLocation
     *            the location where the templates are located
     */
    public CmniHtmlEngine(final String templatesLocation) {
        super(templatesLocation);
    }

    /**
     * Creates the html for the CMNI.
     *
     * @param cmniTemplate the CMNI template name
     * @param cpCargoVoyage the voyage
     * @param language the language
     * @return the CMNI html
     */
    public String createHtml(final String cmniTemplate, final CPCargoVoyage cpCargoVoyage, final ELanguage language) {
        final VelocityContext context = initDefaultContext(cmniTemplate, language);

        context.put("voyage", cpCargoVoyage);
        context.put("convoy", cpCargoVoyage.getCPConvoy().entity());
        List<ExportGoodItemsPerConsignmentVessel> cpVessels = new ArrayList<>();

        // verwerken die consignmentvessels
        Map<Vessel, List<GoodItem>> goodItemsPerVessel = new LinkedHashMap<>();
        for (CPConsignment it : cpCargoVoyage.getConsignments()) {
            for (GoodItem gtItem : it.getGoodItems()) {
                final Hull hull = gtItem.getHull();
                // If no vessel is found for the hull, the null key later fails the null check in
                // ExportGoodItemsPerVessel.
                final Vessel vessel = cpCargoVoyage.getVesselForHull(hull);

                List<GoodItem> giList = goodItemsPerVessel.get(vessel);
                if (giList == null) {
                    giList = new ArrayList<>();
                    goodItemsPerVessel.put(vessel, giList);
                }
                giList.add(gtItem);
            }
            for (Map.Entry<Vessel, List<GoodItem>> entry : goodItemsPerVessel.entrySet()) {
                cpVessels.add(new ExportGoodItemsPerConsignmentVessel(it.entity(),
                        new ExportGoodItemsPerVessel(entry.getKey(), entry.getValue())));
            }
            // Clearing keeps consignments apart. Consignment A with items on V1 and V2 gives two
            // groups; consignment B with items on V1 then gives one group of its own, not merged
            // with A's.
            goodItemsPerVessel.clear();
        }
        context.put("vesselConsignments", cpVessels);
        return createHtml(context);
    }
}

package nl.raldarel.bics2.applic.export;

import com.google.common.collect.ArrayListMultimap;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;
import nl.raldarel.bics2.common.entity.compound.CPConvoy;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.ContainerNumbers;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.file.Vessel;

import org.apache.velocity.VelocityContext;

/**
 * Engine for creating the HTML of a transport.
 */
public final class TransportHtmlEngine extends HtmlEngine {

    /**
     * Creates a new engine that is able to output HTML files using
     * Velocity templates.
     *
     * @param templatesLocation The location to search for finding the template
     *                          files. This location is used by
     *                          {@link org.apache.velocity.app.Velocity}
     */
    public TransportHtmlEngine(String templatesLocation) {
        super(templatesLocation);
    }

    /**
     * Creates the HTML of a transport.
     * @param transportTemplate The name of the main template
     * @param cpCargoVoyage The cargo voyage to create an HTML for
     * @param messages A list of messages related to the transport
     * @param language The language to create the HTML in
     * @return The HTML of the transport
     */
    public String createHtml(String transportTemplate, CPCargoVoyage cpCargoVoyage, List<MessageSummary> messages, ELanguage language) {
        // Must come first: it loads the template that createHtml(context) at the end merges.
        VelocityContext context = initDefaultContext(transportTemplate, language);
        context.put("voyage", cpCargoVoyage);
        context.put("passagepoints", cpCargoVoyage.getPassagePoints());
        // Export the effective override values to the export context only when there are containers
        if (cpCargoVoyage.entity().hasContainers()) {
            // "containers" is only put when the voyage has containers. With strict mode on in
            // HtmlEngine, the template must check for it before use or merging fails.
            context.put("containers", getExportContainerMatrix(cpCargoVoyage.entity()));
        }
        CPConvoy cpConvoy = cpCargoVoyage.getCPConvoy();
        context.put("singleVessel", cpConvoy.isSingleVessel());
        context.put("convoyType", cpConvoy.getConvoyType());
        context.put("dimensions", cpConvoy.getDimensions());
        context.put("messages", messages);
        // Transform the Consignments-GoodItems-in-hierarchy to a list
        // of GoodItems per vessel in the convoy.
        context.put("vesselItems", getVesselItems(cpCargoVoyage, cpConvoy));
        // Merges with the template loaded by initDefaultContext above.
        return createHtml(context);
    }

    /**
     * Gets the values for the table containing container numbers and hints
     * @param cargoVoyage The cargo voyage to determine the container numbers
     * and hints for
     * @return The computed container number and hints matrix
     */
    private static ExportContainerMatrix getExportContainerMatrix(CargoVoyage cargoVoyage) {
        // The override values are used, so the export shows the effective numbers, not the derived
        // ones.
        ContainerNumbers fullContainers = cargoVoyage.getFullContainerNbsOverride();
        ContainerNumbers emptyContainers = cargoVoyage.getEmptyContainerNbsOverride();
        ContainerNumbers noVolumeContainers = cargoVoyage.getNoVolumeContainerNbsOverride();
        return new ExportContainerMatrix(fullContainers, emptyContainers, noVolumeContainers);
    }

    /**
     * Creates a list of goodItems per vessel
     * @param cpCargoVoyage The cargo voyage that provides the goodItems
     * @param cpConvoy The convoy that provides the list of vessels
     * @return The new created list with vessel associates with goodItems
     */
    private static List<ExportGoodItemsPerVessel> getVesselItems(CPCargoVoyage cpCargoVoyage, CPConvoy cpConvoy) {
        // ArrayListMultimap keeps insertion order and duplicates, so items per vessel stay in
        // consignment order.
        ArrayListMultimap<Vessel, GoodItem> multimap = ArrayListMultimap.create();
        for (CPConsignment consignment : cpCargoVoyage.getConsignments()) {
            for (GoodItem item : consignment.getGoodItems()) {
                // Every new good item needs to be associated with the right vessel, given its hull
                Vessel vessel = cpCargoVoyage.getVesselForHull(item.getHull());
                multimap.put(vessel, item);
            }
        }
        List<ExportGoodItemsPerVessel> cpVessels = new ArrayList<>();
        // Output follows the convoy's vessel order. multimap.get returns an empty list for a
        // vessel without items, so every vessel gets an entry.
        for (Vessel vessel : cpConvoy.getVessels()) {
            cpVessels.add(new ExportGoodItemsPerVessel(vessel, multimap.get(vessel)));
        }
        return cpVessels;
    }

}

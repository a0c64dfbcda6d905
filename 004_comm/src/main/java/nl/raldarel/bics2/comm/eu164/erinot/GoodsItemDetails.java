/*
 * Builds one goods item as segment group 10 of an ERINOT consignment. The constructor adds the GID
 * segment first, so GID always opens the group. Each add method then appends its segment in call
 * order, and some of them skip null or empty input. The GID is a lambda that reads the package
 * fields at write time, so setPackages may be called at any point before writing.
 */
package nl.raldarel.bics2.comm.eu164.erinot;

import nl.raldarel.bics2.comm.edifact.Segment;
import nl.raldarel.bics2.comm.edifact.iftdgn.SegmentGroup10;

/**
 * Builds one goods item, segment group 10: GID first, then the segments in the order they are
 * added.
 */
public final class GoodsItemDetails {

    /**
     * Package-private so the consignment can attach this group directly.
     */
    final SegmentGroup10 sg10 = new SegmentGroup10();
    /**
     * Stays null until setPackages runs, which leaves the GID package composite empty.
     */
    private String numberOfPackages;
    private String typeOfPackages;

    GoodsItemDetails(final int itemNumber) {
        // As a lambda, the GID reads the package fields when it is written. For example, calling
        // setPackages(3, "PX") after adding an FTX still writes 1 with 3:PX as its second element.
        sg10.getSegments().add((writer, delimiters) -> Segment.write(writer, delimiters, "GID",
                Integer.toString(itemNumber), new String[] {numberOfPackages, typeOfPackages}));
    }

    /**
     * Sets the number and kind of packages, written in the GID.
     */
    public void setPackages(final int number, final String type) {
        // Stored as text because segment elements are strings.
        this.numberOfPackages = Integer.toString(number);
        this.typeOfPackages = type;
    }

    /**
     * Adds a free text (FTX) with the given subject: AAA goods description, AAD dangerous goods
     * names, CUS customs status and document.
     */
    public void addFreeText(final String subject, final String... texts) {
        // FTX holds the subject, two empty elements, and then all texts as the components of the
        // fourth element.
        add("FTX", subject, null, null, texts);
    }

    /**
     * Adds a goods code (PIA) from a code list such as NST or HS; an empty code adds nothing.
     */
    public void addGoodsCode(final String code, final String codeList) {
        // A null code and an empty code both add nothing.
        if (code != null && !code.isEmpty()) {
            // The code and its code list form a single composite after the qualifier 5.
            add("PIA", "5", new String[] {code, codeList});
        }
    }

    /**
     * Adds the dangerous goods segment (DGS).
     */
    public void addDangerousGoods(final String regulation, final String classification,
            final String additionalClassification, final String unNumber, final String packingGroup) {
        // DGS holds the regulation, then class and additional class as one composite, the UN
        // number, an empty element, and the packing group.
        add("DGS", regulation, new String[] {classification, additionalClassification}, new String[] {unNumber},
                null, packingGroup);
    }

    /**
     * Adds a measurement (MEA): G gross weight in KGM, AAW volume in MTQ; no value adds nothing.
     */
    public void addMeasurement(final String dimension, final String unit, final Integer value) {
        if (value != null) {
            // For example, dimension G, unit KGM and value 1200 give MEA+AAE+G+KGM:1200 with the
            // standard delimiters.
            add("MEA", "AAE", dimension, new String[] {unit, value.toString()});
        }
    }

    /**
     * Adds the vessel that carries the goods (SGP).
     */
    public void addPlacement(final String vesselId) {
        add("SGP", vesselId);
    }

    /**
     * Adds the container or tank of the goods (EQD) with its stowage place (LOC 147).
     */
    public void addEquipment(final String qualifier, final String identification, final String type,
            final String stowageLocation) {
        add("EQD", qualifier, new String[] {identification}, new String[] {type});
        // The stowage LOC, when present, follows its EQD directly, so the two stay paired.
        if (stowageLocation != null) {
            add("LOC", "147", new String[] {stowageLocation});
        }
    }

    private void add(final String tag, final Object... elements) {
        sg10.getSegments().add(new Segment(tag, elements));
    }
}

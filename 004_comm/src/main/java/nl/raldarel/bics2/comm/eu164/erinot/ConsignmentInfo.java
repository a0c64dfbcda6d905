package nl.raldarel.bics2.comm.eu164.erinot;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.comm.edifact.iftdgn.ConsignmentInformationCNI;
import nl.raldarel.bics2.comm.edifact.iftdgn.DateTimePeriodDTM;
import nl.raldarel.bics2.comm.edifact.iftdgn.HandlingInstructionsHAN;
import nl.raldarel.bics2.comm.edifact.iftdgn.NameAndAddressNAD;
import nl.raldarel.bics2.comm.edifact.iftdgn.PlaceLocationIdentificationLOC;
import nl.raldarel.bics2.comm.edifact.iftdgn.SegmentGroup10;
import nl.raldarel.bics2.comm.edifact.iftdgn.SegmentGroup6;
import nl.raldarel.bics2.comm.edifact.iftdgn.SegmentGroup8;
import nl.raldarel.bics2.comm.edifact.iftdgn.field.HandlingInstructionsC524;
import nl.raldarel.bics2.comm.edifact.iftdgn.field.PartyIdentificationDetailsC082;
import nl.raldarel.bics2.comm.edifact.iftdgn.field.PartyNameC080;
import nl.raldarel.bics2.comm.edifact.iftdgn.field.StreetC059;
import nl.raldarel.bics2.comm.eu164.EDateTimeFormat;
import nl.raldarel.bics2.comm.eu164.EdiLocation;

/**
 * Builds one consignment segment group, SG6, with its places, times, parties and goods items.
 */
public final class ConsignmentInfo {
  /**
   * Package-private so the enclosing message can attach this group directly.
   */
  final SegmentGroup6 sg6 = new SegmentGroup6();
  private final List<SegmentGroup8> segmentGroup8;
  private final List<PlaceLocationIdentificationLOC> locations;
  private final List<DateTimePeriodDTM> dtp;

  /**
   * The sequence number is written as a plain decimal string, for example 3 becomes "3".
   */
  ConsignmentInfo(int sequenceNumber, String handlingInstructions) {
    ConsignmentInformationCNI consignmentInformation = new ConsignmentInformationCNI();
    consignmentInformation.setConsolidationItemNumber(Integer.toString(sequenceNumber));
    sg6.setConsignmentInformation(consignmentInformation);

    HandlingInstructionsHAN han = new HandlingInstructionsHAN();
    HandlingInstructionsC524 instructions = new HandlingInstructionsC524();
    instructions.setHandlingInstructionsCoded(handlingInstructions);
    han.setHandlingInstructions(instructions);
    sg6.setHandlingInstructions(han);

    // Starts empty; goods items are appended later through addGoodsItemDetails.
    List<SegmentGroup10> sg10 = new ArrayList<>();
    sg6.setSegmentGroup10(sg10);

    // The add methods below append to these same list objects, in call order.
    segmentGroup8 = new ArrayList<>();
    sg6.setSegmentGroup8(segmentGroup8);
    locations = new ArrayList<>();
    sg6.setPlaceLocationIdentification(locations);
    dtp = new ArrayList<>();
    sg6.setDateTimePeriod(dtp);
  }

  public void addDischargeTime(OffsetDateTime arrivalTime) {
    // A null time adds nothing. Qualifier 132 marks the discharge time, in short yyMMddHHmm format
    // with the value's own offset.
    if (arrivalTime != null) {
      dtp.add(SegmentBuilder.createDateTimePeriod("132", arrivalTime, EDateTimeFormat.DATE_TIME_SHORT));
    }
  }

  public void addLoadingTime(OffsetDateTime departureTime) {
    // A null time adds nothing. Qualifier 133 marks the loading time, in the same short format.
    if (departureTime != null) {
      dtp.add(SegmentBuilder.createDateTimePeriod("133", departureTime, EDateTimeFormat.DATE_TIME_SHORT));
    }
  }

  public void addLoadingPlace(EdiLocation place) {
    // Qualifier 9 marks a loading place and 11 a discharge place. Both share one list, so places
    // keep the order in which they were added.
    locations.add(SegmentBuilder.createPlaceLocationIdentification("9", place));
  }

  public void addDischargePlace(EdiLocation place) {
    locations.add(SegmentBuilder.createPlaceLocationIdentification("11", place));
  }

  /**
   * Add the actual cargo sender information to the message. From the list of EDIFact codes: SF: The actual ship from
   * (sender of goods).
   *
   * @param ediNumber
   *          EDI identification number or other company number
   * @param shipFromName
   *          regular ID for the ship from such as company name or person name.
   * @param invoiceNumber
   *          invoice number, stored as the second party name.
   * @param street
   * @param city
   */
  public void addCargoSender(String ediNumber, String shipFromName, String invoiceNumber, String street, String city) {
    NameAndAddressNAD nad = createNameAndAddress(ediNumber, shipFromName, invoiceNumber, street, city);

    // The qualifier is set after the shared helper, which sets no qualifier itself.
    nad.setPartyQualifier("SF");
    segmentGroup8.add(new SegmentGroup8().setNameAndAddress(nad));
  }

  /**
   * Add the actual cargo receiver information to the message. From the list of EDIFact codes: ST: The actual ship to
   * (recipient of goods).
   *
   *
   * @param ediNumber
   *          EDI identification number or other company number
   * @param shipToName
   *          regular ID for the ship to such as company name or person name.
   * @param invoiceNumber
   *          invoice number, stored as the second party name.
   * @param street
   * @param city
   */
  public void addCargoRecevier(String ediNumber, String shipToName, String invoiceNumber, String street, String city) {
    NameAndAddressNAD nad = createNameAndAddress(ediNumber, shipToName, invoiceNumber, street, city);

    nad.setPartyQualifier("ST");
    segmentGroup8.add(new SegmentGroup8().setNameAndAddress(nad));
  }

  private static NameAndAddressNAD createNameAndAddress(String ediNumber, String shippingName, String invoiceNumber, String street, String city) {
    NameAndAddressNAD nad = new NameAndAddressNAD();

    PartyIdentificationDetailsC082 partyIdentificationDetails = new PartyIdentificationDetailsC082();
    partyIdentificationDetails.setPartyIdentification(ediNumber);
    nad.setPartyIdentificationDetails(partyIdentificationDetails);

    PartyNameC080 partyName = new PartyNameC080();
    partyName.setPartyName1(shippingName);
    // The second party name carries the invoice number, not a second line of the name.
    partyName.setPartyName2(invoiceNumber);
    nad.setPartyName(partyName);

    // The street goes into the first street line only.
    nad.setStreet(new StreetC059().setStreetAndNumberPOBox1(street));
    nad.setCityName(city);
    return nad;
  }

  /**
   * Adds a goods item that is carried by the transport.
   *
   * @param itemNumber
   */
  public GoodsItemDetails addGoodsItemDetails(int itemNumber) {
    // Items are appended in call order. The item number is not checked for duplicates.
    GoodsItemDetails gid = new GoodsItemDetails(itemNumber);
    sg6.getSegmentGroup10().add(gid.sg10);
    return gid;
  }

}

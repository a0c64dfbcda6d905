package nl.raldarel.bics2.xml.erinot14;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * Registry that JAXB reads when a context is built for this package. A type reached neither from
 * these create methods nor from their fields stays unknown to that context.
 */
@XmlRegistry
public class ObjectFactory {

  /**
   * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: nl.raldarel.bics2.xml.erinot14
   * 
   */
  public ObjectFactory() {

  }

  /**
   * Create an instance of {@link EXERINOT }
   * 
   */
  public EXERINOT createEXERINOT() {
    // Every create method returns a fresh, empty instance. Nothing is cached, so two calls never
    // share state, and the factory adds no setup beyond plain construction.
    return new EXERINOT();
  }

  /**
   * Create an instance of {@link EXERINOT.Consignments }
   * 
   */
  public EXERINOT.Consignments createEXERINOTConsignments() {
    return new EXERINOT.Consignments();
  }

  /**
   * Create an instance of {@link EXERINOT.Consignments.Consignment }
   * 
   */
  public EXERINOT.Consignments.Consignment createEXERINOTConsignmentsConsignment() {
    // Method names follow the full nesting path inside EXERINOT, so renaming or moving an inner
    // class means renaming the matching method here as well.
    return new EXERINOT.Consignments.Consignment();
  }

  /**
   * Create an instance of {@link EXERINOT.Consignments.Consignment.GoodsItems }
   * 
   */
  public EXERINOT.Consignments.Consignment.GoodsItems createEXERINOTConsignmentsConsignmentGoodsItems() {
    return new EXERINOT.Consignments.Consignment.GoodsItems();
  }

  /**
   * Create an instance of {@link EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem }
   * 
   */
  public EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem createEXERINOTConsignmentsConsignmentGoodsItemsGoodsItem() {
    return new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem();
  }

  /**
   * Create an instance of {@link EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.DangerousGoodsInfo }
   * 
   */
  public EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.DangerousGoodsInfo createEXERINOTConsignmentsConsignmentGoodsItemsGoodsItemDangerousGoodsInfo() {
    return new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.DangerousGoodsInfo();
  }

  /**
   * Create an instance of {@link EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.DangerousGoodsInfo.DangerousGoods }
   * 
   */
  public EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.DangerousGoodsInfo.DangerousGoods createEXERINOTConsignmentsConsignmentGoodsItemsGoodsItemDangerousGoodsInfoDangerousGoods() {
    return new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.DangerousGoodsInfo.DangerousGoods();
  }

  /**
   * Create an instance of {@link EXERINOT.ContainerMatrixes }
   * 
   */
  public EXERINOT.ContainerMatrixes createEXERINOTContainerMatrixes() {
    // Container types such as ContainerMatrixes start with no children; lists inside them are
    // filled by the caller after creation.
    return new EXERINOT.ContainerMatrixes();
  }

  /**
   * Create an instance of {@link EXERINOT.Barges }
   * 
   */
  public EXERINOT.Barges createEXERINOTBarges() {
    return new EXERINOT.Barges();
  }

  /**
   * Create an instance of {@link EXERINOT.Barges.Barge }
   * 
   */
  public EXERINOT.Barges.Barge createEXERINOTBargesBarge() {
    return new EXERINOT.Barges.Barge();
  }

  /**
   * Create an instance of {@link EXERINOT.Transport }
   * 
   */
  public EXERINOT.Transport createEXERINOTTransport() {
    return new EXERINOT.Transport();
  }

  /**
   * Create an instance of {@link EXERINOT.Transport.TransportLocations }
   * 
   */
  public EXERINOT.Transport.TransportLocations createEXERINOTTransportTransportLocations() {
    return new EXERINOT.Transport.TransportLocations();
  }

  /**
   * Create an instance of {@link MessageIdType }
   * 
   */
  public MessageIdType createMessageIdType() {
    // Shared types such as this one are not nested in EXERINOT and can be built here or with plain
    // new; the result is the same.
    return new MessageIdType();
  }

  /**
   * Create an instance of {@link EXERINOT.EDIMapping }
   * 
   */
  public EXERINOT.EDIMapping createEXERINOTEDIMapping() {
    return new EXERINOT.EDIMapping();
  }

  /**
   * Create an instance of {@link EXERINOT.SafetyExplanation }
   * 
   */
  public EXERINOT.SafetyExplanation createEXERINOTSafetyExplanation() {
    return new EXERINOT.SafetyExplanation();
  }

  /**
   * Create an instance of {@link EXERINOT.CancellationInfo }
   * 
   */
  public EXERINOT.CancellationInfo createEXERINOTCancellationInfo() {
    return new EXERINOT.CancellationInfo();
  }

  /**
   * Create an instance of {@link EXERINOT.MessageSenderAddress }
   * 
   */
  public EXERINOT.MessageSenderAddress createEXERINOTMessageSenderAddress() {
    return new EXERINOT.MessageSenderAddress();
  }

  /**
   * Create an instance of {@link EXERINOT.MessageReceiverAddress }
   * 
   */
  public EXERINOT.MessageReceiverAddress createEXERINOTMessageReceiverAddress() {
    return new EXERINOT.MessageReceiverAddress();
  }

  /**
   * Create an instance of {@link EXERINOT.AgentInvoiceAddress }
   * 
   */
  public EXERINOT.AgentInvoiceAddress createEXERINOTAgentInvoiceAddress() {
    return new EXERINOT.AgentInvoiceAddress();
  }

  /**
   * Create an instance of {@link VesselType }
   * 
   */
  public VesselType createVesselType() {
    // VesselType is also the Placement of SplitGoodsPlacementType, so this one method covers both
    // uses.
    return new VesselType();
  }

  /**
   * Create an instance of {@link LocationType }
   * 
   */
  public LocationType createLocationType() {
    return new LocationType();
  }

  /**
   * Create an instance of {@link NameAddressType }
   * 
   */
  public NameAddressType createNameAddressType() {
    return new NameAddressType();
  }

  /**
   * Create an instance of {@link CommsContactType }
   * 
   */
  public CommsContactType createCommsContactType() {
    return new CommsContactType();
  }

  /**
   * Create an instance of {@link TransportDimensionsType }
   * 
   */
  public TransportDimensionsType createTransportDimensionsType() {
    return new TransportDimensionsType();
  }

  /**
   * Create an instance of {@link SplitGoodsPlacementType }
   * 
   */
  public SplitGoodsPlacementType createSplitGoodsPlacementType() {
    return new SplitGoodsPlacementType();
  }

  /**
   * Create an instance of {@link ContainerStowageType }
   * 
   */
  public ContainerStowageType createContainerStowageType() {
    return new ContainerStowageType();
  }

  /**
   * Create an instance of {@link ContactType }
   * 
   */
  public ContactType createContactType() {
    return new ContactType();
  }

  /**
   * Create an instance of {@link EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.AdditionalInfo }
   * 
   */
  public EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.AdditionalInfo createEXERINOTConsignmentsConsignmentGoodsItemsGoodsItemAdditionalInfo() {
    return new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.AdditionalInfo();
  }

  /**
   * Create an instance of {@link EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodsDescription }
   * 
   */
  public EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodsDescription createEXERINOTConsignmentsConsignmentGoodsItemsGoodsItemGoodsDescription() {
    return new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodsDescription();
  }

  /**
   * Create an instance of {@link EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodSplitGoodsPlacements }
   * 
   */
  public EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodSplitGoodsPlacements createEXERINOTConsignmentsConsignmentGoodsItemsGoodsItemGoodSplitGoodsPlacements() {
    return new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodSplitGoodsPlacements();
  }

  /**
   * Create an instance of {@link EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.DangerousGoodsInfo.DangerousGoods.HazardPlacard }
   * 
   */
  public EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.DangerousGoodsInfo.DangerousGoods.HazardPlacard createEXERINOTConsignmentsConsignmentGoodsItemsGoodsItemDangerousGoodsInfoDangerousGoodsHazardPlacard() {
    return new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.DangerousGoodsInfo.DangerousGoods.HazardPlacard();
  }

  /**
   * Create an instance of {@link EXERINOT.ContainerMatrixes.ContainerMatrix }
   * 
   */
  public EXERINOT.ContainerMatrixes.ContainerMatrix createEXERINOTContainerMatrixesContainerMatrix() {
    return new EXERINOT.ContainerMatrixes.ContainerMatrix();
  }

  /**
   * Create an instance of {@link EXERINOT.Barges.Barge.AlternativeFuelInstallation }
   * 
   */
  public EXERINOT.Barges.Barge.AlternativeFuelInstallation createEXERINOTBargesBargeAlternativeFuelInstallation() {
    return new EXERINOT.Barges.Barge.AlternativeFuelInstallation();
  }

  /**
   * Create an instance of {@link EXERINOT.Transport.TransportDetails }
   * 
   */
  public EXERINOT.Transport.TransportDetails createEXERINOTTransportTransportDetails() {
    return new EXERINOT.Transport.TransportDetails();
  }

  /**
   * Create an instance of {@link EXERINOT.Transport.TransportReference }
   * 
   */
  public EXERINOT.Transport.TransportReference createEXERINOTTransportTransportReference() {
    return new EXERINOT.Transport.TransportReference();
  }

  /**
   * Create an instance of {@link EXERINOT.Transport.TransportLocations.RoutePoints }
   * 
   */
  public EXERINOT.Transport.TransportLocations.RoutePoints createEXERINOTTransportTransportLocationsRoutePoints() {
    return new EXERINOT.Transport.TransportLocations.RoutePoints();
  }
}

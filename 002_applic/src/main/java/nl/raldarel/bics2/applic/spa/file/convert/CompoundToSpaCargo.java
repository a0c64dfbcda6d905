/*
 * Maps the cargo part of a compound voyage file into API model objects: administrative details,
 * consignments with their goods, container count matrices and the sailing unit, which is either a
 * single vessel or a convoy. The public methods take the entity language and convert it to the API
 * language with LanguageMapper. References to other entities become IdObjects through
 * IdObjectUtil. Date-times are split into date and time strings, and centimetre and kilogram
 * values become metres and tonnes through SpaParser. The class keeps no state, and every method
 * builds fresh API objects from the entities it is given.
 */
package nl.raldarel.bics2.applic.spa.file.convert;

import com.google.common.collect.Lists;

import java.util.List;

import nl.raldarel.bics2.api.model.AdministrativeDetails;
import nl.raldarel.bics2.api.model.Consignment;
import nl.raldarel.bics2.api.model.ContainerMatrix;
import nl.raldarel.bics2.api.model.Convoy;
import nl.raldarel.bics2.api.model.DerivedContainerMatrix;
import nl.raldarel.bics2.api.model.DimensionsOverride;
import nl.raldarel.bics2.api.model.EGrossWeightType;
import nl.raldarel.bics2.api.model.GoodItem;
import nl.raldarel.bics2.api.model.IdObject;
import nl.raldarel.bics2.api.model.SailingUnit;
import nl.raldarel.bics2.api.model.Vessel;
import nl.raldarel.bics2.applic.spa.file.common.IdObjectUtil;
import nl.raldarel.bics2.applic.spa.util.SpaParser;
import nl.raldarel.bics2.common.convoy.ConvoyDimensions;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;
import nl.raldarel.bics2.common.entity.compound.CPConvoy;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.ContainerNumbers;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.util.Numbers;

public final class CompoundToSpaCargo {
    private CompoundToSpaCargo() {
    }

    /**
     * Builds administrative details from the voyage number, transport document and invoice
     * address. A missing invoice address leaves the address null, because IdObjectUtil returns
     * null for a null entity.
     */
    public static AdministrativeDetails toAdmin(CargoVoyage cargoVoyage, ELanguage referenceLanguage) {
        nl.raldarel.bics2.api.model.ELanguage language = LanguageMapper.toApi(referenceLanguage);
        AdministrativeDetails admin = new AdministrativeDetails();
        admin.setVoyageNumber(cargoVoyage.getNumber());
        admin.setTransportDocument(cargoVoyage.getTransportDocument());
        admin.setAddress(IdObjectUtil.createIdObject(cargoVoyage.getInvoiceAddress(), language));
        return admin;
    }

    /**
     * Builds one API consignment per compound consignment in iteration order, each holding its
     * goods in the order getGoodItems yields them; an empty iterable gives an empty list. The
     * language is converted once here for the consignment fields, while createSpaGood converts it
     * again from the entity language.
     */
    public static List<Consignment> toSpaConsignments(Iterable<CPConsignment> cpConsignments, ELanguage referenceLanguage) {
        nl.raldarel.bics2.api.model.ELanguage language = LanguageMapper.toApi(referenceLanguage);
        List<Consignment> consignments = Lists.newArrayList();
        for (CPConsignment consignment : cpConsignments) {
            Consignment spaConsignment = createSpaConsignment(consignment.entity(), language);
            List<GoodItem> goods = Lists.newArrayList();
            for (nl.raldarel.bics2.common.entity.file.GoodItem goodItem : consignment.getGoodItems()) {
                goods.add(createSpaGood(goodItem, referenceLanguage));
            }
            spaConsignment.setGoods(goods);
            consignments.add(spaConsignment);
        }
        return consignments;
    }

    private static Consignment createSpaConsignment(nl.raldarel.bics2.common.entity.file.Consignment consignment, nl.raldarel.bics2.api.model.ELanguage language) {
        Consignment spaConsignment = new Consignment();
        // The entity's primary key is reused as the API consignment id.
        spaConsignment.setId(consignment.getPrimaryKey());
        spaConsignment.setLoading(IdObjectUtil.createIdObject(consignment.getLoadingLocation(), language));
        // Loading and discharge each come from a single date-time, split by SpaParser into
        // separate date and time strings.
        spaConsignment.setLoadingDate(SpaParser.toDateString(consignment.getLoadingDateTime()));
        spaConsignment.setLoadingTime(SpaParser.toTimeString(consignment.getLoadingDateTime()));
        spaConsignment.setDischarge(IdObjectUtil.createIdObject(consignment.getDischargeLocation(), language));
        spaConsignment.setDischargeDate(SpaParser.toDateString(consignment.getDischargeDateTime()));
        spaConsignment.setDischargeTime(SpaParser.toTimeString(consignment.getDischargeDateTime()));
        spaConsignment.setSender(IdObjectUtil.createIdObject(consignment.getSenderAddress(), language));
        spaConsignment.setRecipient(IdObjectUtil.createIdObject(consignment.getRecipientAddress(), language));
        spaConsignment.setRemarks(consignment.getRemarks());
        spaConsignment.setIdentification(consignment.getIdentification());
        return spaConsignment;
    }

    private static GoodItem createSpaGood(nl.raldarel.bics2.common.entity.file.GoodItem goodItem, ELanguage referenceLanguage) {
        nl.raldarel.bics2.api.model.ELanguage language = LanguageMapper.toApi(referenceLanguage);
        // The dangerous flag decides which good reference is filled: dangerousGood when it is set,
        // nonDangerousGood otherwise; the other reference is not set here.
        GoodItem spaGood = new GoodItem()
                .id(goodItem.getPrimaryKey())
                .dangerous(goodItem.isDangerousGood());
        if (goodItem.isDangerousGood()) {
            IdObject idObject = IdObjectUtil.createIdObject(goodItem.getDangerousGood(), language);
            spaGood.dangerousGood(idObject);
        } else {
            IdObject idObject = IdObjectUtil.createIdObject(goodItem.getNonDangerousGood(), language);
            spaGood.nonDangerousGood(idObject);
        }
        spaGood.setResidual(goodItem.isResidual());
        spaGood.setInertGas(goodItem.isInertGas());
        spaGood.setExemptFromSignalling(goodItem.isExemptFromSignalling());
        // Transport type goes through TransportTypeMapper, and gross weight is converted from
        // kilograms to tonnes.
        spaGood.setTransportType(TransportTypeMapper.toSpa(goodItem.getTransportType()));
        spaGood.setWeightTn(SpaParser.kgToTonnes(goodItem.getGrossWeightKg()));
        spaGood.setVolumeM3(goodItem.getVolumeM3());
        spaGood.setPackingType(IdObjectUtil.createIdObject(goodItem.getInnerPackingType(), language));
        spaGood.setNumber(goodItem.getNbInnerPackages());

        spaGood.setAdditionalGoodDescription(goodItem.getAdditionalInfo());
        spaGood.setTankLocation(goodItem.getTankLocation());
        // Besides the reference, the descriptive info is built by SpaGoodInfoMapper from the same
        // dangerous or non-dangerous good, chosen by the same flag as above.
        if (goodItem.isDangerousGood()) {
            spaGood.setDangerousGood(IdObjectUtil.createIdObject(goodItem.getDangerousGood(), language));
            spaGood.setInfo(SpaGoodInfoMapper.fromDangerousGood(goodItem.getDangerousGood(), language));
        } else {
            spaGood.setNonDangerousGood(IdObjectUtil.createIdObject(goodItem.getNonDangerousGood(), language));
            spaGood.setInfo(SpaGoodInfoMapper.fromNonDangerousGood(goodItem.getNonDangerousGood(), language));
        }
        spaGood.setHull(IdObjectUtil.createIdObject(goodItem.getHull(), language));
        // Container fields are filled only when the good has a container. Otherwise the container
        // id, type, stowage, gross weight and weight type remain unset.
        if (goodItem.getContainer() != null) {
            spaGood.setContainerId(goodItem.getContainer().getNumber());
            spaGood.setContainerType(IdObjectUtil.createIdObject(goodItem.getContainer().getType(), language));
            spaGood.setContainerStowage(goodItem.getContainer().getStowageLocation());
            spaGood.setContainerGrossWeightTn(SpaParser.kgToTonnes(goodItem.getContainerGrossWeightKg()));

            spaGood.setContainerGrossWeightType(getGrossWeightType(goodItem.getContainerGrossWeightType()));
        }
        return spaGood;
    }

    /**
     * Maps the entity gross weight type to the API enum by constant name, and a null input returns
     * null. Any constant other than ESTIMATED or VERIFIED throws IllegalArgumentException, so a
     * new entity constant needs a case here.
     */
    private static EGrossWeightType getGrossWeightType(nl.raldarel.bics2.common.entity.file.EGrossWeightType grossWeightType) {
        if (grossWeightType == null) {
            return null;
        }
        switch (grossWeightType) {
            case ESTIMATED: return EGrossWeightType.ESTIMATED;
            case VERIFIED: return EGrossWeightType.VERIFIED;
            default: throw new IllegalArgumentException("Unknown gross weight type " + grossWeightType);
        }
    }

    /**
     * Builds the override container matrix from three ContainerNumbers sets (empty, full and
     * no-volume), each holding counts for the 2029, 3039 and 40EM classes. A null count becomes 0,
     * so a set with no counts maps to all zeros. The ContainerNumbers arguments themselves must
     * not be null, since their getters are called directly.
     */
    public static ContainerMatrix toSpaContainerMatrix(ContainerNumbers emptyContainers, ContainerNumbers fullContainers,
                                                       ContainerNumbers noVolumeContainers) {
        ContainerMatrix matrix = new ContainerMatrix();
        matrix.setEmpty2029(getNbContainersOrZero(emptyContainers.getNb2029()));
        matrix.setEmpty3039(getNbContainersOrZero(emptyContainers.getNb3039()));
        matrix.setEmpty40em(getNbContainersOrZero(emptyContainers.getNb40EM()));
        matrix.setFull2029(getNbContainersOrZero(fullContainers.getNb2029()));
        matrix.setFull3039(getNbContainersOrZero(fullContainers.getNb3039()));
        matrix.setFull40em(getNbContainersOrZero(fullContainers.getNb40EM()));
        matrix.setNoVolume2029(getNbContainersOrZero(noVolumeContainers.getNb2029()));
        matrix.setNoVolume3039(getNbContainersOrZero(noVolumeContainers.getNb3039()));
        matrix.setNoVolume40em(getNbContainersOrZero(noVolumeContainers.getNb40EM()));
        return matrix;
    }

    /**
     * Maps the derived counts, which exist only for the empty and full sets. The inline null
     * checks give the same 0 default as getNbContainersOrZero.
     */
    public static DerivedContainerMatrix toSpaDerivedContainerMatrix(ContainerNumbers emptyContainers,
                                                                     ContainerNumbers fullContainers) {
        DerivedContainerMatrix matrix = new DerivedContainerMatrix();
        matrix.setEmpty2029(emptyContainers.getNb2029() != null ? emptyContainers.getNb2029() : 0);
        matrix.setEmpty3039(emptyContainers.getNb3039() != null ? emptyContainers.getNb3039() : 0);
        matrix.setEmpty40em(emptyContainers.getNb40EM() != null ? emptyContainers.getNb40EM() : 0);
        matrix.setFull2029(fullContainers.getNb2029() != null ? fullContainers.getNb2029() : 0);
        matrix.setFull3039(fullContainers.getNb3039() != null ? fullContainers.getNb3039() : 0);
        matrix.setFull40em(fullContainers.getNb40EM() != null ? fullContainers.getNb40EM() : 0);
        return matrix;
    }

    /**
     * Chooses the sailing unit shape from the vessel count. Exactly one vessel gives single-vessel
     * mode with the naming vessel. Any other count, zero included, builds a convoy. The seagoing
     * flag is copied in both cases.
     */
    public static SailingUnit toSpaSailingUnit(CPCargoVoyage cpCargoVoyage, ELanguage referenceLanguage) {
        SailingUnit sailingUnit = new SailingUnit();
        nl.raldarel.bics2.api.model.ELanguage language = LanguageMapper.toApi(referenceLanguage);
        if (cpCargoVoyage.getVesselCount() == 1) {
            sailingUnit.isSingleVesselMode(true);
            setSingleVessel(sailingUnit, cpCargoVoyage, language);
        } else {
            sailingUnit.isSingleVesselMode(false);
            setConvoy(sailingUnit, cpCargoVoyage, language);
        }
        sailingUnit.isSeagoing(cpCargoVoyage.entity().isSeagoing());
        return sailingUnit;
    }

    /**
     * Turns a null count into 0, so a getNb3039() that returns null gives 0 while 5 stays 5.
     */
    private static int getNbContainersOrZero(Integer nbContainers) {
        return nbContainers != null ? nbContainers : 0;
    }

    private static void setSingleVessel(SailingUnit sailingUnit, CPCargoVoyage cpCargoVoyage, nl.raldarel.bics2.api.model.ELanguage language) {
        sailingUnit.setVessel(createSpaVessel(cpCargoVoyage.namingVessel(), language));
    }

    /**
     * Builds the convoy from the compound convoy: the convoy type reference, the overall
     * dimensions converted from centimetres to metres, and one API vessel per convoy vessel. The
     * convoy is attached to the sailing unit before its vessels are filled, and the later steps
     * read it back through sailingUnit.getConvoy().
     */
    private static void setConvoy(SailingUnit sailingUnit, CPCargoVoyage cpCargoVoyage, nl.raldarel.bics2.api.model.ELanguage language) {
        CPConvoy cpConvoy = cpCargoVoyage.getCPConvoy();
        Convoy spaConvoy = new Convoy();
        spaConvoy.setConvoyType(IdObjectUtil.createIdObject(cpConvoy.entity().getConvoyType(), language));
        sailingUnit.setConvoy(spaConvoy);
        ConvoyDimensions dimensions = cpConvoy.getDimensions();
        DimensionsOverride override = new DimensionsOverride();
        // Numbers.zeroToNull hands a 0 cm dimension to cmToM as null rather than 0.
        override.setLengthM(SpaParser.cmToM(Numbers.zeroToNull(dimensions.getLengthCm())));
        override.setWidthM(SpaParser.cmToM(Numbers.zeroToNull(dimensions.getWidthCm())));
        override.setDraughtM(SpaParser.cmToM(Numbers.zeroToNull(dimensions.getDraughtCm())));
        override.setHeightM(SpaParser.cmToM(Numbers.zeroToNull(dimensions.getHeightCm())));
        spaConvoy.setOverride(override);
        List<Vessel> vessels = Lists.newArrayList();
        for (nl.raldarel.bics2.common.entity.file.Vessel vessel : cpConvoy.getVessels()) {
            Vessel spaVessel = createSpaVessel(vessel, language);
            // The vessel flagged as naming hull gives the convoy its namingVesselHullId. If
            // several vessels are flagged, the last one wins; if none is, the id stays unset. The
            // flagged vessel must have a hull, since createIdObject returns null for a null hull
            // and getId is then called on it.
            if (vessel.isNamingHull()) {
                sailingUnit.getConvoy().setNamingVesselHullId(spaVessel.getHull().getId());
            }
            vessels.add(spaVessel);
        }
        sailingUnit.getConvoy().setVessels(vessels);
        // Replaces the mode set by toSpaSailingUnit: a convoy whose vessel list has fewer than two
        // entries ends in single-vessel mode, so one listed vessel gives true.
        sailingUnit.isSingleVesselMode(vessels.size() < 2);
    }

    /**
     * Builds an API vessel with its hull reference and an override dimensions object that is
     * always present. Length and width come from the override fields, and draught and height from
     * the actual fields, each converted from centimetres to metres. Unlike the convoy dimensions,
     * zero values are not turned into null first.
     */
    private static Vessel createSpaVessel(nl.raldarel.bics2.common.entity.file.Vessel vessel, nl.raldarel.bics2.api.model.ELanguage language) {
        Hull hull = vessel.getHull();
        Vessel spaVessel = new Vessel()
                .override(new DimensionsOverride());
        spaVessel.setHull(IdObjectUtil.createIdObject(hull, language));
        spaVessel.getOverride().setLengthM(SpaParser.cmToM(vessel.getOverrideLengthCm()));
        spaVessel.getOverride().setWidthM(SpaParser.cmToM(vessel.getOverrideWidthCm()));

        spaVessel.getOverride().setDraughtM(SpaParser.cmToM(vessel.getActualDraughtCm()));
        spaVessel.getOverride().setHeightM(SpaParser.cmToM(vessel.getActualHeightCm()));

        return spaVessel;
    }
}

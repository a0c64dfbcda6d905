/*
 * Builds a compound view of a stored file from its separately stored parts and writes such a
 * compound back, deleting stored rows it no longer holds. The parts are waypoints, consignments
 * with their good items, and the cargo voyage with its convoy vessels and its person extensions
 * with their persons. Loading, and the consignment step of saving, run with the Hibernate session
 * in manual flush mode and restore the previous mode in a finally block. Before the voyage is
 * stored, saving recomputes its transport types, tonnage per transport type, container count and
 * single good from the good items. Deletion removes children before their parents, and the file
 * last.
 */
package nl.raldarel.bics2.applic.persistence.facade;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.applic.persistence.dao.EventLogDao;
import nl.raldarel.bics2.applic.persistence.dao.file.BicsFileDao;
import nl.raldarel.bics2.applic.persistence.dao.file.CargoVoyageDao;
import nl.raldarel.bics2.applic.persistence.dao.file.ConsignmentDao;
import nl.raldarel.bics2.applic.persistence.dao.file.ConvoyDao;
import nl.raldarel.bics2.applic.persistence.dao.file.GoodItemDao;
import nl.raldarel.bics2.applic.persistence.dao.file.PersonDao;
import nl.raldarel.bics2.applic.persistence.dao.file.PersonExtensionDao;
import nl.raldarel.bics2.applic.persistence.dao.file.VesselDao;
import nl.raldarel.bics2.applic.persistence.dao.file.WaypointDao;
import nl.raldarel.bics2.applic.reporting.refresh.BicsFileRefresher;
import nl.raldarel.bics2.applic.reporting.refresh.IBicsFileRefresher;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.convoy.ConvoyDimensionsCalculator;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;
import nl.raldarel.bics2.common.entity.compound.CPConvoy;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.compound.DefaultVoyageNumber;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.Container;
import nl.raldarel.bics2.common.entity.file.ContainerNumbers;
import nl.raldarel.bics2.common.entity.file.EGoodTransportType;
import nl.raldarel.bics2.common.entity.file.EPersonType;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.file.Person;
import nl.raldarel.bics2.common.entity.file.PersonExtension;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.util.Strings;
import nl.raldarel.bics2.common.util.type.WeightUnit;

import org.hibernate.FlushMode;

public final class CompoundEntityHandler {
	
	/**
	 * Every DAO built in the constructor gets this same transaction, and its Hibernate session is
	 * the one whose flush mode is switched.
	 */
	private final IDataTx dataTx;
	
	
	
	private final BicsFileDao fileDao;
	private final CargoVoyageDao cargoVoyageDao;
	private final ConvoyDao convoyDao;
	private final ConsignmentDao consignmentDao;
	private final EventLogDao eventLogDao;
	private final GoodItemDao goodItemDao;
	private final PersonDao personDao;
	private final PersonExtensionDao personExtensionDao;
	private final VesselDao vesselDao;
	private final WaypointDao waypointDao;
	private final IBicsFileRefresher referenceDataRefresher;
	private final ConvoyDimensionsCalculator cdc;
	
	
	
	/**
	 * Wraps the resolver in a BicsFileRefresher; this differs from the next constructor only in
	 * parameter order.
	 */
	public CompoundEntityHandler(final IDataTx dataTx, final IDomainEntityResolver domainEntityResolver, final IConfigQueryService configQueryService) {
		this(dataTx, new BicsFileRefresher(domainEntityResolver), configQueryService);
	}
	
	
	public CompoundEntityHandler(final IDataTx dataTx, final IConfigQueryService configQueryService, final IDomainEntityResolver domainEntityResolver) {
		this(dataTx, new BicsFileRefresher(domainEntityResolver), configQueryService);
	}
	
	
	/**
	 * All DAOs share the one transaction, so their reads and writes go through the same session;
	 * the dimensions calculator is passed into every CPBicsFile this handler builds.
	 */
	public CompoundEntityHandler(final IDataTx dataTx, final IBicsFileRefresher referenceDataRefresher, final IConfigQueryService configQueryService) {
		this.dataTx = dataTx;
		
		this.cargoVoyageDao = new CargoVoyageDao(dataTx);
		this.consignmentDao = new ConsignmentDao(dataTx);
		this.convoyDao = new ConvoyDao(dataTx);
		this.eventLogDao = new EventLogDao(dataTx);
		this.fileDao = new BicsFileDao(dataTx);
		this.goodItemDao = new GoodItemDao(dataTx);
		this.personDao = new PersonDao(dataTx);
		this.personExtensionDao = new PersonExtensionDao(dataTx);
		this.vesselDao = new VesselDao(dataTx);
		this.waypointDao = new WaypointDao(dataTx);
		this.referenceDataRefresher = referenceDataRefresher;
		
		this.cdc = new ConvoyDimensionsCalculator(configQueryService);
	}
	
	
	/**
	 * Loads the compound and refreshes its reference data; returns null when no file has this id.
	 */
	public CPBicsFile findBicsFile(final int dossierId) {
		return findBicsFile(dossierId, true);
	}
	
	
	/**
	 * Skips the reference data refresh and its flush, so the compound holds the data as stored.
	 */
	public CPBicsFile findBicsFileNoRefresh(final int dossierId) {
		return findBicsFile(dossierId, false);
	}
	
	
	private CPBicsFile findBicsFile(final int dossierId, final boolean updateRefData) {
		BicsFile file = fileDao.findByPrimaryKey(dossierId);
		if(null == file) return null;
		
		// The lookup above runs before the switch, so a missing file returns without touching the
		// flush mode; the many DAO queries that follow run without auto-flushing the session.
		final FlushMode flushMode = switchToManualFlushMode();
		try{
			CPBicsFile result = fileToCompound(file, false);
			if(updateRefData) {
				referenceDataRefresher.refresh(result);
				// In manual mode, changes made by the refresh are not written on their own, so
				// they are flushed here before the previous mode is restored.
				dataTx.getHibernateSession().flush();
			}
			return result;
		}finally{
			restoreFlushMode(flushMode);
		}
	}
	
	/**
	 * Builds the compound with an empty consignment list and no reference data refresh.
	 */
	CPBicsFile toCompoundFileWithoutCargo(final BicsFile file) {
		final FlushMode flushMode = switchToManualFlushMode();
		try{
			return fileToCompound(file, true);
		}finally{
			restoreFlushMode(flushMode);
		}
	}
	
	
	
	/** Flushes pending changes and switches the session to manual flushing; returns the previous mode. */
	private FlushMode switchToManualFlushMode() {
		// Flushing before auto-flush is turned off writes changes already pending, so queries made
		// in manual mode see them.
		dataTx.getHibernateSession().flush();
		final FlushMode flushMode = dataTx.getHibernateSession().getHibernateFlushMode();
		dataTx.getHibernateSession().setHibernateFlushMode(FlushMode.MANUAL);
		return flushMode;
	}
	
	
	private void restoreFlushMode(final FlushMode flushMode) {
		dataTx.getHibernateSession().setHibernateFlushMode(flushMode);
	}
	
	
	private CPBicsFile fileToCompound(final BicsFile file, final boolean skipConsignments) {
		List<Waypoint> waypoints = waypointDao.findByFile(file);
		// Consignments are always set, as an empty list when they are skipped.
		CPBicsFile cpFile = new CPBicsFile(file, cdc, waypoints);
		List<CPConsignment> consignments = new ArrayList<>();
		if(! skipConsignments) {
			setConsignments(cpFile, consignments);
		}
		cpFile.setConsignments(consignments);
		CargoVoyage cargoVoyage = cargoVoyageDao.findVoyageByFile(file);
		CPCargoVoyage cpCargoVoyage = getCPCargoVoyage(cargoVoyage, cpFile);
		// Person extensions are looked up by the voyage, and each gets its persons loaded.
		for(PersonExtension personExtension: personExtensionDao.findExtensionsByVoyage(cargoVoyage)) {
			CPPersonExtension cpPersonExtension = cpCargoVoyage.addPersonExtension(personExtension);
			cpPersonExtension.addPersons(personDao.findPersonsByExtension(personExtension));
		}
		return cpFile;
	}
	
	
	private CPCargoVoyage getCPCargoVoyage(final CargoVoyage cargoVoyage, final CPBicsFile cpFile) {
		// The convoy wrapper comes from the voyage just set on the file; its vessels are loaded by
		// the voyage's convoy entity.
		CPCargoVoyage cpCargoVoyage = cpFile.setCargoVoyage(cargoVoyage);
		cpCargoVoyage.getCPConvoy().setVessels(vesselDao.findVesselsByConvoy(cargoVoyage.getConvoy()));
		return cpCargoVoyage;
	}
	
	
	private void setConsignments(final CPBicsFile cpFile, final List<CPConsignment> consignments) {
		// Appends to the list handed in by the caller, querying consignments with the file entity;
		// each consignment gets its good items loaded.
		for (Consignment consignment : consignmentDao.findConsignmentsByVoyage(cpFile.entity())) {
			CPConsignment cpConsignment = new CPConsignment(consignment);
			cpConsignment.addGoodItems(goodItemDao.findGoodsByConsignment(consignment));
			consignments.add(cpConsignment);
		}
	}
	
	
	/*				Saving the file and its parts													*/
	
	public void saveUpdateBicsFile(final CPBicsFile cpFile) {
		// The file, waypoints and voyage are stored in the session's current flush mode; only the
		// consignments are written in manual mode, with an explicit flush before the mode is
		// restored.
		fileDao.saveOrUpdate(cpFile.entity());
		updateWaypoints(cpFile);
		updateCargoVoyages(cpFile);
		final FlushMode flushMode = switchToManualFlushMode();
		try {
			updateConsignments(cpFile);
			dataTx.flush();
		}finally{
			restoreFlushMode(flushMode);
		}
	}
	
	
	private void updateWaypoints(final CPBicsFile cpFile) {
		// Reconciles stored rows with the compound: each waypoint is saved with its index as
		// position (three waypoints get 0, 1, 2) and removed from the stored list, and whatever
		// remains is deleted. List.remove matches by equals.
		List<Waypoint> existingWaypoints = waypointDao.findByFile(cpFile.entity());
		int position = 0;
		for(Waypoint waypoint: cpFile.getWaypoints()) {
			waypoint.setPosition(position++);
			waypointDao.saveOrUpdate(waypoint);
			existingWaypoints.remove(waypoint);
		}
		waypointDao.delete(existingWaypoints);
	}
	
	
	private void updateCargoVoyages(final CPBicsFile cpFile) {
		saveCPCargoVoyage(cpFile.getCPCargoVoyage());
	}
	
	
	private void updateConsignments(final CPBicsFile cpFile) {
		// Same reconcile as for waypoints; stored consignments missing from the compound are
		// deleted together with their good items.
		List<Consignment> exisitingConsignments = consignmentDao.findConsignmentsByVoyage(cpFile.entity());
		for(CPConsignment cpConsignment: cpFile.getConsignments()) {
			saveConsignment(cpConsignment);
			exisitingConsignments.remove(cpConsignment.entity());
		}
		List<GoodItem> exisitingGoodItems = new ArrayList<GoodItem>();
		for(Consignment consignment: exisitingConsignments) {
			exisitingGoodItems.addAll(goodItemDao.findGoodsByConsignment(consignment));
		}
		// Good items go before their consignments, children first.
		goodItemDao.delete(exisitingGoodItems);
		consignmentDao.delete(exisitingConsignments);
	}
	
	
	private void saveCPCargoVoyage(final CPCargoVoyage cpCargoVoyage) {
		CargoVoyage cargoVoyage = cpCargoVoyage.entity();
		// The derived totals are set before saveOrUpdate so that they are stored with the voyage,
		// and they are recomputed from scratch on every save.
		cargoVoyage.setTransportTypes(getTransportTypes(cpCargoVoyage));
		setCargoWeightsInCargoVoyage(cpCargoVoyage);
		cargoVoyage.setNumberOfContainers(getNumberOfContainers(cpCargoVoyage));
		setOnlyGoodCargoVoyage(cpCargoVoyage);
		cargoVoyageDao.saveOrUpdate(cargoVoyage);
		int dossierId = cpCargoVoyage.getFile().entity().getDossierId();
		// Assigns a number made from the dossier id only when the voyage number is null or blank.
		setDefaultVoyageNumber(cpCargoVoyage, dossierId);
		CPConvoy cpConvoy = cpCargoVoyage.getCPConvoy();
		// Vessels are reconciled like waypoints: saved, and stored ones missing from the convoy
		// deleted.
		List<Vessel> existingVessels = vesselDao.findVesselsByConvoy(cpConvoy.entity());
		for(Vessel vessel: cpConvoy.getVessels()) {
			vesselDao.saveOrUpdate(vessel);
			existingVessels.remove(vessel);
		}
		vesselDao.delete(existingVessels);
		List<PersonExtension> existingPersonExtentions = personExtensionDao.findExtensionsByVoyage(cargoVoyage);
		// Each person type covered by a kept extension is struck from this list; for example, with
		// types A, B and C and only an A extension in the compound, new extensions for B and C are
		// saved at the end.
		List<EPersonType> allPersonTypes = Lists.newArrayList(EPersonType.values());
		for(CPPersonExtension personsExt: cpCargoVoyage.getCPPersonExtensions()) {
			personExtensionDao.saveOrUpdate(personsExt.entity());
			List<Person> exisitingPersons = personDao.findPersonsByExtension(personsExt.entity());
			for(Person person: personsExt.allPersons()) {
				personDao.saveOrUpdate(person);
				exisitingPersons.remove(person);
			}
			personDao.delete(exisitingPersons);
			existingPersonExtentions.remove(personsExt.entity());
			allPersonTypes.remove(personsExt.entity().getPersonType());
		}
		// Persons of extensions dropped from the compound are deleted before the extensions
		// themselves.
		for(PersonExtension personExtension: existingPersonExtentions) {
			personDao.delete(personDao.findPersonsByExtension(personExtension));
		}
		personExtensionDao.delete(existingPersonExtentions);
		for(EPersonType personType:allPersonTypes) {
			PersonExtension newPe = new PersonExtension(cargoVoyage, personType);
			personExtensionDao.save(newPe);
		}
	}
	
	
	private void setDefaultVoyageNumber(CPCargoVoyage cpCargoVoyage, int dossierId) {
		CargoVoyage cargoVoyage = cpCargoVoyage.entity();
		if(Strings.isNullOrBlank(cargoVoyage.getNumber())) {
			cargoVoyage.setNumber(DefaultVoyageNumber.create(dossierId));
		}
	}
	
	
	/** Sets the voyage's good only when all good items refer to one and the same good, otherwise clears it. */
	private static void setOnlyGoodCargoVoyage(final CPCargoVoyage cpCargoVoyage) {
		// Collects the primary key of each item's dangerous good, or of its non-dangerous good
		// when there is none, and stops at the second distinct key. Two items with key 7 leave
		// {7}, and the last item seen is copied; no items leaves an empty set and both goods are
		// cleared.
		Set<Integer> keys = new HashSet<Integer>();
		GoodItem onlyGood = null;
		outer: for(CPConsignment consignment: cpCargoVoyage.getConsignments()) {
			for(GoodItem good: consignment.getGoodItems()) {
				onlyGood = good;
				if(good.getDangerousGood() != null) {
					keys.add(good.getDangerousGood().getPrimaryKey());
				} else {
					keys.add(good.getNonDangerousGood().getPrimaryKey());
				}
				if (keys.size() > 1) {
					break outer;
				}
			}
		}
		if (keys.size() == 1 && onlyGood != null) {
			cpCargoVoyage.entity().setDangerousGood(onlyGood.getDangerousGood());
			cpCargoVoyage.entity().setNonDangerousGood(onlyGood.getNonDangerousGood());
		} else {
			cpCargoVoyage.entity().setDangerousGood(null);
			cpCargoVoyage.entity().setNonDangerousGood(null);
		}
	}
	
	
	private static Set<EGoodTransportType> getTransportTypes(final CPCargoVoyage cpCargoVoyage) {
		// Distinct transport types over all good items; empty when there are none.
		Set<EGoodTransportType> transportTypes = new HashSet<EGoodTransportType>();
		for(CPConsignment consignment: cpCargoVoyage.getConsignments()) {
			for(GoodItem good: consignment.getGoodItems()) {
				transportTypes.add(good.getTransportType());
			}
		}
		return transportTypes;
	}
	
	
	private static void setCargoWeightsInCargoVoyage(final CPCargoVoyage cpCargoVoyage) {
		CargoVoyage cargoVoyage = cpCargoVoyage.entity();
		// Gross weights are converted from kilograms to tonnes and summed per transport type;
		// types other than bulk, container and tanker are ignored, and a voyage with no items gets
		// zero for all three.
		double weightBulk = 0d;
		double weightContainer = 0d;
		double weightTanker = 0d;
		for(CPConsignment consignment: cpCargoVoyage.getConsignments()) {
			for(GoodItem good: consignment.getGoodItems()) {
				switch (good.getTransportType()) {
				case BULK:
					weightBulk += WeightUnit.KILOGRAMS.toTonnes(good.getGrossWeightKg());
					break;
				case CONTAINER:
					weightContainer += WeightUnit.KILOGRAMS.toTonnes(good.getGrossWeightKg());
					break;
				case TANKER:
					weightTanker += WeightUnit.KILOGRAMS.toTonnes(good.getGrossWeightKg());
					break;
				default:
					break;
				}
			}
		}
		cargoVoyage.setWeightInBulkCargo(weightBulk);
		cargoVoyage.setWeightInContainerCargo(weightContainer);
		cargoVoyage.setWeightInTankerCargo(weightTanker);
	}
	
	
	private static int getNumberOfContainers(final CPCargoVoyage cpCargoVoyage) {
		int numberOfContainers = 0;
		ContainerNumbers emptyContainerNbsOverride = cpCargoVoyage.entity().getEmptyContainerNbsOverride();
		ContainerNumbers fullContainerNbsOverride = cpCargoVoyage.entity().getFullContainerNbsOverride();
		ContainerNumbers noVolumeContainerNbsOverride = cpCargoVoyage.entity().getNoVolumeContainerNbsOverride();
		// The override counts win as soon as any of the three reports containers; the nine counts
		// are summed, and the no-volume counts are taken as 0 when null.
		if(emptyContainerNbsOverride.hasContainers() || fullContainerNbsOverride.hasContainers() ||
			noVolumeContainerNbsOverride.hasContainers()) {
			numberOfContainers =
					emptyContainerNbsOverride.getNb2029() +
					emptyContainerNbsOverride.getNb3039() +
					emptyContainerNbsOverride.getNb40EM() +
					fullContainerNbsOverride.getNb2029() +
					fullContainerNbsOverride.getNb3039() +
					fullContainerNbsOverride.getNb40EM() + 
					(noVolumeContainerNbsOverride.getNb2029() != null ? noVolumeContainerNbsOverride.getNb2029() : 0) + 
					(noVolumeContainerNbsOverride.getNb3039() != null ? noVolumeContainerNbsOverride.getNb3039() : 0) + 
					(noVolumeContainerNbsOverride.getNb40EM() != null ? noVolumeContainerNbsOverride.getNb40EM() : 0);
		} else {
			// Otherwise distinct containers of container-type items are counted, so items in
			// containers X, X and Y give 2.
			Set<Container> containers = new HashSet<Container>();
			for(CPConsignment consignment: cpCargoVoyage.getConsignments()) {
				for(GoodItem good: consignment.getGoodItems()) {
					if(good.getTransportType() == EGoodTransportType.CONTAINER) {
						containers.add(good.getContainer());
					}
				}
			}
			numberOfContainers = containers.size();
		}
		return numberOfContainers;
	}
	
	
	private void saveConsignment(final CPConsignment cpConsignment) {
		// Saves the consignment, then reconciles its good items: saves those in the compound and
		// deletes stored ones it no longer holds.
		Consignment consignment = cpConsignment.entity();
		consignmentDao.saveOrUpdate(consignment);
		List<GoodItem> existingGoodItems = goodItemDao.findGoodsByConsignment(consignment);
		for(GoodItem goodItem:cpConsignment.getGoodItems()) {
			goodItemDao.saveOrUpdate(goodItem);
			existingGoodItems.remove(goodItem);
		}
		goodItemDao.delete(existingGoodItems);
	}
	
	public void delete(CPBicsFile cpFile) {
		// Deletes what the loaded compound holds, not a fresh query, children first: waypoints,
		// good items, consignments, vessels, persons, extensions, voyage, convoy, the file's event
		// log entries, and the file last.
		waypointDao.delete(cpFile.getWaypoints());
		for(CPConsignment cons: cpFile.getConsignments()) {
			goodItemDao.delete(cons.getGoodItems());
			consignmentDao.delete(cons.entity());
		}
		CPCargoVoyage cv = cpFile.getCPCargoVoyage();
		CPConvoy convoy = cv.getCPConvoy();
		vesselDao.delete(convoy.getVessels());
		for(CPPersonExtension pe: cv.getCPPersonExtensions()) {
			personDao.delete(pe.allPersons());
			personExtensionDao.delete(pe.entity());
		}
		cargoVoyageDao.delete(cv.entity());
		convoyDao.delete(convoy.entity());
		eventLogDao.deleteEventsForFile(cpFile.entity());
		fileDao.delete(cpFile.entity());
	}
}

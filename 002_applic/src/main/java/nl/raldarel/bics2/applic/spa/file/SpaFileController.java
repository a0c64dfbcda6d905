/*
 * Turns stored voyage files into the SPA voyage-file model and back, and answers the SPA's helper
 * queries on container counts, first reporting points and hull warning codes. Reads go through the
 * file query facade and the CompoundToSpaVoyageFile converter. Saves check the maintain-voyage
 * role and then go to the SPA file data facade. The container matrix calculation is a static
 * method, so other code can call it with matrices it already has; the instance method only adds
 * the derivation of a new matrix from the request's containers.
 */
package nl.raldarel.bics2.applic.spa.file;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import nl.raldarel.bics2.api.model.AdministrativeDetails;
import nl.raldarel.bics2.api.model.Cargo;
import nl.raldarel.bics2.api.model.ContainerMatrix;
import nl.raldarel.bics2.api.model.ContainerMatrixCalculation;
import nl.raldarel.bics2.api.model.ContainerMatrixCalculationRequest;
import nl.raldarel.bics2.api.model.CopyFileRequest;
import nl.raldarel.bics2.api.model.DerivedContainerMatrix;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.EMessageType;
import nl.raldarel.bics2.api.model.FirstReportingPoint;
import nl.raldarel.bics2.api.model.PersonCounts;
import nl.raldarel.bics2.api.model.SailingUnit;
import nl.raldarel.bics2.api.model.Voyage;
import nl.raldarel.bics2.api.model.VoyageFile;
import nl.raldarel.bics2.applic.persistence.access.IFileQueryFacade;
import nl.raldarel.bics2.applic.reporting.ReportingPointLogic;
import nl.raldarel.bics2.applic.spa.SpaValidationException;
import nl.raldarel.bics2.applic.spa.authorization.ISpaAuthorizationController;
import nl.raldarel.bics2.applic.spa.facade.ISpaFileDataFacade;
import nl.raldarel.bics2.applic.spa.file.convert.CompoundToSpaVoyageFile;
import nl.raldarel.bics2.applic.spa.file.convert.LanguageMapper;
import nl.raldarel.bics2.applic.spa.file.convert.MessageTypeMapper;
import nl.raldarel.bics2.applic.spa.rest.ISpaFileController;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CompoundCopier;
import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * BICS2 implementation of ISpaFileController.
 */
public final class SpaFileController implements ISpaFileController {

	/**
	 * Adapter that hands the reverse and copy-cargo flags of an API CopyFileRequest to
	 * CompoundCopier, which only knows its own ICopyRequest interface.
	 */
	private final static class CopyRequest implements CompoundCopier.ICopyRequest {
		private final CopyFileRequest copyFileRequest;

		private CopyRequest(CopyFileRequest copyFileRequest) {
			this.copyFileRequest = copyFileRequest;
		}

		@Override
		public boolean reverse() {
			return copyFileRequest.getReverse();
		}

		@Override
		public boolean copyCargo() {
			return copyFileRequest.getCopyCargo();
		}
	}

	/**
	 * A file id of DEFAULT_FILE_ID means a new file should be created, instead of updating
	 * an existing file.
	 */
	public final static int DEFAULT_FILE_ID = 0;

	private final static Logger LOG = Log.getLogger();

	private final ISpaFileDataFacade spaFileDataFacade;
	private final IFileQueryFacade fileQueryFacade;
	private final IReferenceQueryService referenceQueryService;
	private final IPersonalQueryService personalQueryService;
	private final ISpaAuthorizationController authorizationController;
	private final ISpaContainerMatrixDeriver containerMatrixDeriver;

	/**
	 * The container matrix deriver is not passed in: it is built here from the configuration and
	 * reference query services. This is the only use of the configuration service in the class.
	 */
	public SpaFileController(IConfigQueryService configQueryService, IReferenceQueryService referenceQueryService,
		IPersonalQueryService personalQueryService,
		ISpaFileDataFacade spaFileDataFacade,
		IFileQueryFacade fileQueryFacade,
		ISpaAuthorizationController authorizationController) {
		this.spaFileDataFacade = spaFileDataFacade;
		this.fileQueryFacade = fileQueryFacade;
		this.referenceQueryService = referenceQueryService;
		this.personalQueryService = personalQueryService;
		this.authorizationController = authorizationController;
		this.containerMatrixDeriver = new SpaContainerMatrixDeriver(configQueryService, referenceQueryService);
	}

	/**
	 * Returns null both when no file exists for the dossier number and when conversion to the SPA
	 * model throws SpaValidationException; only the second case is logged.
	 */
	@Override
	public VoyageFile getVoyageFileById(int dossierNr, ELanguage language) {
		CPBicsFile file = fileQueryFacade.findFile(dossierNr);
		if (file == null) {
			return null;
		} else {
			try {
				return CompoundToSpaVoyageFile.fromCompound(file, language);
			} catch (SpaValidationException e) {
				LOG.error("Could not convert compound object to SPA object.", e);
				return null;
			}
		}
	}

	/**
	 * Copies the stored file and returns the copy as an SPA model in the requested language, or
	 * null when the dossier is not found.
	 */
	@Override
	public VoyageFile copyFile(int dossierNr, CopyFileRequest copyFileRequest, ELanguage language) {
		CPBicsFile file = fileQueryFacade.findFile(dossierNr);
		if (file == null) {
			return null;
		} else {
			// CompoundCopier reads the request's reverse and copy-cargo flags through the
			// CopyRequest adapter.
			CPBicsFile copy = CompoundCopier.copy(file, new CopyRequest(copyFileRequest));
			return CompoundToSpaVoyageFile.fromCompound(copy, language);
		}
	}

	/**
	 * Returns the new id for a created file, or the file's own id for an update.
	 */
	@Override
	public Integer saveVoyageFile(VoyageFile file, boolean softValidation, ELanguage language) throws SpaValidationException {
		// The role check runs before any mapping or persistence, so a user without the
		// maintain-voyage role never reaches the facade.
		authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_VOYAGE);

		// The API language enum must become the entity ELanguage, because the data facade works
		// with entity types.
		nl.raldarel.bics2.common.entity.ELanguage entityLanguage = LanguageMapper.toEntity(language);
		try {
			// An id equal to DEFAULT_FILE_ID (0) selects creation, and any other id is treated as
			// an existing file to update.
			if (file.getId() == DEFAULT_FILE_ID) {
				return spaFileDataFacade.createFile(file, softValidation, entityLanguage);
			} else {
				spaFileDataFacade.updateFile(file, softValidation, entityLanguage);
				return file.getId();
			}
		} catch (ValidationException e) {
			// Rethrows the common ValidationException as the SPA exception, keeping its error
			// value and its cause.
			throw new SpaValidationException( "could not save file", e.getError(), e);
		}
	}

	/**
	 * Builds an empty file with id 0 and empty voyage, person counts, admin, sailing unit and
	 * cargo parts, so a later save goes down the create path.
	 */
	@Override
	public VoyageFile newVoyageFile(ELanguage referenceLanguage) {
		return new VoyageFile()
			.id(DEFAULT_FILE_ID)
			.voyage(new Voyage())
			.personCounts(new PersonCounts())
			.admin(new AdministrativeDetails())
			.sailingUnit(new SailingUnit())
			.cargo(new Cargo());
	}

	/**
	 * Derives a fresh matrix from the containers in the request, then compares it with the
	 * matrices the client sent in.
	 */
	@Override
	public ContainerMatrixCalculation calculateContainerMatrix(ContainerMatrixCalculationRequest request) {
		return calculateContainerMatrix(request.getContainerMatrix(), request.getDerivedContainerMatrix(),
			containerMatrixDeriver.deriveContainerMatrix(request.getContainers()));
	}

	/**
	 * Calculate the container matrix & derived container matrices.
	 *
	 * @param oldMatrix the original container matrix
	 * @param oldDerivedContainerMatrix the original derived container matrix.
	 * @param newDerivedContainerMatrix the new derived container matrix (derived from the new containers as entered by the user) .
	 * @return the new container matrix & derived matrix
	 */
	public static ContainerMatrixCalculation calculateContainerMatrix(ContainerMatrix oldMatrix,
			DerivedContainerMatrix oldDerivedContainerMatrix, DerivedContainerMatrix newDerivedContainerMatrix) {
		// isUpdated is true when the derived counts changed. isOverride is true when the stored
		// matrix already differed from the old derived one, meaning its values no longer follow
		// the derived counts alone.
		boolean isUpdated = isUpdated(oldDerivedContainerMatrix, newDerivedContainerMatrix);
		boolean isOverride = isOverride(oldMatrix, oldDerivedContainerMatrix);

		// Each delta is the change in one derived count. For example, a new derived empty2029 of 1
		// against an old one of 3 gives a delta of -2.
		int de2029 = newDerivedContainerMatrix.getEmpty2029() - oldDerivedContainerMatrix.getEmpty2029();
		int de3039 = newDerivedContainerMatrix.getEmpty3039() - oldDerivedContainerMatrix.getEmpty3039();
		int de40em = newDerivedContainerMatrix.getEmpty40em() - oldDerivedContainerMatrix.getEmpty40em();
		int df2029 = newDerivedContainerMatrix.getFull2029() - oldDerivedContainerMatrix.getFull2029();
		int df3039 = newDerivedContainerMatrix.getFull3039() - oldDerivedContainerMatrix.getFull3039();
		int df40em = newDerivedContainerMatrix.getFull40em() - oldDerivedContainerMatrix.getFull40em();

		// Each delta is applied to the stored value, so manual differences survive. For example, a
		// stored empty2029 of 5 with a delta of -2 becomes 3. The three noVolume counts have no
		// derived counterpart and are copied unchanged.
		ContainerMatrix newContainerMatrix = new ContainerMatrix()
			.empty2029(adjust(oldMatrix.getEmpty2029(), de2029))
			.empty3039(adjust(oldMatrix.getEmpty3039(), de3039))
			.empty40em(adjust(oldMatrix.getEmpty40em(), de40em))
			.full2029(adjust(oldMatrix.getFull2029(), df2029))
			.full3039(adjust(oldMatrix.getFull3039(),  df3039))
			.full40em(adjust(oldMatrix.getFull40em(), df40em))
			.noVolume2029(oldMatrix.getNoVolume2029())
			.noVolume3039(oldMatrix.getNoVolume3039())
			.noVolume40em(oldMatrix.getNoVolume40em());

		return new ContainerMatrixCalculation()
			.isUpdated(isUpdated)
			.isOverride(isOverride)
			.newContainerMatrix(newContainerMatrix)
			.newDerivedContainerMatrix(newDerivedContainerMatrix);
	}

	/**
	 * Clamps at zero: a stored value of 1 with a delta of -2 gives 0 instead of -1.
	 */
	private static int adjust(int current, int delta) {
		return Math.max(0, current + delta);
	}

	private  static boolean isUpdated(DerivedContainerMatrix oldMatrix, DerivedContainerMatrix newMatrix) {
		return !equalValues(oldMatrix, newMatrix);
	}

	/**
	 * Copies the six full/empty counts of the stored matrix into a DerivedContainerMatrix so that
	 * equalValues can compare them. The noVolume counts take no part.
	 */
	private static boolean isOverride(ContainerMatrix matrix, DerivedContainerMatrix derivedMatrix) {
		DerivedContainerMatrix origMatrix = new DerivedContainerMatrix()
			.full2029(matrix.getFull2029())
			.full3039(matrix.getFull3039())
			.full40em(matrix.getFull40em())
			.empty2029(matrix.getEmpty2029())
			.empty3039(matrix.getEmpty3039())
			.empty40em(matrix.getEmpty40em());
		return !equalValues(origMatrix, derivedMatrix);
	}

	/**
	 * Compares only the six full and empty counts. Objects.equals treats two nulls as equal, so a
	 * pair of absent values does not count as a difference.
	 */
	private static boolean equalValues(DerivedContainerMatrix oldMatrix, DerivedContainerMatrix newMatrix) {
		if (!Objects.equals(oldMatrix.getFull2029(), newMatrix.getFull2029()))      return false;
		if (!Objects.equals(oldMatrix.getFull3039(), newMatrix.getFull3039()))      return false;
		if (!Objects.equals(oldMatrix.getFull40em(), newMatrix.getFull40em()))      return false;
		if (!Objects.equals(oldMatrix.getEmpty2029(), newMatrix.getEmpty2029()))    return false;
		if (!Objects.equals(oldMatrix.getEmpty3039(), newMatrix.getEmpty3039()))    return false;
		if (!Objects.equals(oldMatrix.getEmpty40em(), newMatrix.getEmpty40em()))    return false;
		return true;
	}

	/**
	 * Looks up the origin location by SRS code and asks ReportingPointLogic for suggestions for
	 * the message type. Each result is mapped to its domain key, its name in the requested
	 * language and its provider name.
	 */
	@Override
	public List<FirstReportingPoint> getFirstReportingPoints(String originSrsCode, ELanguage language, EMessageType messageType) {
		Location location = referenceQueryService.findLocationBySrsCode(originSrsCode);
		Collection<ReportingPoint> rps = new ReportingPointLogic(referenceQueryService).getReportingPointSuggestions(location, MessageTypeMapper.toEntity(messageType));
		// Sorted by name, then by id. The Function cast makes thenComparing use the key-extractor
		// overload.
		return rps.stream()
			.map(rp -> new FirstReportingPoint().id(rp.getDomainKey()).name(rp.getName(LanguageMapper.toEntity(language))).providerName(rp.getProviderName()))
			.sorted(Comparator.comparing(FirstReportingPoint::getName).thenComparing((Function<FirstReportingPoint, String>) FirstReportingPoint::getId))
			.collect(Collectors.toList());
	}

	/**
	 * Returns the ADN table of the vessel type in the hull's UNRec28 data, or null when the hull
	 * is not found or has no UNRec28 value.
	 */
	@Override
	public String getWarnCodeForHull(String hullDomainKey) {
		Hull hull = personalQueryService.findHullByDomainKey(hullDomainKey);
		if ((hull != null) && (hull.getUNRec28() != null)) {
			return hull.getUNRec28().getVesselType().getAdnTable();
		} else {
			return null;
		}
	}
}

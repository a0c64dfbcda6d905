package nl.raldarel.bics2.common.access.conecalc;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.conecalc.api.ICCCargo;
import nl.raldarel.bics2.conecalc.api.ICCHull;
import nl.raldarel.bics2.conecalc.api.ICCInput;

/** Bean for carrying input parameters to the rule engine. */
public class CCInput implements ICCInput {

	/** List of hulls defined in visit. */
	@JsonDeserialize(contentAs = CCHull.class)
	private List<ICCHull> hulls = new ArrayList<>();

	/** List of cargos defined in visit. */
	@JsonDeserialize(contentAs = CCCargo.class)
	private List<ICCCargo> cargos = new ArrayList<>();

	/**
	 * Language used in the reply. In case omitted the current defailt language is used. Example EN.
	 * See {@code ELanguage}
	 */
	private String language;

	/**
	 * Gets hulls.
	 * @return Hulls
	 */
	public final List<ICCHull> getHulls() {
		// Returns the live list, not a copy. It starts as an empty ArrayList, so it is null only
		// after setHulls(null).
		return hulls;
	}

	/**
	 * Sets hulls.
	 *
	 * @param hulls Hulls to set
	 */
	public final void setHulls(final List<ICCHull> hulls) {
		// Stored as given. Jackson fills it with CCHull elements through contentAs, but direct
		// callers may pass any ICCHull implementation.
		this.hulls = hulls;
	}

	/**
	 * Gets cargos.
	 * @return Cargos
	 */
	public final List<ICCCargo> getCargos() {
		return cargos;
	}

	/**
	 * Sets cargos.
	 *
	 * @param cargos Cargos to set
	 */
	public final void setCargos(final List<ICCCargo> cargos) {
		this.cargos = cargos;
	}

	/**
	 * Gets language.
	 * @return language
	 */
	public final String getLanguage() {
		// Null means the reply uses the current default language.
		return language;
	}

	/**
	 * Sets language.
	 *
	 * @param language Language to set
	 */
	public final void setLanguage(final String language) {
		this.language = language;
	}

}

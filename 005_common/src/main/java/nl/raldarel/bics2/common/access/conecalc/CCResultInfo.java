package nl.raldarel.bics2.common.access.conecalc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import nl.raldarel.bics2.conecalc.api.ECCResult;
import nl.raldarel.bics2.conecalc.api.ECCResultReason;

/**
 * Result information for use in outside world
 */
@JsonPropertyOrder({ "result", "hulls", "cargos", "reasonCode", "reason" })
public final class CCResultInfo {

	/** Type of result. */
	private final ECCResult result;

	/** Rework of input. */
	private List<CCHull> hulls = new ArrayList<>();

	/** Rework of input. */
	private List<CCCargo> cargos = new ArrayList<>();

	/** Reason why came to result. */
	private final ECCResultReason reasonCode;

	/** Reason why came to result. */
	private final String reason;

	/**
	 * Constructor, storing all parameters.
	 *
	 * @param result
	 * @param hulls
	 * @param cargos
	 * @param reasonCode
	 * @param reason
	 */
	public CCResultInfo(final ECCResult result,
						final List<CCHull> hulls,
						final List<CCCargo> cargos,
						final ECCResultReason reasonCode,
						final String reason) {
		// The lists are kept by reference and replace the field initialisers. hulls, cargos and
		// result must be non-null for toString to work. A null result also breaks JSON output.
		this.result = result;
		this.hulls = hulls;
		this.cargos = cargos;
		this.reasonCode = reasonCode;
		this.reason = reason;
	}

	/**
	 * Explicitly serialize as the text representation of the code, see {@link #getResultString()}.
	 *
	 * @return result
	 */
	@JsonIgnore
	public ECCResult getResult() {
		return result;
	}

	/**
	 * See {@link #getResult()}.
	 *
	 * @return string representation
	 */
	@JsonProperty("result")
	public String getResultString() {
		return result.getRawValue();
	}

	/**
	 * @return the hulls
	 */
	public List<CCHull> getHulls() {
		return hulls;
	}

	/**
	 * @return the cargos
	 */
	public List<CCCargo> getCargos() {
		return cargos;
	}

	/** Explicitly serialize as the integer representation of the code, see {@link #getReasonCodeInt()}. */
	@JsonIgnore
	public ECCResultReason getReasonCode() {
		return reasonCode;
	}

	/**
	 * See {@link #getReasonCode()}.
	 *
	 * @return integer representation
	 */
	@JsonProperty("reasonCode")
	public int getReasonCodeInt() {
		// Serialised as a plain int, so reasonCode must be non-null when writing JSON.
		return reasonCode.getReasonCode();
	}

	/**
	 * @return the reason
	 */
	public String getReason() {
		return reason;
	}

	/**
	 * Stringify the result and the ids from {@link #getHulls()} and {@link #getCargos()}.
	 *
	 * @return string
	 */
	@Override
	public String toString() {
		// Lists only the ids, for example hulls=[H1] and cargos=[C1, C2]. reasonCode and reason
		// are not included.
		return MoreObjects.toStringHelper(this)
						  .add("result", result.getRawValue())
						  .add("hulls", hulls.stream()
						  					 .map(hull -> hull.getHullId())
						  					 .collect(Collectors.toList()))
						  .add("cargos", cargos.stream()
						  					  .map(cargo -> cargo.getCargoId())
						  					  .collect(Collectors.toList()))
						  .toString();
	}

}

/*
 * Holds three optional container counts, nb2029, nb3039 and nb40em, as a value that an owning
 * entity embeds in its own table; it reports whether any count is positive and renders the counts
 * as text.
 */
package nl.raldarel.bics2.common.entity.file;

import jakarta.persistence.Embeddable;

import java.io.Serializable;

@Embeddable
public final class ContainerNumbers implements Serializable {

	/**
	 * Names of the embedded fields.
	 */
	public static final String NB2029_FIELD = "nb2029", NB3039_FIELD = "nb3039", NB40EM_FIELD = "nb40em";

	private Integer nb2029;
	private Integer nb3039;
	private Integer nb40em;


	public ContainerNumbers() {
		this(null, null, null);
	}
	
	public ContainerNumbers(Integer nb2029, Integer nb3039, Integer nb40em) {
		this.nb2029 = nb2029;
		this.nb3039 = nb3039;
		this.nb40em = nb40em;
	}

	/**
	 * True when at least one count is above zero; null, zero and negative counts all count as
	 * none, so (0, null, 2) gives true and (null, 0, null) gives false.
	 */
	public boolean hasContainers() {
		return isPositive(nb2029) || isPositive(nb3039) || isPositive(nb40em);
	}
	
	private static boolean isPositive(Integer number) {
		return number != null && number.intValue() > 0;
	}

	public Integer getNb2029() {
		return nb2029;
	}

	public void setNb2029(Integer nb2029) {
		this.nb2029 = nb2029;
	}

	public Integer getNb3039() {
		return nb3039;
	}

	public void setNb3039(Integer nb3039) {
		this.nb3039 = nb3039;
	}

	public Integer getNb40EM() {
		return nb40em;
	}

	public void setNb40EM(Integer nb40em) {
		this.nb40em = nb40em;
	}

	@Override
	public String toString() {
		return "20-30:" + nb2029 + ", 30-39:" + nb3039 + ", 40+:" + nb40em;
	}
}

/*
 * Embeddable value that stores an error-message enum constant as one text column of the form
 * "SimpleName:CONSTANT" and turns it back into the constant on read. A static table maps the
 * simple class name of each of the three accepted enum types to its class; writing rejects enums
 * outside that table, and reading finds the class by the name prefix.
 */
package nl.raldarel.bics2.common.entity;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Map;

import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.access.comm.ECLError;
import nl.raldarel.bics2.common.access.reference.ERdsError;
import nl.raldarel.bics2.common.type.IErrorMessage;
import nl.raldarel.bics2.common.util.Strings;
import nl.technolution.core.UnsafeCast;

@Embeddable
public final class DBErrorMessage implements Serializable {

	/**
	 * Keyed by simple name, so two accepted enums with the same simple name would clash;
	 * ImmutableMap.Builder throws on duplicate keys when build is called.
	 */
	private static final Map<String, Class<?>> TYPE_MAPPER;

	static {
		ImmutableMap.Builder<String, Class<?>> builder = new ImmutableMap.Builder<>();
		put(builder, EAMError.class);
		put(builder, ECLError.class);
		put(builder, ERdsError.class);
		TYPE_MAPPER = builder.build();
	}

	@Column(nullable = true)
	private String internalErrorCode;

	/**
	 * For DB only
	 */
	@SuppressWarnings("unused")
	private DBErrorMessage() {
		// For db only.
	}

	public <T extends Enum<T> & IErrorMessage> DBErrorMessage(IErrorMessage errorMessage) {
		// Only enum constants pass; a non-enum implementation throws IllegalArgumentException
		// before the unchecked cast below.
		Preconditions.checkArgument(errorMessage.getClass().isEnum(), "Error message is not en enum.");
		setErrorMessage((T) errorMessage);
	}

	private <T extends Enum<T> & IErrorMessage> void setErrorMessage(T errorMessage) {
		String simpleName = errorMessage.getDeclaringClass().getSimpleName();
		Preconditions.checkArgument(TYPE_MAPPER.containsKey(simpleName));
		// For example, a constant X of ERdsError is stored as "ERdsError:X".
		internalErrorCode = simpleName + ":" + errorMessage.name();
	}

	public <T extends Enum<T> & IErrorMessage> IErrorMessage getErrorMessage() {
		if (Strings.isNullOrBlank(internalErrorCode)) {
			return null;
		}
		// A limit of 2 splits on the first colon only, so parts[1] is the constant name; an
		// unknown prefix fails the null check below, and an unknown constant name makes
		// Enum.valueOf throw.
		String[] parts = internalErrorCode.split(":", 2);
		Class<?> clazz = TYPE_MAPPER.get(parts[0]);
		Preconditions.checkNotNull(clazz);
		@SuppressWarnings("unchecked")
		Class<T> enumClazz = (Class<T>) UnsafeCast.cast(clazz);
		return Enum.valueOf(enumClazz, parts[1]);
	}

	private static void put(ImmutableMap.Builder<String, Class<?>> builder, Class<?> clazz) {
		builder.put(clazz.getSimpleName(), clazz);
	}

}

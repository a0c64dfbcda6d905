package nl.raldarel.bics2.common.persistence;

import com.google.common.collect.ImmutableBiMap;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import nl.technolution.core.Log;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.UserType;
import org.slf4j.Logger;

/**
 * Persist an enum as raw value.
 * 
 * @param <T> the enum which extends {@link IRawEnumType}
 */
public class RawEnumType<T extends Enum<? extends IRawEnumType>> implements UserType<T> {

	/**
	 * The SQL type to store item as.
	 */
	private static final int SQLTYPE = Types.VARCHAR;

	private static final Logger LOG = Log.getLogger();

	/** The class. */
	private final Class<T> enumClass;

	/** The cache from string value to enum. */
	private final ImmutableBiMap<String, T> valuesMap;

	/**
	 * Raw values must be distinct and non-null: ImmutableBiMap rejects null entries and duplicate
	 * keys or values with an exception.
	 */
	public RawEnumType(Class<T> enumClass) {
		this.enumClass = enumClass;

		ImmutableBiMap.Builder<String, T> builder = new ImmutableBiMap.Builder<>();
		for (T e : enumClass.getEnumConstants()) {
			// The cast holds because the type bound requires the constants to implement
			// IRawEnumType.
			String rawValue = ((IRawEnumType) e).getRawValue();
			builder.put(rawValue, e);
		}
		valuesMap = builder.build();
	}

	@Override
	public int getSqlType() {
		return SQLTYPE;
	}

	@Override
	public Class<T> returnedClass() {
		return enumClass;
	}

	@Override
	public boolean equals(T x, T y) {
		// Enum constants are singletons, so identity comparison is enough.
		return x == y;
	}

	@Override
	public int hashCode(T x) {
		return x == null ? 0 : x.hashCode();
	}

	@Override
	public T nullSafeGet(ResultSet rs, int position, SharedSessionContractImplementor session, Object owner) throws SQLException {
		final String value = rs.getString(position);
		// wasNull must be checked after getString; an SQL NULL column yields a null enum.
		if (rs.wasNull()) {
			if (LOG.isTraceEnabled())
				LOG.trace("Returning null as column position {}", position);
			return null;
		}
		// A raw value with no matching constant also yields null, without an error.
		T enumValue = getEnum(value);
		if (LOG.isTraceEnabled())
			LOG.trace("Returning '{}' as column position {}", enumValue, position);

		return enumValue;
	}

	/**
	 * Get the item based on the string value.
	 * 
	 * @param rawValue The value to look up.
	 * 
	 * @return The corresponding item or {@code null} if the item value is not known.
	 */
	private T getEnum(String rawValue) {
		return valuesMap.get(rawValue);
	}

	/**
	 * Get the column value based on the enum value.
	 * 
	 * @param value The entity value to look up.
	 * 
	 * @return The corresponding data column value or {@code null} if the item was not known.
	 */
	private String getValue(T value) {
		return valuesMap.inverse().get(value);
	}

	@Override
	public void nullSafeSet(PreparedStatement st, T value, int index, SharedSessionContractImplementor session) throws SQLException {
		// The map holds every constant, so jdbcValue is null only for a null value, which is bound
		// as SQL NULL.
		final String jdbcValue = value == null ? null : getValue(value);
		if (jdbcValue == null) {
			if (LOG.isTraceEnabled())
				LOG.trace("Binding null to parameter: {}", index);
			st.setNull(index, Types.VARCHAR);
			return;
		}
		if (LOG.isTraceEnabled())
			LOG.trace("Binding '{}' to parameter: '{}", jdbcValue, index);
		st.setObject(index, jdbcValue, Types.VARCHAR);
	}

	@Override
	public T deepCopy(T value) {
		// Enum constants are immutable, so the same instance serves as copy, cached form and merge
		// result.
		return value;
	}

	@Override
	public boolean isMutable() {
		return false;
	}

	@Override
	public Serializable disassemble(T value) {
		// Enums are Serializable, so the cast always succeeds; the constant itself is cached, not
		// its raw value.
		return (Serializable) value;
	}

	@Override
	public T assemble(Serializable cached, Object owner) {
		return enumClass.cast(cached);
	}

	@Override
	public T replace(T detached, T managed, Object owner) {
		return detached;
	}
}

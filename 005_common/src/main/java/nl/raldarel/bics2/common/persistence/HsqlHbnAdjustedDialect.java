package nl.raldarel.bics2.common.persistence;

import org.hibernate.dialect.HSQLDialect;

/**
 * {@link HSQLDialect} that keeps constraints on drop and generates no check conditions.
 */
public final class HsqlHbnAdjustedDialect extends HSQLDialect {

	@Override
	public boolean dropConstraints() {
		// Tables are dropped without dropping their constraints separately first.
		return false;
	}

	@Override
	public String getCheckCondition(String columnName, String[] values) {
		// Null means no CHECK constraint is generated for value-list columns.
		return null;
	}

	@Override
	public String getCheckCondition(String columnName, long low, long high) {
		// Range columns likewise get no CHECK constraint.
		return null;
	}

}

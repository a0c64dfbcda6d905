/*
 * Maps a provider entity to API column data and to an id object. Provider names have no
 * translations, so the language argument is ignored in both methods. Only NAME and IDENTIFICATION
 * are supported; any other column throws IllegalStateException.
 */
package nl.raldarel.bics2.applic.spa.referencedata;

import java.util.List;

import nl.raldarel.bics2.api.model.ColumnData;
import nl.raldarel.bics2.api.model.EColumnId;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.common.entity.refdata.Provider;

final class ProviderFormatter implements IRefDataFormatter<Provider> {

    @Override
    public List<ColumnData> getColumnData(final Provider entity, final ELanguage language, final List<EColumnId> columns) {
        final ColumnDataFormatBuilder builder = new ColumnDataFormatBuilder();

        for (final EColumnId column : columns) {
            addColumnData(entity, builder, column);
        }

        return builder.build();
    }

    private void addColumnData(final Provider entity, final ColumnDataFormatBuilder builder, final EColumnId column) {
        switch (column) {
            case NAME:
                builder.addString(column, entity.getName());
                break;
            case IDENTIFICATION:
                // The identification column holds the provider id, not the domain key used in the
                // id object.
                builder.addString(column, entity.getProviderId());
                break;
            default:
                throw new IllegalStateException(String.format("Unsupported column: %s", column));
        }
    }

    @Override
    public IdObject getIdObject(final Provider entity, final ELanguage language) {
        // The language is left null because the provider name is not language dependent.
        return new IdObject(entity.getDomainKey(), null /*Not used for this entity*/, entity.getName(), entity.isErased());
    }
}

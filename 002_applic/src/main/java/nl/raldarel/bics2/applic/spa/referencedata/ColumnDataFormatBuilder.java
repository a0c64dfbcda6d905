/*
 * Collects column data entries one at a time and numbers them by position. Each add method sets
 * the column id and the data type that matches the kind of value, and returns the builder so that
 * calls can be chained. build returns an immutable copy, so later adds don't change a list that
 * was already returned.
 */
package nl.raldarel.bics2.applic.spa.referencedata;

import com.google.common.collect.ImmutableList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.api.model.ColumnData;
import nl.raldarel.bics2.api.model.EColumnDataType;
import nl.raldarel.bics2.api.model.EColumnId;

final class ColumnDataFormatBuilder {

    private final List<ColumnData> columnDataList = new ArrayList<>();

    ColumnDataFormatBuilder addString(final EColumnId columnId, final String value) {
        addData(new ColumnData().columnId(columnId).type(EColumnDataType.STRING).stringData(value));
        return this;
    }

    ColumnDataFormatBuilder addStringArray(final EColumnId columnId, final List<String> value) {
        addData(new ColumnData().columnId(columnId).type(EColumnDataType.STRING_ARRAY).stringArrayData(value));
        return this;
    }

    ColumnDataFormatBuilder addNumber(final EColumnId columnId, final BigDecimal value) {
        addData(new ColumnData().columnId(columnId).type(EColumnDataType.NUMBER).numberData(value));
        return this;
    }

    List<ColumnData> build() {
        return ImmutableList.copyOf(columnDataList);
    }

    private void addData(final ColumnData data) {
        // The order is read before the add, so the first entry gets 0, the second 1, and so on,
        // matching each entry's index in the list.
        columnDataList.add(data.order(columnDataList.size()));
    }
}

/*
 * Builds a ComboboxResponse from two entity lists. Priority suggestions are kept whole and in
 * order. Ordinary suggestions first lose any entry whose domain key already appears among the
 * priority ones, then may be cut so the total stays within maxResults. Every remaining entity
 * becomes a ComboboxEntry through the formatter found for clazz: the id and name come from
 * getIdObject, and the column values from getColumnData for the requested columns.
 */
package nl.raldarel.bics2.applic.spa.referencedata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.raldarel.bics2.api.model.ColumnData;
import nl.raldarel.bics2.api.model.ComboboxEntry;
import nl.raldarel.bics2.api.model.ComboboxResponse;
import nl.raldarel.bics2.api.model.EColumnId;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.common.entity.DomainEntity;

public final class SpaReferenceObjectMapper {

    private SpaReferenceObjectMapper() {
    }

    private static <T extends DomainEntity> IdObject createIdObject(T entity, IRefDataFormatter<T> formatter, ELanguage language) {
        if (entity == null) {
            // A null entity gets a placeholder with null id, empty name and not erased, without
            // calling the formatter.
            return new IdObject(null, null, "", false);
        }
        return formatter.getIdObject(entity, language);
    }

    public static <T extends DomainEntity> ComboboxResponse mapEntityListToResponse(
            List<T> prioritySuggestions,
            List<T> suggestions,
            int maxResults,
            Class<T> clazz,
            ELanguage language,
            List<EColumnId> columns) {

        // Use de-duplicated list.
        List<T> filteredSuggestions = deDuplicateList(suggestions, prioritySuggestions);

        // The count uses the de-duplicated list. With 3 priority and 10 filtered suggestions and
        // maxResults 8, 13 > 8, so the response is marked incomplete.
        boolean isIncomplete = (prioritySuggestions.size() + filteredSuggestions.size() > maxResults);

        // The priority suggestions are never truncated.
        if (isIncomplete && (prioritySuggestions.size() < maxResults)) {
            // Continuing the example, subList(5, 10) is cleared, which keeps the first 5 filtered
            // suggestions for a total of 8. This clears a list that deDuplicateList created here,
            // so the caller's suggestions list is not changed.
            filteredSuggestions.subList(maxResults - prioritySuggestions.size(), filteredSuggestions.size()).clear();
        }

        // The lookup throws IllegalStateException for a class with no registered formatter.
        IRefDataFormatter<T> formatter = SpaReferenceObjectFormatter.getFormatter(clazz);
        List<ComboboxEntry> prioritySuggestionEntries = createComboboxEntries(prioritySuggestions, formatter, language, columns);
        List<ComboboxEntry> suggestionEntries = createComboboxEntries(filteredSuggestions, formatter, language, columns);

        ComboboxResponse response = new ComboboxResponse();
        response.setPrioritySuggestions(prioritySuggestionEntries);
        response.setSuggestions(suggestionEntries);
        response.setIsIncomplete(isIncomplete);
        return response;
    }

    @SafeVarargs
    private static <T extends DomainEntity> List<T> deDuplicateList(List<T> toFilter, List<T>... otherLists) {
        List<T> result = new ArrayList<>();
        for (T suggestion : toFilter) {
            boolean noDuplicates = Arrays.stream(otherLists).allMatch(otherList -> !isDuplicateEntry(suggestion, otherList));
            if (noDuplicates) {
                result.add(suggestion);
            }
        }
        return result;
    }

    private static <T extends DomainEntity> boolean isDuplicateEntry(T suggestion, List<T> entries) {
        for (T f : entries) {
            // Keys are compared with equals, so two distinct entity objects with equal domain keys
            // count as duplicates.
            if (f.getDomainKey().equals(suggestion.getDomainKey())) {
                return true;
            }
        }
        return false;
    }

    private static <T extends DomainEntity> List<ComboboxEntry> createComboboxEntries(List<T> entities,
                                                                                      IRefDataFormatter<T> formatter,
                                                                                      ELanguage language,
                                                                                      List<EColumnId> columns) {
        List<ComboboxEntry> results = new ArrayList<>();
        for (T entity : entities) {
            IdObject object = createIdObject(entity, formatter, language);
            // An unsupported column makes the formatter throw, which fails the whole response
            // rather than skipping the entry.
            List<ColumnData> columnData = formatter.getColumnData(entity, language, columns);
            ComboboxEntry entry = new ComboboxEntry();
            entry.setId(object.getId());
            entry.setName(object.getName());
            entry.setColumnValues(columnData);
            results.add(entry);
        }
        return results;
    }
}

/*
 * Wraps one parsed CSVRecord to give field access by column name, typed getters and validation
 * whose failures become CsvImportException tagged with the row's record number. Because the parser
 * maps empty fields to null, each typed getter returns null for an empty field instead of parsing
 * it. The validate and validateRequired methods return this, so callers chain a check and a read
 * of the same field, as in validate(name, 9).get(name).
 */
package nl.raldarel.bics2.refdata.csvimport;

import com.google.common.base.CharMatcher;
import com.google.common.base.Strings;
import com.google.common.primitives.Ints;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import nl.raldarel.bics2.common.access.reference.CsvImportException;

import org.apache.commons.csv.CSVRecord;

class Record {

    private final CSVRecord record;

    Record(CSVRecord record) {
        this.record = record;
    }

    int getRecordNumber() {
        // Ints.checkedCast throws IllegalArgumentException if the record number does not fit in an
        // int.
        return Ints.checkedCast(record.getRecordNumber());
    }

    String get(String name) {
        // Commons CSV throws IllegalArgumentException for a column not in the header, which the
        // import loop reports against the current row.
        return record.get(name);
    }

    boolean isFieldPresent(String name) {
        return record.isMapped(name);
    }

    Record validateRequired(String name, int minLength, int maxLength) throws CsvImportException {
        // The boolean result is ignored: with required set, an empty value has already thrown, so
        // the length checks always see a non-null value.
        isValidAndEmpty(name, true);

        checkLength(name, minLength, maxLength);
        checkAlphaNumeric(name);
        return this;
    }

    Record validateRequired(String name, int maxLength) throws CsvImportException {
        return validateRequired(name, 0, maxLength);
    }

    Record validate(String name, int minLength, int maxLength) throws CsvImportException {
        // An empty optional field skips both checks, which is why checkLength and
        // checkAlphaNumeric never need to handle null.
        if (!isValidAndEmpty(name, false)) {
            checkLength(name, minLength, maxLength);
            checkAlphaNumeric(name);
        }
        return this;
    }

    Record validate(String name, int maxLength) throws CsvImportException {
        return validate(name, 0, maxLength);
    }

    Integer getInt(String name) throws CsvImportException {
        String value = record.get(name);
        try {
            // NumberFormatException extends IllegalArgumentException, so text such as "12.5" or
            // "abc" becomes "Invalid value for <name>".
            return value == null ? null : Integer.valueOf(Integer.parseInt(value));
        } catch (IllegalArgumentException e) {
            throw newCsvImportException(name);
        }
    }

    Long getLong(String name) throws CsvImportException {
        String value = record.get(name);
        try {
            return value == null ? null : Long.valueOf(Long.parseLong(value));
        } catch (IllegalArgumentException e) {
            throw newCsvImportException(name);
        }
    }

    Boolean getBoolean(String name) {
        String value = record.get(name);
        // Boolean.parseBoolean yields TRUE only for "true" in any letter case; any other non-empty
        // text such as "yes" or "1" becomes FALSE without an error.
        return value == null ? null : Boolean.valueOf(Boolean.parseBoolean(value));
    }

    LocalDate getLocalDate(String name) throws CsvImportException {
        String value = record.get(name);
        try {
            // The pattern is strict about digit counts, so a month or day written with one digit
            // fails and is reported as an invalid value.
            return value == null ? null : LocalDate.parse(value, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        } catch (IllegalArgumentException | DateTimeParseException e) {
            throw newCsvImportException(name);
        }
    }

    private CsvImportException newCsvImportException(String name) {
        return new CsvImportException(getRecordNumber(), "Invalid value for " + name);
    }

    private void checkAlphaNumeric(String field) throws CsvImportException {
        String value = record.get(field);

        // Only ISO control characters such as tab or newline are rejected; letters, digits, spaces
        // and punctuation all pass.
        if (CharMatcher.javaIsoControl().matchesAnyOf(value)) {
            throw new CsvImportException(getRecordNumber(), field + " must have alpha-numeric characters only");
        }
    }

    /**
     * Throws when a required field is empty. Returns true only when an optional field is empty,
     * telling validate to skip its checks; otherwise returns false.
     */
    private boolean isValidAndEmpty(String field, boolean required) throws CsvImportException {
        String value = record.get(field);

        if (required && Strings.isNullOrEmpty(value)) {
            throw new CsvImportException(getRecordNumber(), "Missing required field " + field);
        }

        return !required && Strings.isNullOrEmpty(value);
    }

    private void checkLength(String field, int minLength, int maxLength) throws CsvImportException {
        String value = record.get(field);
        // Equal bounds mean an exact length, as with mode's (1, 1); lengths count Java chars.
        if (minLength == maxLength) {
            if (value.length() != maxLength) {
                throw new CsvImportException(getRecordNumber(), field + " must be exactly " + maxLength
                    + " characters");
            }
        } else {
            // Otherwise the range is inclusive: with (0, 9), 9 characters pass and 10 fail, and a
            // minimum of 0 never triggers the lower check.
            if (value.length() > maxLength) {
                throw new CsvImportException(getRecordNumber(), field + " cannot be larger than " + maxLength
                    + " characters");
            }
            if (value.length() < minLength) {
                throw new CsvImportException(getRecordNumber(), field + " must be be larger than " + minLength
                    + " characters");
            }
        }
    }
}

package nl.raldarel.bics2.applic.reporting;

import com.google.common.base.Strings;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.type.VersionInfo;

/**
 * Generates the Common Access Reference (CAR) value.
 */
public final class CommonAccessReferenceGenerator
{

    /**
     * Defines the formatting for the datetime element of the CAR value.
     */
    private static final DateTimeFormatter CAR_FORMATTER = DateTimeFormatter.ofPattern("yyMMddHHmmss");
    
    private final VersionInfo versionInfo;
    private final Hull hull;
    private final OffsetDateTime creationDate;
    private final int number;
    
    /**
     * Creates a generator for the CAR value created using the supplied parameters.
     * 
     * @param versionInfo the version information (part of the common access reference number)
     * @param hull the hull (part of the common access reference number)
     * @param creationDate date and time that the file was created
     * @param number a file number
     */
    public CommonAccessReferenceGenerator(
            VersionInfo versionInfo,
            Hull hull,
            OffsetDateTime creationDate,
            int number)
    {
        this.versionInfo = versionInfo;
        this.hull = hull;
        this.creationDate = creationDate;
        this.number = number;
    }

    /**
     * Generates the Common Access Reference (CAR) to be used for a file.
     * 
     * @return the CAR to use
     */
    public String getCommonAccessReference()
    {
        // Capacity is the fixed CAR width: 9 + 3 + 8 + 12 + 3 = 35.
        StringBuilder car = new StringBuilder(35);
        // Release parts 1, 2, 3 give "B01.02.03", exactly 9 characters. A part of three or more
        // digits makes the block too long, and addBlock throws.
        car.append(addBlock(formatVersionNumber(versionInfo), 9));
        car.append(addBlock(hull.getCodeList().getRawValue(), 3));
        car.append(addBlock(hull.getIdentification(), 8));
        // The pattern always yields 12 digits, in the creation date's own offset.
        car.append(addBlock(creationDate.format(CAR_FORMATTER), 12));
        // Only the last three digits are kept: 12345 gives "345", and 7 is padded to "007".
        car.append(addBlock(Integer.toString(number % 1000), 3));
        return car.toString();
    }

    /**
     * Null or empty input gives spaces, shorter input is zero-padded on the left ("12" at length 3
     * gives "012"), and longer input throws.
     */
    private static String addBlock(
            String block,
            int length)
    {
        if (block == null || block.length() == 0)
        {
            return Strings.repeat(" ", length);
        }
        if (block.length() == length)
        {
            return block;
        }
        if (block.length() > length)
        {
            throw new IllegalArgumentException("Block length doesn't match object length");
        }
        return Strings.padStart(block, length, '0');
    }

    private static String formatVersionNumber(VersionInfo versionInfo)
    {
        List<String> parts = versionInfo.getReleaseParts();
        // With fewer than three release parts the placeholder "B00000000" is used. Parts beyond
        // the third are ignored.
        if (parts.size() < 3)
        {
            return Strings.padEnd("B", 9, '0');
        }
        StringBuilder versionNumber = new StringBuilder();
        versionNumber.append("B");
        versionNumber.append(Strings.padStart(parts.get(0), 2, '0'));
        versionNumber.append(".");
        versionNumber.append(Strings.padStart(parts.get(1), 2, '0'));
        versionNumber.append(".");
        versionNumber.append(Strings.padStart(parts.get(2), 2, '0'));
        return versionNumber.toString();
    }
}

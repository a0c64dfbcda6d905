/*
 * Builds a mail subject from the message's type and id plus the short release number, and puts the
 * common access reference in front when one is given.
 */
package nl.raldarel.bics2.comm;

import com.google.common.base.Strings;

import jakarta.inject.Inject;

import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.comm.messagedispatcher.ISubjectFormatter;
import nl.raldarel.bics2.common.type.VersionInfo;

public final class DefaultSubjectFormatter implements ISubjectFormatter {

    @Inject
    private VersionInfo versionInfo;

    @Override
    public String formatSubject(final Message message, final String commonAccessReference) {
        final String versionNr = versionInfo.getShortReleaseNr();
        // Null and empty references both produce the short form. For example, type X, id B1 and
        // release 2.1 give "X B1 BICS2 2.1", and reference R gives "R X B1 BICS2 2.1".
        if (Strings.isNullOrEmpty(commonAccessReference)) {
            return String.format("%s %s BICS2 %s", message.getType(), message.getMessageId(), versionNr);
        }
        return String.format("%s %s %s BICS2 %s", commonAccessReference, message.getType(), message.getMessageId(),
                versionNr);
    }

}

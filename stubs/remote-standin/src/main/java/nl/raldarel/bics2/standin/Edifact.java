// Stands in for the remote authorities' check of an EDIFACT report (ERINOT or PAXLST) before they answer it.
package nl.raldarel.bics2.standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the structure of an UN/EDIFACT interchange: delimiters from its UNA (or the standard ones), every segment
 * terminated and tagged, UNB first and UNZ last, each UNH..UNT message counted and referenced right in its UNT,
 * and the UNZ counting the messages and repeating the UNB reference.
 */
final class Edifact {

    private Edifact() {
        // Do not instantiate.
    }

    /** @return null when the interchange is sound, else the first fault */
    static String check(String text) {
        char element = '+';
        char release = '?';
        char terminator = '\'';
        String body = text.strip();
        if (body.startsWith("UNA") && body.length() > 9) {
            element = body.charAt(4);
            release = body.charAt(6);
            terminator = body.charAt(8);
            body = body.substring(9);
        }
        List<List<String>> segments = new ArrayList<>();
        List<String> elements = new ArrayList<>();
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            if (c == release && i + 1 < body.length()) {
                value.append(body.charAt(++i));
            } else if (c == element || c == terminator) {
                elements.add(value.toString());
                value.setLength(0);
                if (c == terminator) {
                    segments.add(elements);
                    elements = new ArrayList<>();
                }
            } else if (c != '\r' && c != '\n') {
                value.append(c);
            }
        }
        if (!elements.isEmpty() || value.length() > 0) {
            return "Segment not terminated: " + value;
        }
        if (segments.isEmpty() || !"UNB".equals(segments.get(0).get(0))
                || !"UNZ".equals(segments.get(segments.size() - 1).get(0))) {
            return "An interchange runs from UNB to UNZ";
        }
        int messages = 0;
        int start = -1;
        for (int i = 0; i < segments.size(); i++) {
            List<String> segment = segments.get(i);
            String tag = segment.get(0);
            if (!tag.matches("[A-Z]{3}")) {
                return "Segment " + (i + 1) + " has no tag: " + tag;
            } else if ("UNH".equals(tag)) {
                start = i;
                messages++;
            } else if ("UNT".equals(tag)) {
                if (start < 0 || segment.size() < 3) {
                    return "UNT without UNH, or without count and reference";
                }
                if (!segment.get(1).equals(String.valueOf(i - start + 1))) {
                    return "UNT counts " + segment.get(1) + " segments, the message has " + (i - start + 1);
                }
                if (!segment.get(2).equals(segments.get(start).get(1))) {
                    return "UNT reference " + segment.get(2) + " is not the UNH reference " + segments.get(start).get(1);
                }
                start = -1;
            }
        }
        List<String> unb = segments.get(0);
        List<String> unz = segments.get(segments.size() - 1);
        if (start >= 0 || messages == 0 || unz.size() < 3 || !unz.get(1).equals(String.valueOf(messages))) {
            return "UNZ must count the " + messages + " complete messages";
        }
        if (unb.size() < 6 || !unz.get(2).equals(unb.get(5))) {
            return "UNZ reference is not the UNB reference";
        }
        return null;
    }
}

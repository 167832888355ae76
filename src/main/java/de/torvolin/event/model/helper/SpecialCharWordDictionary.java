/*
 * Rewrites a word one character at a time, replacing each letter found in SPECIAL_CHARS with the
 * string at the same index in SUBSTITUTES.
 */
package de.torvolin.event.model.helper;

/**
 * Spells the special letters of a word the plain way, so a search finds "Muenchen" and
 * "München" alike: ä, ö, ü become ae, oe, ue, ß becomes ss, the ligatures æ and œ become ae and
 * oe, and every other accented letter that EgEntity looks for becomes its base letter.
 */
public class SpecialCharWordDictionary {

    private static final String SPECIAL_CHARS = "äöüßæœàáâãåāèéêëėìíîïīòóôõøōùúûūśšñńÿ";

    /**
     * Paired by index with SPECIAL_CHARS, so both hold 37 entries in matching order; an entry
     * added to one needs its partner at the same place in the other.
     */
    private static final String[] SUBSTITUTES = {
            "ae", "oe", "ue", "ss", "ae", "oe", "a", "a", "a", "a", "a", "a", "e", "e", "e", "e", "e",
            "i", "i", "i", "i", "i", "o", "o", "o", "o", "o", "o", "u", "u", "u", "u", "s", "s", "n",
            "n", "y"
    };

    /**
     * Upper-case letters keep their case in the first letter of the substitute ("Ü" gives "Ue");
     * all other characters stay as they are.
     */
    public static String replaceSpecialChars(String word) {
        // word must not be null, since word.length() is read first; an empty word gives an empty
        // result.
        StringBuilder result = new StringBuilder(word.length());
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            // Lower-casing before the lookup lets one table serve both cases.
            int index = SPECIAL_CHARS.indexOf(Character.toLowerCase(c));
            if (index < 0) {
                result.append(c);
            } else if (Character.isUpperCase(c)) {
                String substitute = SUBSTITUTES[index];
                // Example: 'Ü' lowers to 'ü' at index 2, whose substitute "ue" becomes "Ue".
                result.append(Character.toUpperCase(substitute.charAt(0))).append(substitute.substring(1));
            } else {
                result.append(SUBSTITUTES[index]);
            }
        }
        return result.toString();
    }
}

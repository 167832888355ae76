package de.torvolin.event.model.helper;

/**
 * Replaces German umlauts with HTML entity names.
 */
public class HtmlTextReplacer {

    public static String formatSpecialChars(String textWithSpecialChars) {

        // Only these six letters are replaced, and the entities carry no closing semicolon, as in
        // "&ouml". A null input throws.
        String text = textWithSpecialChars
                .replace("ö", "&ouml")
                .replace("ä", "&auml")
                .replace("ü", "&uuml")
                .replace("Ö", "&Ouml")
                .replace("Ü", "&Uuml")
                .replace("Ä", "&Auml");

        return text;
    }
}

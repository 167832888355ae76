/*
 * Tells whether text is non-null and holds any non-whitespace character.
 */
package de.torvolin.kirchentag.model.util;

public class StringUtil {
	
	public static boolean isVisibleText(CharSequence charSequence) {
		return charSequence != null && !charSequence.toString().matches("\\s*");
	}
}

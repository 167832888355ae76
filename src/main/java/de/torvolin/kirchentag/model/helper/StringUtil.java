/*
 * Gives the sort character of c: upper case, with umlauts mapped to plain vowels, so 'ö' becomes
 * 'O'.
 */
package de.torvolin.kirchentag.model.helper;

public class StringUtil {
	
	public static char getSortChar(char c) {
	
		char[] uml = new char[]{'Ä','Ö','Ü','ä','ö','ü'};
		char[] ters = new char[]{'A','O','U','A','O','U'};
		c = Character.toUpperCase(c);
		
		for (int i = 0; i < uml.length; i++){
			if (c == uml[i])
				return ters[i];
		}
	
		return c;
	}

}

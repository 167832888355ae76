/*
 * Turns a button code string into a flag plus an optional single-character icon, with an optional
 * description attached by chained setDescription. boolIcon picks a parse rule from the string's
 * shape, and parseButtonString derives the character. An icon of char 0 means none, which is what
 * hasIcon checks.
 */
package de.torvolin.kirchentag.model.helper;

public class BoolIcon {

	private static final char	noIcon	= 0;

	public boolean				bool;
	public char					icon;
	public String				buttonDescription;

	public static BoolIcon boolIcon(String buttonStr) {
		BoolIcon boolIcon = new BoolIcon();
		if (buttonStr == null || buttonStr.length() <= 0)
			return boolIcon;

		// With a colon, only the part after the first colon is parsed and the flag is forced true.
		// So "x:b2" gives true and 'B', and a part with no letter or digit still gives true with
		// no icon.
		String[] buttonArray = buttonStr.split(":");
		if (buttonArray.length > 1) {
			boolIcon = parseButtonString(buttonArray[1]);
			boolIcon.bool = true;
			return boolIcon;
		}

		if (buttonStr.matches(".*\\.gif"))
			return parseButtonString(buttonStr);
		if (buttonStr.length() == 1)
			return new BoolIcon(true, buttonStr.charAt(0));

		return new BoolIcon();
	}

	private static BoolIcon parseButtonString(String buttonIconString) {
		if (buttonIconString.length() == 1)
			return new BoolIcon(true, buttonIconString.charAt(0));

		// Keeps the last letter seen, and the first digit ends the scan: '1' lower-cases that
		// letter and any other digit upper-cases it. So "btn1.gif" gives 'n' and "btn0.gif" gives
		// 'N'; a digit with no letter before it becomes the icon itself.
		char currentLetter = 0;
		for (int i = 0; i < buttonIconString.length(); i++) {
			if (Character.isLetter(buttonIconString.charAt(i)))
				currentLetter = buttonIconString.charAt(i);
			else if (Character.isDigit(buttonIconString.charAt(i))) {
				if (currentLetter != 0)
					return new BoolIcon(true, buttonIconString.charAt(i) == '1' ? Character
																					.toLowerCase(currentLetter)
								: Character.toUpperCase(currentLetter));
				else
					return new BoolIcon(true, buttonIconString.charAt(i));
			}
		}
		return new BoolIcon();
	}

	public BoolIcon(boolean b, char icon) {
		bool = b;
		this.icon = icon;
	}

	public String getDescription() {
		return (buttonDescription==null) ? "" : buttonDescription;
	}
	public BoolIcon setDescription(String description) {
		this.buttonDescription = description;
		return this;
	}
	
	public BoolIcon(boolean b) {
		this(b, noIcon);
	}

	public BoolIcon() {
		this(false, noIcon);
	}

	public boolean hasIcon() {
		return icon != noIcon;
	}
}

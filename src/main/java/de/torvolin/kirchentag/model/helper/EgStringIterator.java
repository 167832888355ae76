/*
 * Splits a string into runs of letters and digits, each returned with its start offset. The
 * constructor calls next once to read ahead. So next returns the run found earlier, and hasNext
 * reports whether another one is waiting.
 */
package de.torvolin.kirchentag.model.helper;

public class EgStringIterator {

	private final String	s;
	private final int		size;
	private int				index;
	private String			lastString;
	private Integer			lastIndex;

	public EgStringIterator(String s) {
		this.s = s;
		this.size = s.length();
		index = 0;
		next();
	}

	public boolean hasNext() {
		return lastString != null;
	}

	public int getStartIndexOfString() {
		return lastIndex;
	}

	/**
	 * For "ab, c1" the read-ahead holds (0,"ab"). next returns it and reads (4,"c1"); the
	 * following call returns that and leaves nothing, so hasNext turns false.
	 */
	public IndexedString next() {
		String returnString = lastString == null ? "" : lastString;
		int returnIndex = lastIndex == null ? -1 : lastIndex;

		lastIndex = null;
		lastString = null;
		StringBuilder sb = new StringBuilder(size - index);
		while (index < size) {
			char c = s.charAt(index++);
			if (Character.isLetter(c) || Character.isDigit(c)) {
				sb.append(c);
				if (lastIndex == null)
					lastIndex = index - 1;
			} else {
				if (sb.length() > 0)
					break;
			}
		}
		lastString = sb.toString();
		if (lastString != null && lastString.length() == 0)
			lastString = null;

		return new IndexedString(returnIndex, returnString);
	}

	public static class IndexedString {
		public final int	startIndex;
		public final String	string;

		public IndexedString(int startIndex, String string) {
			this.startIndex = startIndex;
			this.string = string;
		}
	}
}

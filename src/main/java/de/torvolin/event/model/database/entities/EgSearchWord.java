/*
 * Entity holding a search word, its substitute text, a last-change timestamp and a list of related
 * words. The single-string constructor lowercases the word and derives the substitutes from it,
 * and prepare stamps the current time before the entity is stored or changed. Equality and hashing
 * rely on the word alone, and setRelatedSearchWords uses that equality to drop entries that match
 * this word.
 */
package de.torvolin.event.model.database.entities;

import de.torvolin.event.model.helper.SpecialCharWordDictionary;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EgSearchWord extends EgEntity {

	protected Long id;

	protected String searchWord;
	protected String wordSubstitutes;

	protected Date lastChanged;

	public EgSearchWord() {

	}

	public EgSearchWord(final Long id) {
		this.id = id;
	}

	public EgSearchWord(final Long id, final String searchWord, final String wordSubstitutes, final Date lastChanged) {
		this.id = id;
		this.searchWord = searchWord;
		this.wordSubstitutes = wordSubstitutes;
		this.lastChanged = lastChanged;
	}

	@Override
	public Long getId() {
		return this.id;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	/**
	 * Returns an empty string when the field is null, whereas getSearchString returns the raw
	 * field.
	 */
	public String getSearchWord() {
		return this.searchWord == null ? "" : this.searchWord;
	}

	public void setSearchWord(final String searchWord) {
		this.searchWord = searchWord;
	}

	public String getWordSubstitutes() {
		return this.wordSubstitutes == null ? "" : this.wordSubstitutes;
	}

	public void setWordSubstitutes(final String wordSubstitutes) {
		this.wordSubstitutes = wordSubstitutes;
	}

	public Date getLastChanged() {
		return this.lastChanged;
	}

	public void setLastChanged(final Date lastChanged) {
		this.lastChanged = lastChanged;
	}

	public void prepare() {

		this.setLastChanged(EgDate.getCurrentTime(true).getDate());

	}

	/**
	 * True for any non-null value, even an empty string.
	 */
	public boolean hasSubstitute() {
		return wordSubstitutes != null;

	}

	public String getSearchString() {

		return this.searchWord;

	}

	public String getSubstituteString() {
		return this.wordSubstitutes;

	}

	/**
	 * Lowercasing happens first, so substitutes are derived from the lowercase form; a null
	 * argument throws NullPointerException.
	 */
	public EgSearchWord(final String searchWord) {
		this.searchWord = searchWord.toLowerCase();
		this.wordSubstitutes = SpecialCharWordDictionary.replaceSpecialChars(this.searchWord);
	}

	@Override
	public boolean equals(final Object o) {

		boolean result = false;
		if (o != null && o instanceof EgSearchWord) {

			final EgSearchWord other = (EgSearchWord) o;
			// Equality uses only searchWord and compares case-sensitively. A null searchWord
			// equals only another null searchWord.
			result = this.searchWord == null ? other.searchWord == null : this.searchWord.equals(other.searchWord);
		}
		return result;

	}

	private List<EgSearchWord> relatedSearchWords;

	public void setRelatedSearchWords(final List<EgSearchWord> relatedSearchWords) {
		// A null argument becomes a new empty list, while a non-null list is kept by reference and
		// changed in place. The loop runs backwards so removals never shift indices still to be
		// checked: with size 3, removing index 1 leaves index 0 untouched.
		this.relatedSearchWords = relatedSearchWords == null ? new ArrayList<EgSearchWord>() : relatedSearchWords;
		// make sure, we dont have itself in list
		for (int i = this.relatedSearchWords.size(); i > 0; i--) {
			if (this.equals(this.relatedSearchWords.get(i - 1))) {
				this.relatedSearchWords.remove(i - 1);
			}
		}
	}

	public List<EgSearchWord> getRelatedSearchWords() {

		// Hands out a copy, so callers cannot change the stored list.
		return this.relatedSearchWords != null ? new ArrayList<>(this.relatedSearchWords) : new ArrayList<EgSearchWord>();

	}

	/**
	 * Throws NullPointerException when searchWord is null, unlike getSearchWord.
	 */
	public int length() {
		return this.searchWord.length();
	}

	@Override
	public int hashCode() {
		// Matches equals, so equal words give equal hashes, and a null word gives 0.
		return this.searchWord == null ? 0 : this.searchWord.hashCode();
	}

}

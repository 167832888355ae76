package de.torvolin.kirchentag.model.database;

import de.torvolin.event.model.database.entities.EgSearchWord;
import de.torvolin.kirchentag.model.helper.EgStringIterator;

import java.util.HashSet;
import java.util.Set;

/**
 * Describes the base model for the Kirchentag entities.
 *
 */
public abstract class EgEntity {
	/**
	 * Method for entities with textfields with search information.
	 * A default implementation returning an empty set is used, if the subclass does not override this method.
	 * 
	 * @return Set of all {@link EgSearchWord}s which are included in this entity
	 */
	public Set<EgSearchWord> getAllSpecialCharsWords() {
		// Each call returns a new mutable set, so callers may add to it without touching other
		// results.
		return new HashSet<>();
	}
	
	/**
	 * Hilfsmethode zum Extrahieren von Wörtern, die Sonderzeichen enthalten.
	 * @param fieldContent zu durchsuchender Text
	 * @return Menge der gefundenen Wörter
	 */
	protected final Set<EgSearchWord> getAllSpecialCharsWords(final String fieldContent) {
		final Set<EgSearchWord> result = new HashSet <>();
		// Splitting the text into words is left to EgStringIterator; the match below sees each
		// piece whole.
		final EgStringIterator it = new EgStringIterator(fieldContent);
		while(it.hasNext()) {
			String s = it.next().string;
			// A word is kept if it contains at least one of these accented or special letters, in
			// lower case only; upper-case forms such as "Ä" do not match.
			if(s.matches(".*[àáâæãåāèéêëėìíîïīòóôõœøōùúûūäöüßśšñńÿ].*")) {
				// The set removes duplicates only as far as EgSearchWord defines equality.
				result.add(new EgSearchWord(s));
			}
		}
		return result;
	}
	
	/**
	 * Methods needs the ID of the entity object.<br /> No matter how it is named.
	 * @return id of the entity
	 */
	public abstract Long getId();
}

/*
 * Checks three model helpers on their own. It tests that EventAppSettingStore writes its values so
 * that a second instance on the same application reads them back. It tests that ObjectSerializer
 * round-trips sets and the bracketed string and long lists. It tests that
 * SpecialCharWordDictionary spells umlauts, ß and accents in plain letters.
 */
package de.torvolin.event.model;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import de.torvolin.event.EventTestCase;
import de.torvolin.event.model.helper.SpecialCharWordDictionary;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.MapVisualization;
import de.torvolin.kirchentag.model.helper.ObjectSerializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The settings store and the helpers that the data update, the search and the map rest on.
 */
public class ModelRulesTest extends EventTestCase {

	@Test
	public void storeKeepsItsSettingsForANewInstance() {
		EventAppSettingStore store = EventAppSettingStore.getInstance();
		store.setLastUpdate(new EgDate(1464000000000L));
		store.setMessagesLastUpdate(new EgDate(1464350000000L));
		store.addIndexForImageURL("http://a/1.png");
		store.addIndexForImageURL("http://a/2.png");
		// Adding the first URL again does not append it, so its index stays 0, as the lookups
		// below show; an unknown URL gives -1.
		store.addIndexForImageURL("http://a/1.png");
		store.setVisibleLocationTypes(Arrays.asList("4", "8"));
		store.setMapVisualization(MapVisualization.HYBRID);
		store.setSessionsAroundMeRadius(InTheNearRadius.BIG);

		// A new instance rather than getInstance, so the values must come from storage and not
		// from the singleton's fields.
		EventAppSettingStore again = new EventAppSettingStore(RuntimeEnvironment.getApplication());
		assertEquals(1464000000000L, again.getLastUpdate().getUtcTimestamp());
		assertEquals(1464350000000L, again.getMessagesLastUpdate().getUtcTimestamp());
		assertEquals(0, again.getIndexForImageURL("http://a/1.png"));
		assertEquals(1, again.getIndexForImageURL("http://a/2.png"));
		assertEquals(-1, again.getIndexForImageURL("http://a/3.png"));
		assertEquals(Arrays.asList("4", "8"), again.getVisibleLocationTypeIds());
		assertEquals(MapVisualization.HYBRID, again.getMapVisualization());
		assertEquals(InTheNearRadius.BIG, again.getSessionsAroundMeRadius());
		// the developer switch survives the saves, which empty the file first
		assertTrue(again.isSetCurrentTime());
		assertFalse(again.isSetEventLocation());
	}

	@Test
	public void serializerRoundTrips() throws Exception {
		HashSet<String> set = new HashSet<>(Arrays.asList("1001", "1003"));
		assertEquals(set, ObjectSerializer.deserialize(ObjectSerializer.serialize(set)));
		// null serializes to a value that reads back as null, unlike the empty string below, which
		// throws IOException.
		assertEquals(null, ObjectSerializer.deserialize(ObjectSerializer.serialize(null)));
		try {
			ObjectSerializer.deserialize("");
			fail("nothing stored");
		} catch (IOException expected) {
		}

		// the keyword search matches one element by its quotes: LIKE '%"35"%' must miss "351"
		String keywords = ObjectSerializer.readableSerializeStringList(Arrays.asList("351", "35"));
		assertEquals("[\"351\",\"35\"]", keywords);
		assertEquals(Arrays.asList("351", "35"), ObjectSerializer.readableDeserializeStringList(keywords));
		// null becomes the empty brackets.
		assertEquals("[]", ObjectSerializer.readableSerializeStringList(null));
		List<String> none = ObjectSerializer.readableDeserializeStringList(null);
		// Reading null gives a list that can be added to, so callers get neither null nor a fixed
		// empty list.
		none.add("1");
		assertEquals(Arrays.asList(3L, 12L), ObjectSerializer.readableDeserializeLongList(
				ObjectSerializer.readableSerializeLongList(new ArrayList<>(Arrays.asList(3L, 12L)))));
		// An empty string gives an empty list instead of an error.
		assertTrue(ObjectSerializer.readableDeserializeLongList("").isEmpty());
	}

	@Test
	public void specialCharsArePlainlySpelt() {
		assertEquals("oekumenische gruesse", SpecialCharWordDictionary.replaceSpecialChars("ökumenische grüße"));
		assertEquals("Aerger", SpecialCharWordDictionary.replaceSpecialChars("Ärger"));
		assertEquals("cafe creme", SpecialCharWordDictionary.replaceSpecialChars("café crème"));
		// Text without special characters comes back unchanged.
		assertEquals("Leipzig 2016", SpecialCharWordDictionary.replaceSpecialChars("Leipzig 2016"));
	}
}

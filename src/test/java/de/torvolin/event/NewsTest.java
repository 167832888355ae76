/*
 * Follows the news after a data update. The message list shows the downloaded items with their
 * images, an item opens its detail screen, and that screen's rooms button lists the rooms the item
 * refers to.
 */
package de.torvolin.event;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import de.torvolin.event.model.database.entities.EgRoom;
import de.torvolin.event.view.activities.LocationListActivity;
import de.torvolin.event.view.activities.MessageDetailActivity;
import de.torvolin.event.view.activities.MessageListActivity;
import de.torvolin.event.view.elements.NewsItemListView;
import de.torvolin.katholikentag.R;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class NewsTest extends EventTestCase {

	@Test
	public void newsListAfterDownloadLeadsToTheItemAndItsRooms() {
		// the data update downloads all news with their images; the list's own download then asks
		// only for changes, of which there are none
		loadEventData();
		MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		// The list's own refresh ends with the refreshed-messages toast, so once that text appears
		// the rows are built.
		waitFor(() -> list.getString(R.string.messages_list_view_dialog_text_refreshed_messages).equals(ShadowToast.getTextOfLatestToast()));

		LinearLayout layout = (LinearLayout) list.findViewById(R.id.messageListLayout);
		List<NewsItemListView> rows = new ArrayList<>();
		// Only NewsItemListView children are collected, in layout order; other children of the
		// layout are skipped.
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof NewsItemListView) {
				rows.add((NewsItemListView) layout.getChildAt(i));
			}
		}
		assertEquals(3, rows.size());
		assertEquals("Jugendforum im Hauptschiff", text(rows.get(0), R.id.message_list_item_title));
		assertEquals("Sonne am Donnerstag", text(rows.get(1), R.id.message_list_item_title));
		assertEquals("Willkommen in Leipzig", text(rows.get(2), R.id.message_list_item_title));
		// the server's 48x48 image, decoded for the 64dp icon at full size
		Bitmap icon = ((BitmapDrawable) ((ImageView) rows.get(0).findViewById(R.id.message_list_item_icon)).getDrawable()).getBitmap();
		// A width of 48 shows that the image was not scaled to the icon's size. The centre pixel
		// at 24,24 is compared with an exact ARGB value.
		assertEquals(48, icon.getWidth());
		assertEquals(0xFFC8102E, icon.getPixel(24, 24));

		rows.get(0).performClick();
		MessageDetailActivity detail = startedActivity(list, MessageDetailActivity.class);
		assertEquals("Jugendforum im Hauptschiff", text(detail, R.id.messageDetailHeadline));
		// trim makes the check ignore whitespace before and after the content text.
		assertEquals("Das Jugendforum Zukunft beginnt am Freitag um 14 Uhr.", text(detail, R.id.messageDetailContent).trim());

		detail.findViewById(R.id.messageDetailRoomsButton).performClick();
		LocationListActivity rooms = startedActivity(detail, LocationListActivity.class);
		assertEquals(1, rooms.getListAdapter().getCount());
		// The rooms screen lists the single room the item names.
		assertEquals("203", ((EgRoom) rooms.getListAdapter().getItem(0)).getRoomId());
	}

	/**
	 * Works like the base class's text helper, but searches within a row view instead of an
	 * activity.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}

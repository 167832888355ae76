/*
 * The detail screen for one news item, read from the local database by the server id in the
 * intent. It fills in the publish time, the headline and the HTML content. The image is shown only
 * when ImageResourceLoader returns a bitmap for the item's URL. The rooms button is shown only
 * when the item has room ids, and tapping it hands those ids to LocationListActivity.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.torvolin.event.model.database.entities.EgNewsItem;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.server.ImageResourceLoader;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;
import de.torvolin.kirchentag.model.EgDate;

/**
 * One news item: time, headline, image and content; its rooms open as a location list.
 */
public class MessageDetailActivity extends EgAbstractSwipeActivity {

	/**
	 * This extra holds the news item's server id, which start() puts in and onCreate reads back.
	 */
	private static final String DATA_KEY = "NewsItemId";

	public static void start(String newsItemId, Activity intendingActivity) {
		Intent i = new Intent(intendingActivity, MessageDetailActivity.class);
		i.putExtra(DATA_KEY, newsItemId);
		intendingActivity.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail_layout);

		// The item is final so the rooms click listener can still read its room ids after onCreate
		// has returned.
		final EgNewsItem newsItem = DatabaseConnection.getConnection().getEgNewsItemWithServerId(getIntent().getStringExtra(DATA_KEY));
		((TextView) findViewById(R.id.messageDetailTime)).setText(new EgDate(newsItem.getPublished()).toReadableNewsItemString());
		((TextView) findViewById(R.id.messageDetailHeadline)).setText(newsItem.getHeadline());
		((TextView) findViewById(R.id.messageDetailContent)).setText(Html.fromHtml(newsItem.getContentHtml()));

		ImageView imageView = (ImageView) findViewById(R.id.messageDetailImage);
		Bitmap image = ImageResourceLoader.getImage(this, newsItem.getImageURL());
		if (image != null) {
			imageView.setImageBitmap(image);
		} else {
			// GONE, unlike INVISIBLE, takes no space, so an item without an image leaves no empty
			// gap above the text.
			imageView.setVisibility(View.GONE);
		}

		View roomsButton = findViewById(R.id.messageDetailRoomsButton);
		// An item with no room ids hides the button completely, so the location list is never
		// opened empty.
		if (newsItem.getRoomIds().isEmpty()) {
			roomsButton.setVisibility(View.GONE);
		} else {
			((TextView) roomsButton.findViewById(R.id.text_view_button_text_view)).setText(R.string.message_detail_view_item_show_rooms);
			roomsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LocationListActivity.startActivityWithRoomIds(MessageDetailActivity.this, newsItem.getRoomIds());
				}
			});
		}
	}
}

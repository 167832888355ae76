/*
 * Lists the news items from the local database inside a LinearLayout. onCreate starts the
 * background message download. Its listener rebuilds the list when the download ends and whenever
 * an icon arrives, and shows a toast on success or failure. onResume also rebuilds the list from
 * the database, so the screen shows stored items before the download finishes. The static
 * showNewsItems can fill any layout up to a maximum count. A static foreground flag keeps start()
 * from stacking copies of the screen.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import de.torvolin.event.model.EgNewsItemComperator;
import de.torvolin.event.model.database.entities.EgNewsItem;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.server.ServerProcessDownloadMessages;
import de.torvolin.event.view.StringResources;
import de.torvolin.event.view.elements.NewsItemListView;
import de.torvolin.event.view.elements.SimpleTextView;
import de.torvolin.event.view.helper.ListSeperator;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;
import de.torvolin.kirchentag.model.server.ServerProcess;

import java.util.Collections;
import java.util.List;

/**
 * All news items, newest first. Opening the screen downloads the messages changed since the last
 * download.
 */
public class MessageListActivity extends EgAbstractSwipeActivity {

	/**
	 * This flag is shared by all instances. It is true between onResume and onPause.
	 */
	private static boolean _isVisible = false;

	/**
	 * onCreate assigns this field before the first onResume, which is the first place it is read.
	 */
	private LinearLayout _messages;

	public static boolean isVisible() {
		return _isVisible;
	}

	public static void start(Context intentingContext) {
		if (!isVisible()) {
			intentingContext.startActivity(new Intent(intentingContext, MessageListActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list_layout);
		_messages = (LinearLayout) findViewById(R.id.messageListLayout);
		downloadMessages();
	}

	@Override
	protected void onResume() {
		_isVisible = true;
		super.onResume();
		// Integer.MAX_VALUE lifts the count limit, so every stored item appears here.
		showNewsItems(this, _messages, Integer.MAX_VALUE);
	}

	@Override
	protected void onPause() {
		_isVisible = false;
		super.onPause();
	}

	private void downloadMessages() {
		// The download runs outside the UI thread. Every callback below posts its view work back
		// through runOnUiThread.
		ServerProcess.startServerProcess(new ServerProcessDownloadMessages(
				new ServerProcessDownloadMessages.ServerProcessDownloadMessagesListener() {

					@Override
					public void recognizeFinishedServerProcess() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// After a successful download the list is rebuilt, so new or
								// changed items replace the old rows.
								Toast.makeText(MessageListActivity.this, getString(R.string.messages_list_view_dialog_text_refreshed_messages), Toast.LENGTH_LONG).show();
								showNewsItems(MessageListActivity.this, _messages, Integer.MAX_VALUE);
							}
						});
					}

					@Override
					public void recognizeFailedServerProcess() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(MessageListActivity.this, getString(R.string.messages_list_view_dialog_text_error_refresh_messages_failure), Toast.LENGTH_LONG).show();
							}
						});
					}

					@Override
					public void receivedIcon() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showNewsItems(MessageListActivity.this, _messages, Integer.MAX_VALUE);
							}
						});
					}

					@Override
					public void recognizeProcessIsAlreadyRunning() {
						// The running download (e.g. the home screen's) reports its end here too.
						ServerProcess.registerAsListener(this, ServerProcessDownloadMessages.class);
					}
				}, this));
	}

	/**
	 * Fills the layout with the newest news items, at most maxCount, with separators between
	 * them; a tap opens the item.
	 *
	 * @return Could all messages show a visualisation (if not, false. If yes, true)
	 */
	public static boolean showNewsItems(final Activity activity, LinearLayout layout, int maxCount) {
		//get the latest messages and refresh the LinearLayout
		final List<EgNewsItem> newsItems = fetchLatestMessages(maxCount);
		// The list is rebuilt from scratch on every call, so repeated calls never duplicate
		// entries.
		layout.removeAllViews();


		// With no messages, a hint and one separator are shown. Returning true here stops further
		// icon-driven refreshes.
		if (newsItems.size() == 0) {
			layout.addView(SimpleTextView.getView(activity,
					StringResources.getString(activity, R.array.start_view_item_nomessages_advice)
			));
			layout.addView(ListSeperator.listSeperatorView(activity));

			return true;
		} else {
			// This starts true and can only change to false. A single row without an image makes
			// the whole result false.
			boolean hasAllImages = true;
			for (int i = 0; i < newsItems.size(); i++) {
				// The index is copied into a final variable so the click listener opens the item
				// that was at this position when the list was built.
				final int index = i;
				NewsItemListView v = new NewsItemListView(activity);
				// setContent reports whether the item's image was available at the time the row
				// was built.
				boolean hasImage = v.setContent(newsItems.get(i));
				if (!hasImage) {
					hasAllImages = false;
				}
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i(this.getClass()
								.toString(), "On Item clicked");
						MessageDetailActivity.start(newsItems.get(index)
								.getNewsItemId(), activity);
					}
				});
				layout.addView(v);

				// Separators go only between items, so three messages give two separators.
				if (i < newsItems.size() - 1) {
					layout.addView(ListSeperator.listSeperatorView(activity));
				}
			}

			// The result is true only when every row had its image. For example, three items with
			// two images give false.
			return hasAllImages;
		}
	}

	/**
	 * @return the n latest news which should be shown in the latest messaged list
	 */
	private static List<EgNewsItem> fetchLatestMessages(int maxCount) {

		// Null entries are removed by walking backwards, so removing an element does not shift
		// indices that are still to be visited.
		List<EgNewsItem> newsItems = DatabaseConnection.getConnection().getAllEgNewsItem();
		for (int i = newsItems.size(); i > 0; i--) {
			// Index i - 1 maps the loop's range of size down to 1 onto size - 1 down to 0, so a
			// list of 3 visits indices 2, 1, 0.
			EgNewsItem item = newsItems.get(i - 1);
			if (item == null) {
				newsItems.remove(i - 1);
			}
		}
		//sort the news items
		Collections.sort(newsItems, new EgNewsItemComperator());

		//remove all elements which should not be shown
		return newsItems.subList(0, Math.min(maxCount, newsItems.size()));
	}
}

/*
 * One row of the news list: inflates the row layout into itself and fills it from a news item.
 * setContent sets the publication time, the headline and the teaser rendered from HTML, then shows
 * the item's icon. The icon is loaded through ImageResourceLoader when the item has none and is
 * cached on the item. The return value tells the caller whether an icon is shown.
 */
package de.torvolin.event.view.elements;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.event.model.database.entities.EgNewsItem;
import de.torvolin.event.model.server.ImageResourceLoader;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.EgDate;

public class NewsItemListView extends LinearLayout {

	private final Context _context;

	public NewsItemListView(Context context) {
		super(context);
		_context = context;
		addView(((LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.message_list_item_layout, null));
	}

	@SuppressLint("NewApi")
	public boolean setContent(EgNewsItem newsItem) {
		final TextView title = (TextView) findViewById(R.id.message_list_item_title);
		final TextView subtitle = (TextView) findViewById(R.id.message_list_item_subtitle);
		final ImageView imageView = (ImageView) findViewById(R.id.message_list_item_icon);
		final TextView time = (TextView) findViewById(R.id.message_list_item_time);

		EgDate newsItemEgDate = new EgDate(newsItem.getPublished());
		String timeString = newsItemEgDate.toReadableNewsItemString();
		time.setText(timeString);
		title.setText(newsItem.getHeadline());
		subtitle.setText(Html.fromHtml(newsItem.getTeaserText()));
		Bitmap icon = newsItem.getNewsIcon();
		if (icon == null) {
			// The row is not laid out yet, so the icon is sized by the layout's 64dp, not by the
			// view's current 0x0.
			icon = ImageResourceLoader.getImage(_context,
					newsItem.getImageURL(), imageView.getLayoutParams().width,
					imageView.getLayoutParams().height);
			// Cached on the item so later binds of the same item skip the load; a null result is
			// stored as well, so the next bind tries again.
			newsItem.setNewsIcon(icon);
		}
		if (icon != null) {
			imageView.setImageBitmap(icon);
			imageView.setVisibility(View.VISIBLE);
			updateContentDescription(newsItem);
			return true;
		} else {
			imageView.setVisibility(View.GONE);
			Log.e("MessageIcon", "no image: Index: "
					+ EventAppSettingStore.getInstance().getIndexForImageURL(
							newsItem.getImageURL()) + ", URL: "
					+ newsItem.getImageURL());
			updateContentDescription(newsItem);
		}
		return false;
	}

	private void updateContentDescription(EgNewsItem newsItem) {
		// The headline becomes the row's accessibility description whether or not an icon is
		// shown.
		setContentDescription(newsItem.getHeadline());
	}

}

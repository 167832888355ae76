/*
 * Downloads news in steps. It first gets the server time, then fetches the news items changed
 * since the last stored message update, then fetches missing icons for all stored news items.
 * `run` performs the step that follows the one named by `_status`. Each step's callback advances
 * `_status` before calling `finishedStatus`. The `downloadedImages` state ends the process with
 * `finishSuccessful`, and a failed request ends it with `finishedWithFailure`.
 */
package de.torvolin.event.model.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.event.model.database.entities.EgNewsItem;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.server.apiconnection.ApiConnectionEntityListRequest;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.ServerProcess;
import de.torvolin.kirchentag.model.server.ServerProcessRunningListener;
import de.torvolin.kirchentag.model.server.api.apirequests.AbstractApiConnectionEntityListRequest;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionServerTimeRequest;

import java.util.List;

public class ServerProcessDownloadMessages extends ServerProcess {
	
	/**
	 * Names the last step that finished, so `run` knows which step comes next. The order is fixed:
	 * `getServerTime`, `gotServerTime`, `downloadedMessages`, `downloadedImages`.
	 */
	private enum Status {
		 getServerTime, gotServerTime, downloadedMessages, downloadedImages
	}
	
	public interface ServerProcessDownloadMessagesListener extends ServerProcessRunningListener {
		public void receivedIcon();
	}
	
	ServerProcessDownloadMessagesListener _listener;
	private Status _status;
	/**
	 * The server time taken before the download. It becomes the new message update time only after
	 * the items are inserted, so items that change during the download are fetched again on the
	 * next run rather than missed.
	 */
	private EgDate _serverTime;
	private Context _c;

	public ServerProcessDownloadMessages(ServerProcessDownloadMessagesListener listener, Context c) {
		super(listener);
		_listener = listener;
		_c = c;
		
		_status = Status.getServerTime;
	}
	
	private void downloadMessages() {
		// The stored time of the last message update is passed as the change filter, so only newer
		// items come back.
		new ApiConnectionEntityListRequest<EgNewsItem>(new AbstractApiConnectionEntityListRequest.ApiConnectionEntityListRequestListener<EgNewsItem>() {
			
			@Override
			public void receivedList(List<EgNewsItem> messageItems) {

				// The list holds only the messages changed since the last download; each one
				// replaces the stored message with its id.
				for (EgNewsItem newsItem : messageItems) {
					DatabaseConnection.getConnection().insert(newsItem);
				}

				_status = Status.downloadedMessages;
				EventAppSettingStore.getInstance().setMessagesLastUpdate(_serverTime);

				DatabaseConnection.getConnection().commitDataUpdate();
				finishedStatus();
			}
			
			@Override
			public void failuredRequest(EgError err) {
				finishedWithFailure();
			}
		}, EgNewsItem.class, null, null, EventAppSettingStore.getInstance().getMessagesLastUpdate());
	}
	
	/**
	 * Walks the news list one item at a time. Each icon download's callback starts the next index,
	 * so downloads run one after another. Example with three items where the second is already
	 * cached: index 0 downloads, its callback moves to 1, which is skipped, then 2 downloads. Its
	 * callback reaches 3, which ends the step. A null context ends the step at once.
	 */
	private void loadIcon(final Context c, final List<EgNewsItem> newsItems, final int messageArrayIndex) {
		
		
		if (newsItems.size() > messageArrayIndex && c != null) {
			final EgNewsItem item = newsItems.get(messageArrayIndex);
			if (!ImageResourceLoader.hasImage(c, item.getImageURL())) {
				
				ImageResourceLoader.ImageClient imageClient = new ImageResourceLoader.ImageClient() {

					
					@Override
					public void getImage(Bitmap b) {
						if (b != null) {
							ImageResourceLoader.saveBitmap(c, item.getImageURL(), b);
							Log.e("ImageLoader", "saved image successful");
							_listener.receivedIcon();
						} else {
							Log.e("ImageLoader", "cannot decode image");
						}
						
						// The walk moves on whether or not the icon decoded. An icon that fails is
						// tried again only on a later run.
						loadIcon(c, newsItems, messageArrayIndex + 1);
					}

					@Override
					public void failure() {
						loadIcon(c, newsItems, messageArrayIndex + 1);
					}
				};
				
				ImageResourceLoader.loadImage(item.getImageURL(), imageClient);
			} else {
				loadIcon(c, newsItems, messageArrayIndex + 1);
			}
		} else {
			_status = Status.downloadedImages;
			finishedStatus();
		}
	}
	
	private void downloadImages() {
		// All stored news items are scanned, not only the newly downloaded ones, so icons that
		// failed in earlier runs are tried again.
		List<EgNewsItem> newsItems = DatabaseConnection.getConnection().getAllEgNewsItem();
		loadIcon(_c, newsItems, 0);
	}
	
	@Override
	public void run() {
		
		switch (_status) {
		case getServerTime:
			getServerTime();
			break;
		case gotServerTime:
			downloadMessages();
			break;
		case downloadedMessages:
			downloadImages();
			break;
		case downloadedImages:
			finishSuccessful();
			break;
		}
		
	}
	
	private void getServerTime() {

		new ApiConnectionServerTimeRequest(new ApiConnectionServerTimeRequest.ApiConnectionServerTimeRequestListener() {
			
			@Override
			public void receivedServerTime(EgDate serverTime) {
				_serverTime = serverTime;
				_status = Status.gotServerTime;
				finishedStatus();
			}
			
			@Override
			public void failuredRequest(EgError err) {
				finishedWithFailure();
			}
		});
	}
}

/*
 * Keeps images from URLs as PNG files in a private app directory. Each file is named after an
 * index that `EventAppSettingStore` records for its URL. `loadImage` fetches a URL over HTTP on an
 * `AsyncTask` worker thread and passes the decoded bitmap, or a failure, to an `ImageClient`.
 * Callers store the result with `saveBitmap`, which records the index before writing. `hasImage`
 * checks whether an image is stored, and `getImage` reads it back, optionally downsampled. Both
 * check for a recorded index before building a path, because without one the file name would be
 * null.
 */
package de.torvolin.event.model.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.kirchentag.model.server.HttpRedirectFollowingUrlConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageResourceLoader {
	
	/**
	 * Both callbacks run on the `AsyncTask` worker thread, not the UI thread. `getImage` can
	 * receive null when the downloaded bytes do not decode.
	 */
	public interface ImageClient {
		public void getImage(Bitmap b);
		public void failure();
	}
	
	private static String imageDir = "imageDir";
	
	/**
	 * Gives null when no index is recorded for the URL, so callers make sure one is.
	 */
	private static String imageFileName(String imageUrl) {
		int index = EventAppSettingStore.getInstance().getIndexForImageURL(imageUrl);
		if (index >= 0) {
			return "image" + index + ".png";
		} else {
			return null;
		}
	}

	/**
	 * Gives the largest power of two that keeps both decoded sides above the requested size.
	 * Example: a 2000x1000 image with 300x300 requested has halves 1000 and 500. At 1 both halves
	 * exceed 300, so the factor becomes 2. At 2 the height check gives 250, which fails, so 2 is
	 * returned and the image decodes at 1000x500.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image already within the requested size in both dimensions keeps a factor of 1.
		if (height > reqHeight || width > reqWidth) {
			
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		
		return inSampleSize;
	}

	
	/**
	 * returns true if image exists (png) and the file size of it is greater than 0
	 */
	public static boolean hasImage(Context c, String imageUrl) {
		if (!EventAppSettingStore.getInstance().hasIndexForImageURL(imageUrl)) {
			return false;
		}
		File imageFile = getImageFile(c, imageUrl);
		// A zero-length file counts as missing, for example one left empty after a failed write.
		return imageFile.exists() && imageFile.length() > 0; 
	}
	
	/**
	 * Records the URL's index, then writes the bitmap as PNG at full quality under it. Any
	 * exception returns false; the image then counts as missing, as its file is empty or absent.
	 */
	public static boolean saveBitmap(Context c, String imageUrl, Bitmap bitmap) {
		EventAppSettingStore.getInstance().addIndexForImageURL(imageUrl);
		File mypath = getImageFile(c, imageUrl);
		try {
			FileOutputStream fos = new FileOutputStream(mypath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			Log.i(ImageResourceLoader.class.getSimpleName(), "saved image for index " + imageUrl	+ " successful");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public static Bitmap getImage(Context c, String imageUrl) {
		// The negative size tells the four-argument overload to decode at full size.
		return getImage(c, imageUrl, -1, -1);
	}

	public static Bitmap getImage(Context c, String imageUrl, int width, int height) {

		if (!EventAppSettingStore.getInstance().hasIndexForImageURL(imageUrl)) {
			return null;
		}
		
		try {
			Bitmap b = null;
			
			File f = getImageFile(c, imageUrl);
			
			BitmapFactory.Options o = new BitmapFactory.Options();
			// A bounds-only decode fills `outWidth` and `outHeight` without allocating pixels. The
			// sized path needs those values to compute the sample size.
			o.inJustDecodeBounds = true;
			// A negative width or height skips the sampling and decodes the whole file. The result
			// can be null if the file does not decode.
			if (width < 0 || height < 0) {
				FileInputStream fis = new FileInputStream(f);
				b = BitmapFactory.decodeStream(fis);
				fis.close();
				return b;
			} else {
				try {
					FileInputStream fis = new FileInputStream(f);
					BitmapFactory.decodeStream(fis, null, o);
					fis.close();

					o.inSampleSize = calculateInSampleSize(o, width, height);
					o.inJustDecodeBounds = false;

					// A second stream is opened because the bounds pass has already consumed and
					// closed the first one.
					FileInputStream fis2 = new FileInputStream(f);
					b = BitmapFactory.decodeStream(fis2, null, o);
					fis2.close();

					if (b == null) {
						Log.e(ImageResourceLoader.class.getSimpleName(),
								"cannot decode image from internal storage");
						return null;
					}

					return b;
				} catch (Exception e) {
					return null;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	private static File getImageFile(Context c, String imageUrl) {
		// `getDir` creates the private directory when it is missing, so the path is valid on a
		// first save.
		File f = c.getDir(imageDir, Context.MODE_PRIVATE);
		File mypath = new File(f, imageFileName(imageUrl));
		return mypath;
	}

	public static void loadImage(final String imageUrl, final ImageClient client){

		class loadImage extends AsyncTask<Void, Void, Void> {

			@Override
			protected Void doInBackground(Void... params) {

				try {
					InputStream is = HttpRedirectFollowingUrlConnection.getContent(imageUrl);
					if (is != null) {
						// The stream is closed only after the client has received the decoded
						// bitmap. A null stream from the connection is reported as a failure.
						client.getImage(BitmapFactory.decodeStream(is));
						is.close();
					} else {
						client.failure();
					}
				} catch (IOException e) {
					e.printStackTrace();
					Log.e(this.getClass().getName(), "Cannot load image with url: '" + imageUrl	+ "'");
					client.failure();
					return null;
				}

				return null;
			}
			
		}
		
		loadImage task = new loadImage();
		task.execute();
	}
}

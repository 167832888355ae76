package de.torvolin.kirchentag.model.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Allows to write into a file
 */
public class FileWriter {
	
	private final File _targetFile;

	/**
	 * The file sits in the app's external files dir and is not created here.
	 */
	public static File getDirection(Context context,String filename) {
		return new File(context.getExternalFilesDir(null),filename);
	}

	public File getTargetFile() {
		return _targetFile;
	}

	public Uri getIntentUri() {
		// Builds a plain file scheme URI from the absolute path.
		return Uri.parse("file://" + _targetFile);
	}

	public void addToIntent(Intent intent) {
		intent.putExtra("android.intent.extra.STREAM",getIntentUri());
	}

	/**
	 * @param file
	 *            Specifies in which file this class will write
	 */
	public FileWriter(File file) {
		_targetFile = file;
	}

	/**
	 * Writes data into file and closes the file
	 * 
	 * @param data
	 *            The data which will be written into the file
	 * @param append
	 *            if true the data will be added at the end of the file
	 *            otherwise the content of the file will be replaced
	 * @throws java.io.IOException
	 *             if an I/O error occurs
	 */
	public void write(String data,boolean append) throws IOException {
		// If the stream can't be opened, its exception propagates and the finally throws a second
		// IOException that replaces it.
		BufferedOutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(_targetFile,append));
			// Uses the platform default charset.
			out.write(data.getBytes());
		} finally {
			// A failed write still closes the stream, since the close happens in finally.
			if (out != null)
				out.close();
			else
				throw new IOException("Couldn't write into file " + _targetFile);
		}
	}

}

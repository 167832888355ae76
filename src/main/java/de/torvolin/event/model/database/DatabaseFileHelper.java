/*
 * Manages the app's SQLite database file on disk: it seeds the file from the bundled asset,
 * deletes it, and exports a dated copy to the app's external files directory. Seeding and deleting
 * locate the file through EventApplication.getDatabaseFile(), while the export reads the path
 * DatabaseConnection reports. LocalDatabaseUpdateService calls removeDatabaseFile before
 * copyDatabaseFromAssetFile when the asset data is newer.
 */
package de.torvolin.event.model.database;

import android.content.Context;
import android.util.Log;

import de.torvolin.event.EventApplication;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.kirchentag.model.EgDate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseFileHelper   {
	/**
	 * Name of the asset that copyDatabaseFromAssetFile reads, not of the installed file.
	 */
	private static final String DB_NAME = "currentDB.db";
	
	
	/**
	 * Returns the full path of the exported copy, or null when any IOException occurs.
	 */
	public static String copyDatabaseToFile(Context context) {
		Log.i("DATABASE", "Trying to copy...");
	 	DatabaseConnection.closeConnection();
	 	String outFileName = null;

	 	try {
	    	String DB_PATH = DatabaseConnection.getConnection().getPath();
	    	InputStream myInput = new FileInputStream(DB_PATH);
	      
	      //Open the output file as the output stream
	    	outFileName = context.getExternalFilesDir(null).getPath() + "/currentDB_currentDB.db_DONT_FORGET_TO_RENAME_FILE_IN_DATABASE_CONNECTION_" + EgDate.getCurrentTime(true).toDateString();
            // createNewFile leaves an existing file alone, and the FileOutputStream then truncates
            // it, so an earlier export with the same name is overwritten.
            File outFile = new File(outFileName);
            outFile.createNewFile();
	    	OutputStream myOutput = new FileOutputStream(outFile);

	      //transfer bytes from the inputfile to the outputfile
	    	byte[] buffer = new byte[1024];
	    	int length;
	    	// read returns -1 at end of stream, ending the loop; only the bytes read are written,
	    	// so a final short read of 300 bytes writes 300, not 1024.
	    	while ((length = myInput.read(buffer)) > 0) {
	    		myOutput.write(buffer, 0, length);
	    	}

	    	//Close the streams
	    	myOutput.flush();
	    	myOutput.close();
	    	myInput.close();
	    	Log.i("DatabaseCopyHelper", "Copied databaseFile successful to "+outFileName);

	    	
		} catch (IOException e) {
			Log.e("DatabaseCopyHelper", "Copying failed: " + e.getMessage());
			// Null tells the caller there is no usable copy, even if a partial file was created.
			outFileName = null;
			e.printStackTrace();
	    	
		}
	  	return outFileName;	
	}
	
	
	/**
	 * Copies the database file from the app assets to the main directory of the app
	 * (used for first time start up)
	 */
	public static Boolean copyDatabaseFromAssetFile(EventApplication event) {
		Boolean success = true;
		try 
		{
			File dbFile = event.getDatabaseFile();
			
			File dbDirPath = dbFile.getParentFile();
            
			if(!dbDirPath.exists())
                dbDirPath.mkdirs();
			
			// A missing asset makes open throw an IOException, so the method returns false.
			InputStream myInput = EventApplication.getInstance().getAssets().open(DB_NAME);
			OutputStream myOutput = new FileOutputStream(dbFile);
			 // Transfer bytes from the inputfile to the outputfile
	        byte[] buffer = new byte[1024];
	        int length;
	        while ((length = myInput.read(buffer)) > 0){
	          myOutput.write(buffer, 0, length);
	        }

		    // Close the streams
		    myOutput.flush();
		    myOutput.close();
		    myInput.close();
		}
		catch(IOException ioException)
		{
			ioException.printStackTrace();
			success = false;
		}
		
		return success;
	}
	
	public static Boolean copyDatabaseFileIfNotPresent(EventApplication event)
	{
		// True only when the file was absent and the asset copy succeeded;
		// createLocalDatabaseIfNecessary relies on this to record the asset's date as the last
		// update.
		Boolean dbCopied = false;
		if(!databaseFileExists(event)){
			// Copy db file to storage directory if not exist
			dbCopied = copyDatabaseFromAssetFile(event);
			if (dbCopied) { Log.d("Kirchentag - DatabaseCopyHelper", "Copied database successfully"); }
			else { Log.e("Kirchentag - DatabaseCopyHelper", "Error copying database"); }
		}
		else
		{
			Log.d("Kirchentag - DatabaseCopyHelper", "Not necessary to copy database");
		}
		return dbCopied;
	}

	
	public static Boolean removeDatabaseFile(EventApplication event) {
		synchronized (DatabaseConnection.getConnection())  {
			DatabaseConnection.closeConnection();

			boolean deleted = true;
			if(databaseFileExists(event))
			{
				deleted = event.getDatabaseFile().delete();

			}
			// True when the file was absent or deleted; false only when File.delete fails.
			return deleted;
		}
	}
	
	private static Boolean databaseFileExists(EventApplication event)
	{
		File dbFile = event.getDatabaseFile();
		return  (dbFile.exists());
	}
}

package de.torvolin.event.model.database;

import de.torvolin.event.EventApplication;
import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.kirchentag.model.EgDate;

public class LocalDatabaseUpdateService {
	
	/**
	 * Checks if the local database file exists and if not create it.
	 * @return true if the local database has been created, false otherwise.
	 */
	public static boolean createLocalDatabaseIfNecessary()
	{
		// After a fresh copy, the last-update date is set to the asset's date, so the next update
		// check finds nothing newer to install.
		if(DatabaseFileHelper.copyDatabaseFileIfNotPresent(EventApplication.getInstance()))
		{
			EventAppSettingStore.getInstance().setLastUpdate(EventAppSettingStore.getInstance().getInitDatabaseDate());
			
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the asset database file is newer than the local database file, if yes update the local database file.
	 */
	public static void updateLocalDatabasefromAssetFileIfNecessary()
	{
		EgDate localDatabaseDataVersion = EventAppSettingStore.getInstance().getLastUpdate();
		EgDate assetDatabaseDataVersion = EventAppSettingStore.getInstance().getInitDatabaseDate();

		
		// Only a strictly older local date triggers a replace. Equal dates leave the file alone.
		if(localDatabaseDataVersion.before(assetDatabaseDataVersion))
		{
			DatabaseFileHelper.removeDatabaseFile(EventApplication.getInstance());
			// If the copy fails, lastUpdate is left unchanged, so the next call tries again. The
			// old file has already been removed at that point.
			if(DatabaseFileHelper.copyDatabaseFromAssetFile(EventApplication.getInstance()))
			{
				EventAppSettingStore.getInstance().setLastUpdate(EventAppSettingStore.getInstance().getInitDatabaseDate());
			}
		}
	}
}

/*
 * Holds one app-wide updater that must be set with init before getInstance, which otherwise
 * throws. performUpdate calls update only when data is stale and the user setting for regular
 * updates is on.
 */
package de.torvolin.kirchentag.model.server;

import de.torvolin.kirchentag.model.store.EgUserSettingStore;

public abstract class Updater {

	private static Updater INSTANCE = null;
	
	public static Updater getInstance() {
		if (INSTANCE == null) {
			throw new RuntimeException("Updater is not initialized yet. It must be initialized in Applicationobject");
		}
		
		return INSTANCE;
	}
	
	public static void init(Updater updater) {
		INSTANCE = updater;
	}
	
	public abstract boolean dataIsUpToDate();
	
	protected abstract void update();
	
	public void performUpdate() {
		if (!dataIsUpToDate() && EgUserSettingStore.getInstance().getRegularUpdate())
			update();
	}
	
	
}

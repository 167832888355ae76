/*
 * Template for application start-up. Subclasses supply the database set-up, both setting stores,
 * the updater and the home list adapter, and initApp registers them in their global singletons in
 * a fixed order.
 */
package de.torvolin.kirchentag;

import de.torvolin.kirchentag.model.server.Updater;
import de.torvolin.kirchentag.model.store.EgAppSettingStore;
import de.torvolin.kirchentag.model.store.EgUserSettingStore;
import de.torvolin.kirchentag.view.viewmodel.listadapter.HomeListAdapter;

public abstract class AppInitializer
{
    public void initApp()
    {
        // Both stores are registered before initDatabase runs, so the database set-up can already
        // use them.
        EgAppSettingStore appSettingStore = setAppSettingStore();
        EgUserSettingStore userSettingStore = setUserSettingStore();

        // When initDatabase returns true, both stores are cleared and the subclass factories are
        // called again. The global instances are then whatever those factories return the second
        // time.
        if (initDatabase())
        {
            appSettingStore.clearStore();
            setAppSettingStore();

            userSettingStore.clearStore();
            setUserSettingStore();
        }

        // The updater and home list adapter are set last, after the stores are in their final
        // state.
        setUpdater();
        setHomeListAdapter();
    }

    private void setUpdater()
    {
        Updater.init(appwideUpdater());
    }

    public void setHomeListAdapter()
    {
        HomeListAdapter.setHomeListAdapter(appwideHomeListAdapter());
    }

    abstract public boolean initDatabase();

    abstract public HomeListAdapter appwideHomeListAdapter();

    abstract public EgAppSettingStore appwideAppSettingStore();

    abstract public EgUserSettingStore appwideUserSettingStore();

    abstract public Updater appwideUpdater();

    /**
     * Each call asks the subclass for a store and makes it the global instance.
     */
    protected EgAppSettingStore setAppSettingStore()
    {
        EgAppSettingStore inst = appwideAppSettingStore();
        EgAppSettingStore.initInstance(inst);
        return inst;
    }

    protected EgUserSettingStore setUserSettingStore()
    {
        EgUserSettingStore inst = appwideUserSettingStore();
        EgUserSettingStore.initInstance(inst);
        return inst;
    }

}

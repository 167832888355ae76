package de.torvolin.kirchentag.activities;

/**
 * Interface welches genutzt wird um auf spezielle Arten Hallenleiter-Dialoge zeigen zu können
 */
public interface HallenleiterDialogShower {

    /**
     * Protokoll um einen Dialog mit Abfrage zum Benutzer eines Hallenleiters herzustellen
     * @param hallenString Hallenstring, welches die betreffende Halle referenziert
     */
    public void showHallenleiterDialog(String hallenString);
}

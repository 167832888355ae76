package de.torvolin.kirchentag.activities;

/**
 * Interface welches genutzt wird um auf spezielle Arten Hallenleiter-Dialoge zeigen zu können
 */
public interface HallenleiterDialogShower {

    /**
     * Protokoll um einen Dialog mit Abfrage zum Benutzer eines Hallenleiters herzustellen
     * @param sessionId Id der Veranstaltung, deren Halle betroffen ist
     */
    public void showHallenleiterDialog(String sessionId);
}

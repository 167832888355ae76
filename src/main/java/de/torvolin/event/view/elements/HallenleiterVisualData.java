/*
 * Read-only display data for one session: room and address fields, session id, title, start and
 * end, cancelled and processed flags, whether it may be changed, and how full it is, both as a
 * relative value and as an absolute count.
 */
package de.torvolin.event.view.elements;

import de.torvolin.kirchentag.model.EgDate;

public abstract interface HallenleiterVisualData
{
    public String getRoomName();

    public String getLocationName();

    public String getObjectStreet();

    public String getObjectZIPCode();

    public String getObjectCity();

    public String getSessionId();

    public String getActivityTitle();

    public EgDate getSessionStart();

    public EgDate getSessionEnd();

    public boolean isCanceled();

    public int getTimeFrameColor();

    public boolean isProcessed();

    public boolean isChangeable();

    public double getRelativeFilled();

    public int getAbsoluteFilled();

}

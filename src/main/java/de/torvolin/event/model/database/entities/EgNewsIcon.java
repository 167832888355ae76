/*
 * Holds one news image as an entity: its id, its URL, the image bytes and a last-changed date,
 * which prepare() sets to the current time before a write.
 */
package de.torvolin.event.model.database.entities;

import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;

import java.util.Date;

/**
 * Image of a news item, kept by its URL with the loaded image data.
 */
public class EgNewsIcon extends EgEntity {

    protected Long id;
    protected String imageURL;
    /**
     * The array is stored and returned by reference, so changing it after a get or set also
     * changes this entity's data.
     */
    protected byte[] imageCode;
    protected Date lastChanged;

    public EgNewsIcon() {
    }

    public EgNewsIcon(final Long id, final String imageURL, final byte[] imageCode, final Date lastChanged) {
        this.id = id;
        this.imageURL = imageURL;
        this.imageCode = imageCode;
        this.lastChanged = lastChanged;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(final String imageURL) {
        this.imageURL = imageURL;
    }

    public byte[] getImageCode() {
        return imageCode;
    }

    public void setImageCode(final byte[] imageCode) {
        this.imageCode = imageCode;
    }

    public Date getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(final Date lastChanged) {
        this.lastChanged = lastChanged;
    }

    /**
     * sets the last-changed time before the EgNewsIcon is written
     */
    public void prepare() {
        // Replaces any earlier lastChanged, so a value given to the constructor or setter does not
        // survive a write that calls prepare().
        setLastChanged(EgDate.getCurrentTime(true).getDate());
    }

}

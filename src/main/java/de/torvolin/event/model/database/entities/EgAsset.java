/*
 * Holds one asset row: an ID string, a name and a URL, plus a numeric key and a change timestamp.
 * Its string getters return an empty string in place of null, so callers never see null text from
 * them, while the date getter passes null through unchanged.
 */
package de.torvolin.event.model.database.entities;

import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;

public class EgAsset extends EgEntity {

    protected Long id;
    protected String assetId;
    protected String assetName;
    protected String assetUrl;
    protected java.util.Date lastChanged;

    public EgAsset() {
    }

    public EgAsset(Long id) {
        this.id = id;
    }

    public EgAsset(Long id, String assetId, String assetName, String assetUrl, java.util.Date lastChanged) {
        this.id = id;
        this.assetId = assetId;
        this.assetName = assetName;
        this.assetUrl = assetUrl;
        this.lastChanged = lastChanged;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAssetId() {
        return assetId != null ? assetId : "";
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getAssetName() {
        return assetName != null ? assetName : "";
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getAssetUrl() {
        return assetUrl != null ? assetUrl : "";
    }

    public void setAssetUrl(String assetUrl) {
        this.assetUrl = assetUrl;
    }

    public java.util.Date getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(java.util.Date lastChanged) {
        this.lastChanged = lastChanged;
    }

    /**
     * Stamps lastChanged with the current time taken from EgDate; the key and the text fields stay
     * as they are.
     */
    public void prepare() {
        setLastChanged(EgDate.getCurrentTime(true).getDate());
    }

    @Override
    public String toString() {
        // Reads the raw field rather than getAssetName(), so a missing name is not replaced by an
        // empty string here.
        return assetName;
    }
}

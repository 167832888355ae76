/*
 * Holds one product category together with the ids of its products, kept both as a List and as the
 * serialized string productIds_ser. getProductIds builds and caches the list from the string on
 * first use, and setProductIds writes both forms. prepare() fills a missing string and stamps
 * lastChanged. EgProductCategoryDao.bindValues calls prepare() before binding, and compareTo
 * orders categories by their sortSequence text.
 */
package de.torvolin.event.model.database.entities;

import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;
import de.torvolin.kirchentag.model.helper.ObjectSerializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EgProductCategory extends EgEntity implements Comparable<EgProductCategory> {

    protected Long id;
    protected String breadCrumb;
    protected java.util.Date changeDate;
    protected String description;
    protected String kicker;
    protected String productCategoryId;
    protected String productCategoryImageUrl;
    protected String productCategoryName;
    /**
     * This string, not the list, is what the DAO writes to the PRODUCT_IDS_SER column.
     */
    protected String productIds_ser;
    protected String sortSequence;

    protected Date lastChanged;

    protected List<String> productIds;

    public EgProductCategory() {
    }

    public EgProductCategory(Long id) {
        this.id = id;
    }

    /**
     * Leaves productIds null, so the list is built from productIds_ser on the first getProductIds
     * call.
     */
    public EgProductCategory(Long id, String breadCrumb, java.util.Date changeDate, String description, String kicker, String productCategoryId, String productCategoryImageUrl, String productCategoryName, String productIds_ser, String sortSequence, Date lastChanged) {
        this.id = id;
        this.breadCrumb = breadCrumb;
        this.changeDate = changeDate;
        this.description = description;
        this.kicker = kicker;
        this.productCategoryId = productCategoryId;
        this.productCategoryImageUrl = productCategoryImageUrl;
        this.productCategoryName = productCategoryName;
        this.productIds_ser = productIds_ser;
        this.sortSequence = sortSequence;
        this.lastChanged = lastChanged;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBreadCrumb() {
        return breadCrumb == null ? "" : breadCrumb;
    }

    public void setBreadCrumb(String breadCrumb) {
        this.breadCrumb = breadCrumb;
    }

    public java.util.Date getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(java.util.Date changeDate) {
        this.changeDate = changeDate;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getKicker() {
        return kicker == null ? "" : kicker;
    }

    public void setKicker(String kicker) {
        this.kicker = kicker;
    }

    /**
     * Unlike the other String getters, this one returns null unchanged. The DAO therefore stores
     * NULL for an unset category id, while the other text columns receive "".
     */
    public String getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(String productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public String getProductCategoryImageUrl() {
        return productCategoryImageUrl == null ? "" : productCategoryImageUrl;
    }

    public void setProductCategoryImageUrl(String productCategoryImageUrl) {
        this.productCategoryImageUrl = productCategoryImageUrl;
    }

    public String getProductCategoryName() {
        return productCategoryName == null ? "" : productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public String getProductIds_ser() {
        return productIds_ser == null ? "" : productIds_ser;
    }

    public void setProductIds_ser(String productIds_ser) {
        this.productIds_ser = productIds_ser;
    }

    public String getSortSequence() {
        return sortSequence == null ? "" : sortSequence;
    }

    public void setSortSequence(String sortSequence) {
        this.sortSequence = sortSequence;
    }

    public Date getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(Date lastChanged) {
        this.lastChanged = lastChanged;
    }

    /**
     * Keeps an existing productIds_ser, so in-place edits to the list from getProductIds reach the
     * string only through setProductIds. lastChanged is replaced on every call.
     */
    public void prepare() {
        if (this.productIds_ser == null) {
            this.productIds_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(this.productIds == null ? new ArrayList<String>() : this.productIds));
        }
        this.setLastChanged(EgDate.getCurrentTime(true).getDate());
    }

    /**
     * Builds and caches the list on the first call. setProductIds_ser, which the DAO's in-place
     * readEntity uses, does not clear this cache, so a list built earlier is still returned.
     */
    public List<String> getProductIds() {
        if (productIds == null) {
            productIds = ObjectSerializer.readableDeserializeStringList(productIds_ser);
        }
        return productIds;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
        // Keeps the caller's list and serializes a copy. A null argument throws
        // NullPointerException from the ArrayList copy after the field is already set.
        this.productIds_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(productIds));
    }

    @Override
    public int compareTo(EgProductCategory another) {
        // Same ordering as products: null sorts this first, and sortSequence is compared as text,
        // so "10" comes before "9".
        return another == null ? -1 : this.getSortSequence().compareTo(another.getSortSequence());
    }
}

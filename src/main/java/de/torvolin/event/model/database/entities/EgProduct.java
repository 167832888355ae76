/*
 * Holds one product record whose list-valued data is kept in two forms: a List field for callers
 * and a serialized String field (the _ser fields) that fits in a single text column. Each list
 * getter builds its List from the string on the first call and caches it, and each list setter
 * rewrites the string at once. The two forms stay in step only while lists are changed through
 * those setters. prepare() fills any string that is still null from its list and stamps
 * lastChanged with the current time, so it belongs before a write. Most String getters report null
 * as an empty string, and compareTo orders products by their sortSequence text.
 */
package de.torvolin.event.model.database.entities;

import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;
import de.torvolin.kirchentag.model.helper.ObjectSerializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EgProduct extends EgEntity implements Comparable<EgProduct> {

    /**
     * Numeric key returned by the overridden getId; the no-argument constructor leaves it null.
     */
    protected Long id;
    protected java.util.Date changeDate;
    protected String descriptionHtml;
    protected String imageURLs_ser;
    /**
     * Each *_ser string is the serialized form of the same-named List field below; the two are
     * linked only through the list getters, the list setters and prepare().
     */
    protected String keywords_ser;
    /**
     * Read through getOptionIsDefault, which reports null as false.
     */
    protected Boolean optionIsDefault;
    protected String optionSortSequence;
    protected String optionValue;
    protected String priceGross;
    protected String priceNet;
    protected String productCategoryIds_ser;
    protected String productId;
    protected String productName;
    protected String productOptionList_ser;
    protected String productOptionsAttribute;
    protected String productScalePriceList_ser;
    protected String sortSequence;
    protected String teaserText;
    protected String vatAmount;
    /**
     * Unlike the String fields, its getter passes null through unchanged.
     */
    protected Integer vatPercentage;
    protected String vatRate;

    /**
     * Replaced with the current time on every prepare() call, whatever was set before.
     */
    protected Date lastChanged;

    /**
     * A null value means not yet built; getImageURLs then builds it from imageURLs_ser.
     */
    protected List<String> imageURLs;

    protected List<String> keywords;

    protected List<String> productCategoryIds;

    protected List<String> productOptionList;

    protected List<String> productScalePriceList;

    public EgProduct() {
    }

    public EgProduct(Long id) {
        this.id = id;
    }

    /**
     * Takes only scalar and serialized fields. Every List field stays null, so each list is built
     * from its string the first time its getter is called.
     */
    public EgProduct(Long id, java.util.Date changeDate, String descriptionHtml, String imageURLs_ser, String keywords_ser, Boolean optionIsDefault, String optionSortSequence, String optionValue, String priceGross, String priceNet, String productCategoryIds_ser, String productId, String productName, String productOptionList_ser, String productOptionsAttribute, String productScalePriceList_ser, String sortSequence, String teaserText, String vatAmount, Integer vatPercentage, String vatRate, Date lastChanged) {
        this.id = id;
        this.changeDate = changeDate;
        this.descriptionHtml = descriptionHtml;
        this.imageURLs_ser = imageURLs_ser;
        this.keywords_ser = keywords_ser;
        this.optionIsDefault = optionIsDefault;
        this.optionSortSequence = optionSortSequence;
        this.optionValue = optionValue;
        this.priceGross = priceGross;
        this.priceNet = priceNet;
        this.productCategoryIds_ser = productCategoryIds_ser;
        this.productId = productId;
        this.productName = productName;
        this.productOptionList_ser = productOptionList_ser;
        this.productOptionsAttribute = productOptionsAttribute;
        this.productScalePriceList_ser = productScalePriceList_ser;
        this.sortSequence = sortSequence;
        this.teaserText = teaserText;
        this.vatAmount = vatAmount;
        this.vatPercentage = vatPercentage;
        this.vatRate = vatRate;
        this.lastChanged = lastChanged;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(java.util.Date changeDate) {
        this.changeDate = changeDate;
    }

    public String getDescriptionHtml() {
        // Like most String getters here, null comes back as "", so callers cannot tell an unset
        // field from an empty one.
        return descriptionHtml == null ? "" : descriptionHtml;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    public String getImageURLs_ser() {
        return imageURLs_ser == null ? "" : imageURLs_ser;
    }

    public void setImageURLs_ser(String imageURLs_ser) {
        this.imageURLs_ser = imageURLs_ser;
    }

    public String getKeywords_ser() {
        return keywords_ser == null ? "" : keywords_ser;
    }

    public void setKeywords_ser(String keywords_ser) {
        this.keywords_ser = keywords_ser;
    }

    public Boolean getOptionIsDefault() {
        // A null flag is reported as false, so an unset option counts as not the default.
        return optionIsDefault == null ? false : optionIsDefault;
    }

    public void setOptionIsDefault(Boolean optionIsDefault) {
        this.optionIsDefault = optionIsDefault;
    }

    public String getOptionSortSequence() {
        return optionSortSequence == null ? "" : optionSortSequence;
    }

    public void setOptionSortSequence(String optionSortSequence) {
        this.optionSortSequence = optionSortSequence;
    }

    public String getOptionValue() {
        return optionValue == null ? "" : optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public String getPriceGross() {
        return priceGross == null ? "" : priceGross;
    }

    public void setPriceGross(String priceGross) {
        this.priceGross = priceGross;
    }

    public String getPriceNet() {
        return priceNet == null ? "" : priceNet;
    }

    public void setPriceNet(String priceNet) {
        this.priceNet = priceNet;
    }

    public String getProductCategoryIds_ser() {
        return productCategoryIds_ser == null ? "" : productCategoryIds_ser;
    }

    public void setProductCategoryIds_ser(String productCategoryIds_ser) {
        this.productCategoryIds_ser = productCategoryIds_ser;
    }

    public String getProductId() {
        return productId == null ? "" : productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName == null ? "" : productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductOptionList_ser() {
        return productOptionList_ser == null ? "" : productOptionList_ser;
    }

    public void setProductOptionList_ser(String productOptionList_ser) {
        this.productOptionList_ser = productOptionList_ser;
    }

    public String getProductOptionsAttribute() {
        return productOptionsAttribute == null ? "" : productOptionsAttribute;
    }

    public void setProductOptionsAttribute(String productOptionsAttribute) {
        this.productOptionsAttribute = productOptionsAttribute;
    }

    public String getProductScalePriceList_ser() {
        return productScalePriceList_ser == null ? "" : productScalePriceList_ser;
    }

    public void setProductScalePriceList_ser(String productScalePriceList_ser) {
        this.productScalePriceList_ser = productScalePriceList_ser;
    }

    public String getSortSequence() {
        return sortSequence == null ? "" : sortSequence;
    }

    public void setSortSequence(String sortSequence) {
        this.sortSequence = sortSequence;
    }

    public String getTeaserText() {
        return teaserText == null ? "" : teaserText;
    }

    public void setTeaserText(String teaserText) {
        this.teaserText = teaserText;
    }

    public String getVatAmount() {
        return vatAmount == null ? "" : vatAmount;
    }

    public void setVatAmount(String vatAmount) {
        this.vatAmount = vatAmount;
    }

    public Integer getVatPercentage() {
        // Returns null when unset, so callers that unbox to int must check first.
        return vatPercentage;
    }

    public void setVatPercentage(Integer vatPercentage) {
        this.vatPercentage = vatPercentage;
    }

    public String getVatRate() {
        return vatRate == null ? "" : vatRate;
    }

    public void setVatRate(String vatRate) {
        this.vatRate = vatRate;
    }

    public Date getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(Date lastChanged) {
        this.lastChanged = lastChanged;
    }

    /**
     * Fills only the string forms that are still null. A string that is already set, for example
     * by a list setter or the full constructor, is kept even if its list was later changed in
     * place.
     */
    public void prepare() {
        if (this.imageURLs_ser == null) {
            // A null list is serialized as an empty list, so the string is never left null here.
            // The copy hands the serializer its own ArrayList instead of the caller's list.
            this.imageURLs_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(this.imageURLs == null ? new ArrayList<String>() : this.imageURLs));
        }
        if (this.keywords_ser == null) {
            this.keywords_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(this.keywords == null ? new ArrayList<String>() : this.keywords));
        }
        if (this.productCategoryIds_ser == null) {
            this.productCategoryIds_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(this.productCategoryIds == null ? new ArrayList<String>() : this.productCategoryIds));
        }
        if (this.productOptionList_ser == null) {
            this.productOptionList_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(this.productOptionList == null ? new ArrayList<String>() : this.productOptionList));
        }
        if (this.productScalePriceList_ser == null) {
            this.productScalePriceList_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(this.productScalePriceList == null ? new ArrayList<String>() : this.productScalePriceList));
        }
        // Runs on every call, so lastChanged always holds the time of the latest prepare().
        this.setLastChanged(EgDate.getCurrentTime(true).getDate());
    }

    /**
     * Deserializes once and caches the result. The returned list is the cached object, so editing
     * it in place does not update imageURLs_ser. A later call to setImageURLs_ser does not reset
     * the cache either.
     */
    public List<String> getImageURLs() {
        if (imageURLs == null) {
            imageURLs = ObjectSerializer.readableDeserializeStringList(imageURLs_ser);
        }
        return imageURLs;
    }

    /**
     * Stores the caller's list object itself but serializes a copy of it. A null argument is
     * stored first, and then the ArrayList copy throws NullPointerException, leaving the string at
     * its old value.
     */
    public void setImageURLs(List<String> imageURLs) {
        this.imageURLs = imageURLs;
        this.imageURLs_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(imageURLs));
    }

    /**
     * Same lazy build-and-cache as getImageURLs, here from keywords_ser.
     */
    public List<String> getKeywords() {
        if (keywords == null) {
            keywords = ObjectSerializer.readableDeserializeStringList(keywords_ser);
        }
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
        this.keywords_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(keywords));
    }

    /**
     * Same lazy build-and-cache as getImageURLs, here from productCategoryIds_ser.
     */
    public List<String> getProductCategoryIds() {
        if (productCategoryIds == null) {
            productCategoryIds = ObjectSerializer.readableDeserializeStringList(productCategoryIds_ser);
        }
        return productCategoryIds;
    }

    public void setProductCategoryIds(List<String> productCategoryIds) {
        this.productCategoryIds = productCategoryIds;
        this.productCategoryIds_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(productCategoryIds));
    }

    /**
     * Same lazy build-and-cache as getImageURLs, here from productOptionList_ser.
     */
    public List<String> getProductOptionList() {
        if (productOptionList == null) {
            productOptionList = ObjectSerializer.readableDeserializeStringList(productOptionList_ser);
        }
        return productOptionList;
    }

    public void setProductOptionList(List<String> productOptionList) {
        this.productOptionList = productOptionList;
        this.productOptionList_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(productOptionList));
    }

    /**
     * Same lazy build-and-cache as getImageURLs, here from productScalePriceList_ser.
     */
    public List<String> getProductScalePriceList() {
        if (productScalePriceList == null) {
            productScalePriceList = ObjectSerializer.readableDeserializeStringList(productScalePriceList_ser);
        }
        return productScalePriceList;
    }

    public void setProductScalePriceList(List<String> productScalePriceList) {
        this.productScalePriceList = productScalePriceList;
        this.productScalePriceList_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(productScalePriceList));
    }

    /**
     * A null argument returns -1, which puts this product first. Otherwise the order is
     * lexicographic on sortSequence, with null read as "". So "10" sorts before "9" because '1' <
     * '9', and an unset sequence sorts before any set one.
     */
    @Override
    public int compareTo(EgProduct another) {
        return another == null ? -1 : this.getSortSequence().compareTo(another.getSortSequence());
    }
}

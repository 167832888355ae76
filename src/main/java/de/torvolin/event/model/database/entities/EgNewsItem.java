/*
 * Holds one news item as a database row plus in-memory views of it. Three string lists (keywords,
 * room ids and session ids) exist both as lists and as serialized text in the *_ser fields. Only
 * the text is written by EgNewsItemDao, and the getters rebuild the lists from it lazily. The list
 * setters keep both forms in step, and prepare fills any missing text and stamps lastChanged just
 * before the DAO binds values. serialize rewrites all three texts from the current lists.
 */
package de.torvolin.event.model.database.entities;

import android.graphics.Bitmap;

import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;
import de.torvolin.kirchentag.model.helper.ObjectSerializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table EG_NEWS_ITEM.
 */
public class EgNewsItem extends EgEntity {

    /**
     * Each field from here to lastChanged matches one EG_NEWS_ITEM column, in the DAO's column
     * order.
     */
    protected Long id;
    protected String authorName;
    protected Date changeDate;
    protected String contentHtml;
    protected String headline;
    protected String imageURL;
    protected String keywords_ser;
    protected String kicker;
    protected String newsItemId;
    protected Date published;
    protected String roomIds_ser;
    protected String sessionIds_ser;
    protected String teaserText;
    protected Date lastChanged;

    // KEEP FIELDS - put your custom fields here
    protected List<String> keywords;
    /**
     * Like keywords above, this is not a table column: it stays null after a load until getRoomIds
     * deserializes roomIds_ser or setRoomIds is called.
     */
    protected List<String> roomIds;
    protected List<String> sessionIds;
    /**
     * Not a column either; the DAO never reads or writes it, so it is null on each entity read
     * from the database until set.
     */
    protected Bitmap newsIcon;
    // KEEP FIELDS END

    public EgNewsItem() {
    }

    public EgNewsItem(Long id) {
        this.id = id;
    }

    /**
     * EgNewsItemDao.readEntity calls this with the columns in table order; the list fields are
     * left null here and built on first use.
     */
    public EgNewsItem(Long id, String authorName, Date changeDate, String contentHtml, String headline, String imageURL, String keywords_ser, String kicker, String newsItemId, Date published, String roomIds_ser, String sessionIds_ser, String teaserText, Date lastChanged) {
        this.id = id;
        this.authorName = authorName;
        this.changeDate = changeDate;
        this.contentHtml = contentHtml;
        this.headline = headline;
        this.imageURL = imageURL;
        this.keywords_ser = keywords_ser;
        this.kicker = kicker;
        this.newsItemId = newsItemId;
        this.published = published;
        this.roomIds_ser = roomIds_ser;
        this.sessionIds_ser = sessionIds_ser;
        this.teaserText = teaserText;
        this.lastChanged = lastChanged;
    }

    /**
     * Overrides a getId inherited through EgEntity.
     */
    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getAuthorName() {
        // Returning "" in place of null means the DAO writes an empty string rather than NULL for
        // an unset author; every getter marked Not-null below does the same.
        return authorName == null ? "" : authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public Date getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(Date changeDate) {
        this.changeDate = changeDate;
    }

    /** Not-null value. */
    public String getContentHtml() {
        return contentHtml == null ? "" : contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    /** Not-null value. */
    public String getHeadline() {
        return headline == null ? "" : headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    /** Not-null value. */
    public String getImageURL() {
        return imageURL == null ? "" : imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    /** Not-null value. */
    public String getKeywords_ser() {
        return keywords_ser == null ? "" : keywords_ser;
    }

    public void setKeywords_ser(String keywords_ser) {
        this.keywords_ser = keywords_ser;
    }

    /** Not-null value. */
    public String getKicker() {
        return kicker == null ? "" : kicker;
    }

    public void setKicker(String kicker) {
        this.kicker = kicker;
    }

    /** Not-null value. */
    public String getNewsItemId() {
        return newsItemId == null ? "" : newsItemId;
    }

    public void setNewsItemId(String newsItemId) {
        this.newsItemId = newsItemId;
    }

    public Date getPublished() {
        return published;
    }

    public void setPublished(Date published) {
        this.published = published;
    }

    /** Not-null value. */
    public String getRoomIds_ser() {
        return roomIds_ser == null ? "" : roomIds_ser;
    }

    public void setRoomIds_ser(String roomIds_ser) {
        this.roomIds_ser = roomIds_ser;
    }

    /** Not-null value. */
    public String getSessionIds_ser() {
        return sessionIds_ser == null ? "" : sessionIds_ser;
    }

    public void setSessionIds_ser(String sessionIds_ser) {
        this.sessionIds_ser = sessionIds_ser;
    }

    /** Not-null value. */
    public String getTeaserText() {
        return teaserText == null ? "" : teaserText;
    }

    public void setTeaserText(String teaserText) {
        this.teaserText = teaserText;
    }

    public Date getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(Date lastChanged) {
        this.lastChanged = lastChanged;
    }

    /**
     * EgNewsItemDao.bindValues calls this before binding, so it runs on each save. Each null *_ser
     * field is filled from its list, or from an empty list when the list is null too. An existing
     * text is kept even if its list was edited since.
     */
    public void prepare() {
        // Make sure database save always works
        if (keywords_ser == null)
            keywords_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>((keywords != null) ? keywords : new ArrayList<String>()));
        if (roomIds_ser == null)
            roomIds_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>((roomIds != null) ? roomIds : new ArrayList<String>()));
        if (sessionIds_ser == null)
            sessionIds_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>((sessionIds != null) ? sessionIds : new ArrayList<String>()));

        // Overwrites lastChanged with the current time on every save, so any value set before
        // saving is replaced.
        setLastChanged(EgDate.getCurrentTime(true).getDate());
    }

    // KEEP METHODS - put your custom methods here
    public List<String> getKeywords() {
        // Deserializes keywords_ser once and caches the list; later calls return that cached
        // instance even after setKeywords_ser changes the text.
        if (keywords == null)
            keywords = ObjectSerializer.readableDeserializeStringList(keywords_ser);
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
        // The list must not be null, since the ArrayList copy constructor throws
        // NullPointerException on null. The text is built from a copy, and the given list itself
        // becomes the cached one.
        keywords_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(keywords));
    }

    public List<String> getRoomIds() {
        // Same lazy, cached load as getKeywords, here from roomIds_ser.
        if (roomIds == null)
            roomIds = ObjectSerializer.readableDeserializeStringList(roomIds_ser);
        return roomIds;
    }

    public void setRoomIds(List<String> roomIds) {
        this.roomIds = roomIds;
        // Same rule as setKeywords: a null list throws NullPointerException.
        roomIds_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<>(roomIds));
    }

    public List<String> getSessionIds() {
        if (sessionIds == null)
            sessionIds = ObjectSerializer.readableDeserializeStringList(sessionIds_ser);
        return sessionIds;
    }

    public void setSessionIds(List<String> sessionIds) {
        this.sessionIds = sessionIds;
        sessionIds_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<>(sessionIds));
    }

    /**
     * Rewrites all three texts from the current lists, which picks up edits made to a list
     * returned by a getter. All three lists must be non-null first, for example each loaded once
     * through its getter, or the copy in a setter throws NullPointerException.
     */
    public void serialize() {
        setKeywords(keywords);
        setSessionIds(sessionIds);
        setRoomIds(roomIds);
    }

    /**
     * A statically typed ArrayList argument selects this overload, not the List one. It stores the
     * same readable form as the List one.
     */
    public void setSessionIds(ArrayList<String> sessionIds) {
        // Unlike the List overload, the list is serialized directly without a copy.
        this.sessionIds = sessionIds;
        sessionIds_ser = ObjectSerializer.readableSerializeStringList(sessionIds);
    }

    public void setNewsIcon(Bitmap newsIcon) {
        // Kept only in memory; the bitmap is not part of the table.
        this.newsIcon = newsIcon;
    }

    public Bitmap getNewsIcon() {
        return newsIcon;
    }
    // KEEP METHODS END

}

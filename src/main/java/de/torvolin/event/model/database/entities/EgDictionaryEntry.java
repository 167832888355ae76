/*
 * Represents a named dictionary entry whose two string lists, location IDs and synonyms, each
 * exist twice: as a List for callers and as a serialized string for storage. The list setters
 * write both forms at once, and the list getters deserialize lazily from the stored string on
 * first access. prepare fills in a missing stored string from the list before stamping
 * lastChanged. Entries sort by name, with the first letter folded to upper case and German umlauts
 * treated as their base letter.
 */
package de.torvolin.event.model.database.entities;

import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.database.EgEntity;
import de.torvolin.kirchentag.model.helper.ObjectSerializer;

import java.util.ArrayList;
import java.util.List;

public class EgDictionaryEntry extends EgEntity implements Comparable<EgDictionaryEntry> {

    protected Long id;
    protected java.util.Date changeDate;
    protected String contentHtml;
    protected String dateFrom;
    protected String dateTo;
    protected String dictionaryEntryId;
    protected String imageURL;
    protected String linkURL;
    /**
     * Serialized form of locationIds in the format ObjectSerializer produces; setLocationIds and
     * prepare keep it in step with the list.
     */
    protected String locationIds_ser;
    protected String name;
    protected String synonyms_ser;
    protected String timeFrame;
    protected java.util.Date lastChanged;

    /**
     * Cache of the deserialized list; null means it has not yet been read from locationIds_ser.
     */
    protected List<String> locationIds;
    protected List<String> synonyms;

    public EgDictionaryEntry() {
    }

    public EgDictionaryEntry(Long id) {
        this.id = id;
    }

    public EgDictionaryEntry(Long id, java.util.Date changeDate, String contentHtml, String dateFrom, String dateTo, String dictionaryEntryId, String imageURL, String linkURL, String locationIds_ser, String name, String synonyms_ser, String timeFrame, java.util.Date lastChanged) {
        this.id = id;
        this.changeDate = changeDate;
        this.contentHtml = contentHtml;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.dictionaryEntryId = dictionaryEntryId;
        this.imageURL = imageURL;
        this.linkURL = linkURL;
        this.locationIds_ser = locationIds_ser;
        this.name = name;
        this.synonyms_ser = synonyms_ser;
        this.timeFrame = timeFrame;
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

    public String getContentHtml() {
        return contentHtml != null ? contentHtml : "";
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public String getDateFrom() {
        return dateFrom != null ? dateFrom : "";
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo != null ? dateTo : "";
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getDictionaryEntryId() {
        return dictionaryEntryId != null ? dictionaryEntryId : "";
    }

    public void setDictionaryEntryId(String dictionaryEntryId) {
        this.dictionaryEntryId = dictionaryEntryId;
    }

    public String getImageURL() {
        return imageURL != null ? imageURL : "";
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getLinkURL() {
        return linkURL != null ? linkURL : "";
    }

    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    public String getLocationIds_ser() {
        return locationIds_ser != null ? locationIds_ser : "";
    }

    public void setLocationIds_ser(String locationIds_ser) {
        this.locationIds_ser = locationIds_ser;
    }

    public String getName() {
        return name != null ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSynonyms_ser() {
        return synonyms_ser != null ? synonyms_ser : "";
    }

    public void setSynonyms_ser(String synonyms_ser) {
        this.synonyms_ser = synonyms_ser;
    }

    public String getTimeFrame() {
        return timeFrame != null ? timeFrame : "";
    }

    public void setTimeFrame(String timeFrame) {
        this.timeFrame = timeFrame;
    }

    public java.util.Date getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(java.util.Date lastChanged) {
        this.lastChanged = lastChanged;
    }

    public void prepare() {
        // Only a null string is rebuilt, and an existing serialized value is kept even if the list
        // was changed in place after getLocationIds. Edits to the returned list therefore reach
        // storage only through setLocationIds.
        if (locationIds_ser == null) {
            locationIds_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(locationIds != null ? locationIds : new ArrayList<String>()));
        }
        if (synonyms_ser == null) {
            synonyms_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(synonyms != null ? synonyms : new ArrayList<String>()));
        }

        setLastChanged(EgDate.getCurrentTime(true).getDate());
    }

    public List<String> getLocationIds() {
        // Deserializes once and caches the result; a later setLocationIds_ser does not refresh
        // this cache.
        if (locationIds == null) {
            locationIds = ObjectSerializer.readableDeserializeStringList(locationIds_ser);
        }

        return locationIds;
    }

    public void setLocationIds(List<String> locationIds) {
        this.locationIds = locationIds;
        // Serializes a copy of the given list, so the stored string matches the list set here.
        locationIds_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(locationIds));
    }

    public List<String> getSynonyms() {
        if (synonyms == null) {
            synonyms = ObjectSerializer.readableDeserializeStringList(synonyms_ser);
        }

        return synonyms;
    }

    public void setSynonyms(List<String> synonyms) {
        this.synonyms = synonyms;
        synonyms_ser = ObjectSerializer.readableSerializeStringList(new ArrayList<String>(synonyms));
    }

    /**
     * Returns a negative value when this entry sorts first, and a null argument yields -1. Since
     * getName never returns null, only emptiness matters: an empty name here gives 1 and an empty
     * name on the other side gives -1, so unnamed entries end up after named ones.
     */
    @Override public int compareTo(EgDictionaryEntry another) {
        int result = 0;

        if (another == null) {
            result = -1;
        } else if (getName() == null || getName().length() == 0) {
            if (another.getName() != null) {
                result = 1;
            }
        } else if (another.getName() == null || another.getName().length() == 0) {
            result = -1;
        } else {
            // umlauts are sorted like their base letters, case-insensitive on the first character
            char compSortChar = getSortChar(another.getName().charAt(0));
            char thisSortChar = getSortChar(getName().charAt(0));

            // Only the first character is folded; the rest compares case-sensitively by UTF-16
            // code. Example: 'apfel' vs 'Birne' become 'Apfel' vs 'Birne' and give a negative
            // result, where a plain comparison would put 'a' (97) after 'B' (66). 'österreich' vs
            // 'Ostern' become 'Osterreich' vs 'Ostern', and 'r' after 'n' puts it second.
            String compareThis = thisSortChar + getName().substring(1);
            String compareAnother = compSortChar + another.getName().substring(1);

            result = compareThis.compareTo(compareAnother);
        }

        return result;
    }

    /**
     * Upper-cases the character, then maps Ä, Ö and Ü to A, O and U; any other character is
     * returned upper-cased.
     */
    public char getSortChar(char src) {
        char[] umlaute = new char[] {
                'Ä', 'Ö', 'Ü', 'ä', 'ö', 'ü'
        };

        char[] umlauteChars = new char[] {
                'A', 'O', 'U', 'A', 'O', 'U'
        };

        char Korrigiert;

        Korrigiert = Character.toUpperCase(src);

        char result = Korrigiert;

        // The two arrays must stay the same length and aligned, because position i in umlaute maps
        // to position i in umlauteChars; the loop stops at the first match.
        for (int i = 0; i < umlaute.length; i++ ) {
            char umlaut = umlaute[i];
            char umlautChar = umlauteChars[i];

            if (Korrigiert == umlaut) {
                result = umlautChar;
                break;
            }
        }

        return result;
    }
}

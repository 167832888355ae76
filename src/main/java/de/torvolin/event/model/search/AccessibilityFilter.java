/*
 * Defines a fixed set of accessibility filter values, each pairing a string resource for its label
 * with an optional icon character. The constructor is private, so the constants here are the only
 * instances created in code. Equality and hashing use only the string resource id, so deserialized
 * copies still compare equal to the constants.
 */
package de.torvolin.event.model.search;

import android.content.Context;

import de.torvolin.katholikentag.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccessibilityFilter implements Serializable {

    private static final long serialVersionUID = 1L;
    private final int stringResId;
    /**
     * The character 0 means the filter has no icon, as hasIcon checks.
     */
    private final char icon;

    public char getIcon() {
        return icon;
    }

    public boolean hasIcon() {
        return icon != (char) 0;
    }

    public static final AccessibilityFilter ACCESSABLE = new AccessibilityFilter(R.string.accessibility_accessible, (char) 0);
    public static final AccessibilityFilter ACCESSABLE_TOILET = new AccessibilityFilter(R.string.accessibility_accessible_toilet, (char) 0);
    public static final AccessibilityFilter AUDIO_INDUCTION_LOOP = new AccessibilityFilter(R.string.accessibility_audio_induction_loop, 'i');
    public static final AccessibilityFilter SIGNED_GERMAN = new AccessibilityFilter(R.string.accessibility_signed_german, 'g');
    public static final AccessibilityFilter SPEECH_TO_TEXT = new AccessibilityFilter(R.string.accessibility_speech_to_text, 't');
    public static final AccessibilityFilter EASY_LANGUAGE = new AccessibilityFilter(R.string.accessibility_easy_speech, 'l');

    /**
     * Builds a new list on each call, in the fixed order of the constants.
     */
    public static List<AccessibilityFilter> getAllAccassabilityFilters() {
        List<AccessibilityFilter> result = new ArrayList<AccessibilityFilter>();
        result.add(ACCESSABLE);
        result.add(ACCESSABLE_TOILET);
        result.add(AUDIO_INDUCTION_LOOP);
        result.add(SIGNED_GERMAN);
        result.add(SPEECH_TO_TEXT);
        result.add(EASY_LANGUAGE);
        return result;
    }

    /**
     * Resolves the localised label.
     */
    public String toString(Context c) {
        return c.getString(stringResId);
    }

    private AccessibilityFilter(int id, char icon) {
        this.stringResId = id;
        this.icon = icon;
    }

    @Override
    public String toString() {
        // This returns Object's default text, not the label; toString(Context) gives the label.
        return super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccessibilityFilter that = (AccessibilityFilter) o;

        // The icon is ignored, so two filters with the same resource id are equal.
        if (stringResId != that.stringResId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Returns the resource id, which is consistent with equals comparing only that id.
        return stringResId;
    }
}

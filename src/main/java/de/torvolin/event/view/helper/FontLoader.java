/*
 * Picks the event display font from the app assets depending on the app setting, and picks a text
 * colour for an initial letter.
 */
package de.torvolin.event.view.helper;

import android.content.Context;
import android.graphics.Typeface;

import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.katholikentag.R;

public class FontLoader
{
    public static Typeface kirchentag2015Typeface(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), (EventAppSettingStore.getInstance().isKatholikentag()) ? "fonts/Katholikentag2016.otf" : "fonts/Kirchentag2017.otf");
    }

    public static int colorIdForChar(char initial)
    {
        // The char is turned into a one-letter string for the contains check. For example, 'g'
        // maps to R.color.black and 'a' maps to R.color.eventcolor.
        return ("gGbikKxulzto").contains(initial + "") ? R.color.black : R.color.eventcolor;
    }

}

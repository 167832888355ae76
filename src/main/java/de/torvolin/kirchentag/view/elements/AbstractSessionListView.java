/*
 * Gives session list views a frame-layout base whose subclasses must fill themselves from a
 * SessionVisualisationData through setValues.
 */
package de.torvolin.kirchentag.view.elements;

import android.content.Context;
import android.widget.FrameLayout;

import de.torvolin.kirchentag.view.viewmodel.SessionVisualisationData;

public abstract class AbstractSessionListView extends FrameLayout{

	public AbstractSessionListView(Context context) {
		super(context);
	}
	
	public abstract void setValues(SessionVisualisationData sessionData);

}

/*
 * Frame layout that inflates the update dialog layout, fills in the text for a running user data
 * update and exposes its progress bar through setProgress, which starts at 17 percent.
 */
package de.torvolin.event.view.elements;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.torvolin.event.view.StringResources;
import de.torvolin.katholikentag.R;

public class BookedSessionsDialogView extends FrameLayout {
    private final View _updateIsRunningView;
    private final ProgressBar _progressBar;

    public BookedSessionsDialogView(Context context) {
        super(context);
        
        // With this view as the root, the layout is attached here and the returned view is this
        // view itself, so the lookups below search the attached children.
        _updateIsRunningView = inflate(context, R.layout.update_dialog, this);
        
        
        TextView tv = (TextView)_updateIsRunningView.findViewById(R.id.update_dialog_textview);
        tv.setText(StringResources.getString(context, R.array.booked_sessions_view_dialog_text_user_data_update_is_running));
        
        
        _progressBar = (ProgressBar)_updateIsRunningView.findViewById(R.id.update_dialog_progressbar);

        setProgress(17);
    }
    
    public void setProgress(int progress_in_percent)
    {
    	// Values above 100 are clamped, so 130 shows as 100; values below zero are passed on
    	// unchanged.
    	if(progress_in_percent > 100)
    	{
    		progress_in_percent = 100;
    	}
    	_progressBar.setProgress(progress_in_percent);
    }
}

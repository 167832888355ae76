package de.torvolin.kirchentag.view.elements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import de.torvolin.katholikentag.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TorvolinView {

	private View _view;
	private Context _c;

	public TorvolinView(Context context) {
		_c = context;
		LayoutInflater inflator = (LayoutInflater) _c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflator.inflate(R.layout.torvolin_view, null);
		WebView _webView = (WebView) view.findViewById(R.id.torvolinWebview);
		_webView.loadDataWithBaseURL("file:///android_asset/",
				loadTextFromResource(R.raw.torvolin), "text/html", "UTF-8", null);
		_view = view;
	}

	public View getView() {
		return _view;
	}

	public String loadTextFromResource(int resource) {
		String text = "";
		InputStream is = _c.getResources().openRawResource(resource);
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines are joined without separators, so line breaks in the resource are dropped.
				text += line;
			}
			is.close();
			reader.close();
		} catch (IOException e) {
			// On a read error the whole text becomes empty, not a partial page.
			text = "";
		}
		return text;
	}
}

package jalderel.event;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens the stored URL in an external viewer through an ACTION_VIEW intent, using the context
 * given at construction.
 */
public class LinkEvent {

	private Context		_context	= null;
	private String		_url		= "";

	// 생성자
	public LinkEvent(Context context, String url) {
		this._context 	= context;
		this._url 		= url;
	}

	/*
	 * url 을 브라우저로 연다. 서비스에서 띄우므로 NEW_TASK 가 필요하다.
	 */
	public void gotoUrl() {
		// A null context or a null or empty URL returns without starting anything. A failure in
		// startActivity, such as no app able to handle the URI, is logged and swallowed.
		if (this._context == null || this._url == null || this._url.equals("")) {
			Log.v("LinkEvent", "gotoUrl : no url");
			return;
		}

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this._url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this._context.startActivity(intent);
		} catch (Exception e) {
			Log.v("LinkEvent", "error gotoUrl : " + e.getMessage());
		}
	}
}

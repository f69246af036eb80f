/*
 * Parses push message text as JSON and hands it to the shared parseJson; malformed text only
 * prints a stack trace.
 */
package msgcenter.alert;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPushMessage extends PushMessageBase {

	public JsonPushMessage(String text) {
		super(text);
	}

	@Override
	public void execute(String text) {
		try {
			JSONObject json = new JSONObject(text);
			parseJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

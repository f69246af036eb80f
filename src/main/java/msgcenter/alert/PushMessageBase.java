/*
 * Base for push messages carried by a TextTask: parseJson reads msgtype into taskId and the alert
 * text, both required, and a source that defaults to 0.
 */
package msgcenter.alert;

import org.json.JSONException;
import org.json.JSONObject;

import app.task.TextTask;

public abstract class PushMessageBase extends TextTask {
	public String alert;
	public int source;
	public PushMessageBase(String text) {
		super(text);
	}
	public String getAlert() {
		return alert;
	}
	public void parseJson(JSONObject json) throws JSONException{
		taskId  = json.getInt("msgtype");
		alert = json.getString("alert");
		if(!json.isNull("nickname")){
			String name = json.getString("nickname");
		}
		source = json.optInt("source", 0);
		if(source==5){
			String groupId = json.optString("groupid", "");
		}
	}
}

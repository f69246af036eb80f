/*
 * Host that gives web logic its Context and receives title and back events.
 */
package app.web.bridge.host;

import android.content.Context;

public interface WebHost {

    Context getContext2();

    void onTitleChanged(String title);

    void onBackPressed();
}

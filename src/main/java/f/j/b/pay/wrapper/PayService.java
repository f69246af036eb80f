/*
 * Wraps an AlipaySdk created for the activity and returns its raw pay result string unchanged.
 */
package f.j.b.pay.wrapper;

import android.app.Activity;

import f.j.b.pay.sdk.AlipaySdk;

public class PayService {
    public AlipaySdk sdk;

    public PayService(Activity activity) {
        sdk = new AlipaySdk(activity);
    }

    public String pay(String payInfo) {
        return sdk.pay(payInfo);
    }

}

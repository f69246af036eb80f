/*
 * A thin holder for one Alipay PayTask bound to the given activity. pay forwards the order string
 * with true as the second argument.
 */
package f.j.b.pay.sdk;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

public class AlipaySdk {
    public PayTask payTask;

    public AlipaySdk(Activity activity) {
        payTask = new PayTask(activity);
    }

    public String pay(String payInfo) {
        return payTask.pay(payInfo, true);
    }

}

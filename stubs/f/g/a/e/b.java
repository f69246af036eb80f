/*
 * Stands for OPPO's push callback (ICallBackResultService), renamed here to f.g.a.e.b (not served): b(code, id) is
 * the registration's answer, code 0 with the registration id on success.
 */
package f.g.a.e;

public interface b {

    void b(int code, String registrationId);
}

// Stands for the Tencent qmethod privacy monitor's report event (obfuscated name f.o.e.c.a.s; the SDK is not
// served): what a report listener receives. The stand-in monitor reports nothing, so nothing creates one yet.
package f.o.e.c.a;

public class s {
    public final String module;
    public final String api;
    public final String scene;

    public s(String module, String api, String scene) {
        this.module = module;
        this.api = api;
        this.scene = scene;
    }

    @Override
    public String toString() {
        return "ReportEvent{module=" + module + ", api=" + api + ", scene=" + scene + '}';
    }
}

// Stands for the Tencent qmethod privacy monitor's report listener (obfuscated name f.o.e.c.a.l_2; the SDK is not
// served).
package f.o.e.c.a;

public interface l_2 {
    void a(s reportEvent);
}

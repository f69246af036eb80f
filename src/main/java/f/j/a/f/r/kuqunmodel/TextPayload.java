package f.j.a.f.r.kuqunmodel;

public class TextPayload {

    public TextPayload(String text) {
    }
}

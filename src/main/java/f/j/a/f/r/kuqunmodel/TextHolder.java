package f.j.a.f.r.kuqunmodel;

public class TextHolder {

    public TextHolder(String animUri) {
    }
}

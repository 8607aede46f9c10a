// Small working replacement for a colour picker dialog library: the colour-selected listener.
package b.b.a;

public interface g {
    void a(int selectedColor);
}

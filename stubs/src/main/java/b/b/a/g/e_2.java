package b.b.a.g;

/**
 * Stand-in for the image loader's request options, read by the request: a size to fit the image
 * into, centre crop to fill that size instead, and a placeholder resource.
 */
public class e_2 {

    public int width;
    public int height;
    public boolean crop;
    public int placeholder;

    public e_2 a(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public e_2 h() {
        crop = true;
        return this;
    }

    public e_2 a(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }
}

package libs.photoeditor.ui.components;

/**
 * One cell of a collage layout: its order and its place and size on the canvas.
 */
public class ItemFrame {
    private int order;
    private float x;
    private float y;
    private float width;
    private float height;

    public ItemFrame(int order, float x, float y, float width, float height) {
        this.order = order;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getOrder() {
        return order;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}

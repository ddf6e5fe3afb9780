package unnamed;

/**
 * QR code module matrix, indexed [y][x]; a module is 1 (dark) or 0 (light).
 */
public final class QrMatrix {
    private final byte[][] matrix;
    private final int width;
    private final int height;

    public QrMatrix(int width, int height) {
        this.width = width;
        this.height = height;
        this.matrix = new byte[height][width];
    }

    public byte[][] getMatrix() {
        return matrix;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

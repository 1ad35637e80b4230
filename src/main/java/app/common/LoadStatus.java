package app.common;

import java.util.Random;

/**
 * Colour style of the list placeholders: DEFAULT picks from a fixed palette.
 */
public enum LoadStatus {
    DEFAULT(0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6, 0xFF4FC3F7, 0xFF4DD0E1,
            0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFFF8A65, 0xFFD4E157, 0xFFFFD54F, 0xFFFFB74D, 0xFFA1887F);

    private final int[] colors;
    private final Random random = new Random();

    LoadStatus(int... colors) {
        this.colors = colors;
    }

    public int getColor() {
        return colors[random.nextInt(colors.length)];
    }
}

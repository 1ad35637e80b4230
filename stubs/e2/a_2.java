/* Stand-in for a letter-avatar colour generator (shrunk e2.a_2): c is its material palette, a() a colour from it. */
package e2;

import java.util.Random;

public final class a_2 {
    public static final a_2 c = new a_2(new int[]{0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC});

    private final int[] colors;
    private final Random random = new Random();

    private a_2(int[] colors) {
        this.colors = colors;
    }

    public int a() {
        return colors[random.nextInt(colors.length)];
    }
}

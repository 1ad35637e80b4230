/* Stand-in for a letter-avatar drawable library (shrunk d2.a_2, builder a_3): the app's own LetterPlaceholders drawable. */
package d2;

import app.common.LetterPlaceholders;

public class a_2 extends LetterPlaceholders {
    public a_2(int color, String letter) {
        super(color, letter);
    }

    public static class a_3 {
        /** Builds the placeholder: the letter on the colour. */
        public a_2 a(int color, String letter) {
            return new a_2(color, letter);
        }
    }
}

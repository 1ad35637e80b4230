/* Stand-in for Gson's JsonWriter under its shrunk name u8.b_2: JSON text to a Writer (m: lenient). */
package u8;

import java.io.IOException;
import java.io.Writer;

public class b_2 {
    final Writer out;
    public boolean m;

    public b_2(Writer out) {
        this.out = out;
    }

    public void raw(String text) throws IOException {
        out.write(text);
    }

    /** Writes a quoted JSON string. */
    public void string(String text) throws IOException {
        StringBuilder quoted = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                quoted.append('\\').append(ch);
            } else if (ch < 0x20) {
                quoted.append(String.format("\\u%04x", (int) ch));
            } else {
                quoted.append(ch);
            }
        }
        out.write(quoted.append('"').toString());
    }
}

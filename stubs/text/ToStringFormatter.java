/* Stand-in for Guava's MoreObjects.ToStringHelper: a class name and its listed fields as text. */
package text;

public final class ToStringFormatter {
    final StringBuilder text = new StringBuilder();

    public ToStringFormatter addField(String name) {
        text.append(text.length() == 0 ? "" : ", ").append(name);
        return this;
    }

    @Override
    public String toString() {
        return "{" + text + "}";
    }
}

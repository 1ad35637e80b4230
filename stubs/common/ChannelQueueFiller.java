/* Stand-in for a shrunk string-building helper that the library file ImageWriterCompat calls as common.ChannelQueueFiller.concat. */
package common;

public final class ChannelQueueFiller {
    private ChannelQueueFiller() {
    }

    public static String concat(String start, int value, String end) {
        return start + value + end;
    }
}

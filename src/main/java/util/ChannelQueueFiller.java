package util;

import java.util.Queue;

/**
 * The step of the loops that fill a queue of list positions: queues value and returns the next
 * index.
 */
public final class ChannelQueueFiller {

    public static int addAndNext(int value, Queue<Integer> queue, int index, int step) {
        queue.add(value);
        return index + step;
    }

    public static int enqueueIndex(int value, Queue<Integer> queue, int index, int step) {
        return addAndNext(value, queue, index, step);
    }

    public static int enqueueNext(int value, Queue<Integer> queue, int index, int step) {
        return addAndNext(value, queue, index, step);
    }

    public static int enqueue(int value, Queue<Integer> queue, int index, int step) {
        return addAndNext(value, queue, index, step);
    }

    public static int fill(int value, Queue<Integer> queue, int index, int step) {
        return addAndNext(value, queue, index, step);
    }
}

/* Stand-in for Gson's TypeToken under its shrunk name t8.a_2: the type an adapter is asked for. */
package t8;

public class a_2<T> {
}

/* Stand-in for Play services' BaseGmsClient under its shrunk name z5.b_2, with its ConnectionProgressReportCallbacks (c_2). */
package z5;

public abstract class b_2 {
    public interface c_2 {
    }
}

/* Stand-in for the shrunk library class x9.m_2, named only as the type of PortalUtils.sharedInstance. */
package x9;

public class m_2 {
}

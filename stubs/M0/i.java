/* Stand-in for the obfuscated library class M0.i, the target DelegatingInvocationHandler forwards to; its methods are reached by reflection only. */
package M0;

public class i {
}

/* Stand-in for the obfuscated library class u.b_2, the type ObjectPool.release takes; no members are called. */
package u;

public class b_2 {
}

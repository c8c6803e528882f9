/* Stand-in for the obfuscated library class E1.A_2 that ConfirmClickListener holds: only its field n. */
package E1;

public class A_2 {
   public Object n;
}

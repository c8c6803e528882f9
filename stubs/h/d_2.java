/* Stand-in for the obfuscated library class h.d_2 that ConfirmClickListener finds in A_2.n: only its flag k. */
package h;

public class d_2 {
   public boolean k;
}

/* Stand-in for material's com.google.android.material.textfield.TextInputLayout (material is not a dependency): only its collapsing-hint helper, obfuscated field H0_3, whose k is setExpansionFraction. */
package com.google.android.material.textfield;

public class TextInputLayout {
   public final HintHelper H0_3 = new HintHelper();

   public static final class HintHelper {
      public float expansionFraction;

      public void k(float fraction) {
         expansionFraction = fraction;
      }
   }
}

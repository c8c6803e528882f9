/* Stand-in for material's com.google.android.material.bottomsheet.BottomSheetBehavior (material is not a dependency): only its shape drawable u (MaterialShapeDrawable: state m with interpolation i, pathDirty q, invalidateSelf). */
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior<V> {
   public ShapeDrawable u;

   public static final class ShapeDrawable {
      public final ShapeState m = new ShapeState();
      public boolean q;
      /** How often invalidateSelf ran. */
      public int invalidations;

      public void invalidateSelf() {
         invalidations++;
      }
   }

   public static final class ShapeState {
      public float i = 1f;
   }
}

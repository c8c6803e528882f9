/* Stand-in for the obfuscated library view w0.j_2 that AnimationUpdater fades: two paints c and d and the view s to redraw. */
package w0;

import android.graphics.Paint;
import android.view.View;

public class j_2 {
   public final Paint c = new Paint();
   public final Paint d = new Paint();
   public final View s;

   public j_2(View s) {
      this.s = s;
   }
}

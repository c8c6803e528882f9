/* Stand-in for com.github.guilhe:circular-progress-view (not served here): a plain arc, no animation. */
package com.github.guilhe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Draws progress 0..100 as an arc. */
public class CircularProgressView extends View {
   public Object actionCallback;
   private float progress;
   private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private final RectF bounds = new RectF();

   public CircularProgressView(Context context, AttributeSet attrs) {
      super(context, attrs);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(8f);
      paint.setColor(Color.rgb(63, 81, 181));
   }

   /** setProgress with the library's default arguments; flags picks which defaults apply, no animation here. */
   public static void e(CircularProgressView view, float progress, int flags) {
      a(view, progress);
   }

   /** One animation frame: sets the progress at once. */
   public static void a(CircularProgressView view, float value) {
      view.progress = value;
      view.invalidate();
   }

   public float getProgress() {
      return progress;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      float inset = paint.getStrokeWidth() / 2f;
      bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
      canvas.drawArc(bounds, -90f, 360f * Math.min(progress, 100f) / 100f, false, paint);
   }
}

package app.proxy;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Static helpers the screens share. The four meaning helpers hand the text back as it is: the shipped
 * dictionary holds plain text.
 */
public class InitCallback {

   /** The first view with this id below one of root's direct children, or null. */
   public static View findChildViewById(View root, int id) {
      if (!(root instanceof ViewGroup)) {
         return null;
      }
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
         View found = group.getChildAt(i).findViewById(id);
         if (found != null) {
            return found;
         }
      }
      return null;
   }

   public static boolean areEqual(Object first, Object second) {
      return first == null ? second == null : first.equals(second);
   }

   /** A copy of the bitmap in shades of grey (luma of each pixel, alpha kept). */
   public static Bitmap toGrayscale(Bitmap source) {
      int width = source.getWidth();
      int height = source.getHeight();
      int[] pixels = new int[width * height];
      source.getPixels(pixels, 0, width, 0, 0, width, height);
      for (int i = 0; i < pixels.length; i++) {
         int p = pixels[i];
         int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
         pixels[i] = Color.argb(Color.alpha(p), grey, grey, grey);
      }
      Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      result.setPixels(pixels, 0, width, 0, 0, width, height);
      return result;
   }

   public static String formatMeaning(String meaning, String key) {
      return meaning;
   }

   public static String highlight(String meaning, String key) {
      return meaning;
   }

   public static String process(String meaning, String key) {
      return meaning;
   }

   public static String decrypt(String meaning, String key) {
      return meaning;
   }

   /** Told the result of an Initializer's background work; subclasses override it. */
   public void onLoaded(Object result) {
   }

   /** Told why an Initializer's background work failed; subclasses override it. */
   public void onFailed(Throwable error) {
   }
}

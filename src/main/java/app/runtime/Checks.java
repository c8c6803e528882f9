/*
 * Static guards that throw NullPointerException with a message when a value is null, plus equality
 * and integer comparison; the short names forward to the long ones, so both give the same message.
 */
package app.runtime;

import kotlin.UninitializedPropertyAccessException;

/**
 * The null and equality checks that compiled Kotlin code calls, under the names the callers use.
 */
public final class Checks {

   private Checks() {
   }

   public static void checkNotNull(Object value) {
      if (value == null) {
         throw new NullPointerException();
      }
   }

   public static void checkNotNull(Object value, String message) {
      if (value == null) {
         throw new NullPointerException(message);
      }
   }

   /**
    * The message names the parameter, e.g. name "view" gives "Parameter specified as non-null is
    * null: view".
    */
   public static void checkNotNullParameter(Object value, String name) {
      if (value == null) {
         throw new NullPointerException("Parameter specified as non-null is null: " + name);
      }
   }

   public static void checkParameter(Object value, String name) {
      checkNotNullParameter(value, name);
   }

   public static void checkNotNullExpressionValue(Object value, String expression) {
      if (value == null) {
         throw new NullPointerException(expression + " must not be null");
      }
   }

   public static void checkExpression(Object value, String expression) {
      checkNotNullExpressionValue(value, expression);
   }

   /**
    * For name "binding" the message reads "lateinit property binding has not been initialized".
    */
   public static void throwUninitializedPropertyAccessException(String name) {
      throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
   }

   public static void throwUninitialized(String name) {
      throwUninitializedPropertyAccessException(name);
   }

   /**
    * Two nulls count as equal; otherwise the first value's equals decides.
    */
   public static boolean areEqual(Object first, Object second) {
      return first == null ? second == null : first.equals(second);
   }

   /**
    * Integer.compare gives the sign without subtracting, so compare(Integer.MIN_VALUE, 1) is
    * negative where MIN_VALUE - 1 would overflow to a positive number.
    */
   public static int compare(int first, int second) {
      return Integer.compare(first, second);
   }
}

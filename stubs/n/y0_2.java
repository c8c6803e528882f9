/* Stand-in for the obfuscated appcompat n.y0_2 (ListPopupWindow): only its drop-down list o and that list's setListSelectionHidden. */
package n;

public class y0_2 {
   public DropDownList o;

   public static class DropDownList {
      public boolean listSelectionHidden = true;

      public void setListSelectionHidden(boolean hidden) {
         listSelectionHidden = hidden;
      }
   }
}

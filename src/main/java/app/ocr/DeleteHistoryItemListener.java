/*
 * Confirm handler that removes one OCR history entry. It deletes the ocr_store row whose id equals
 * rowId, drops the item at position from the fragment's adapter list and refreshes the list. Once
 * no items are left, it shows the info image and hides the list.
 */
package app.ocr;

import android.content.DialogInterface;
import android.view.View;

import com.teltator.hindidict.ui.characterocr.OcrHistoryFragment;

public final class DeleteHistoryItemListener implements DialogInterface.OnClickListener {

    public final  OcrHistoryFragment fragment;
    public final String rowId;
    /**
     * Must still be the index of rowId's item when the dialog is confirmed; an index past the end
     * of the list makes remove throw.
     */
    public final  int position;
    public DeleteHistoryItemListener(OcrHistoryFragment historyFragment, String rowId, int position) {

        this.fragment = historyFragment;
        this.rowId = rowId;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

                fragment.dbHelper.getWritableDatabase().delete("ocr_store", "id=?", new String[]{this.rowId});
                fragment.getOrdersAdapter().items.remove(this.position);
                fragment.getOrdersAdapter().notifyItemRangeRemoved(this.position, 1);
                // Rebinds the rows that shifted up; for example, deleting index 1 of 5 leaves 4
                // items, and this notifies from 1 with a count of 4.
                fragment.getOrdersAdapter().notifyItemRangeChanged(this.position, fragment.getOrdersAdapter().items.size(), null);
                fragment.getOrdersAdapter().notifyDataSetChanged();
                if (fragment.getOrdersAdapter().items.size() == 0) {
                   fragment.getInfoImageView().setVisibility(0);

                   fragment.getRecyclerViewHistory().setVisibility(View.GONE);

                }

    }
}

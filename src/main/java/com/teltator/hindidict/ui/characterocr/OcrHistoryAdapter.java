/*
 * Turns each WordEntry in items into one ocr_history_row and passes taps back to the owning
 * OcrHistoryFragment. The title gets the scan's source text, the subtitle its target language,
 * trimmed translation and date on a second line, and the icon its stored image bytes. The adapter
 * never loads or removes records itself; the fragment refills the items list in place and notifies
 * it.
 */
package com.teltator.hindidict.ui.characterocr;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.WordEntry;
import app.ocr.ResultViewHolder;

import com.teltator.hindidict.R;

import java.util.ArrayList;

/** Rows of the OCR tab: the scan's image, its text and its translation with language and date. */
public final class OcrHistoryAdapter extends RecyclerView.Adapter<ResultViewHolder> {

    /**
     * Public and final so the fragment can clear and refill this same list; the adapter shows
     * whatever it holds.
     */
    public final ArrayList<WordEntry> items;
    private final OcrHistoryFragment fragment;

    public OcrHistoryAdapter(OcrHistoryFragment fragment, ArrayList<WordEntry> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ocr_history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        WordEntry entry = items.get(position);
        holder.getTitleView().setText(entry.getSourceText());
        // String.valueOf turns a null translation into the text "null" instead of failing on trim.
        holder.getSubtitleView().setText(entry.getTargetLanguage() + ": " + String.valueOf(entry.getTargetText()).trim()
                + "\n" + entry.getDateTime());
        byte[] image = entry.getImage();
        // A missing or empty image sets a null bitmap, so a recycled row does not keep the
        // previous scan's picture.
        holder.getIconView().setImageBitmap(image == null || image.length == 0 ? null
                : BitmapFactory.decodeByteArray(image, 0, image.length));
        holder.getLeftContainer().setOnClickListener(v -> fragment.openRecord(entry));
        // The position is read when the tap happens, not at bind time, so it stays right after
        // earlier rows are removed.
        holder.getRightContainer().setOnClickListener(v -> fragment.confirmDelete(entry, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

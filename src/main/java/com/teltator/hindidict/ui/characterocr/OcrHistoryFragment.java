/*
 * Builds the OCR history tab from the ocr_store records that StoreDatabaseHelper returns, and its
 * scan button opens OcrActivity. The list starts empty and onResume fills it on every return to
 * the tab. Rows call back openRecord to open OcrListDetailsActivity and confirmDelete to ask
 * before deleting through DeleteHistoryItemListener. Ad setup runs on an IO coroutine, and an
 * interstitial load starts when the view is created. Until that ad arrives, back leaves as usual;
 * once it is loaded, back shows it instead. The getters expose the adapter and both views for use
 * outside the fragment.
 */
package com.teltator.hindidict.ui.characterocr;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.StoreDatabaseHelper;
import app.model.WordEntry;
import app.ocr.AdLoadCallback;
import app.ocr.DeleteHistoryItemListener;
import app.ocr.MobileAdsInitHistoryCoroutine;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.teltator.hindidict.R;
import com.teltator.hindidict.ui.characterocr.ocrsavedetailes.OcrListDetailsActivity;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The OCR tab: saved scans newest first, each opening its details; the info image stands in for an
 * empty list. Back shows the loaded interstitial once (AdEventListener then leaves the tab).
 */
public class OcrHistoryFragment extends Fragment {

    public StoreDatabaseHelper dbHelper;
    /** Written by AdLoadCallback kind 0, cleared by AdEventListener kind 0. */
    public InterstitialAd adHelper;

    private OcrHistoryAdapter ordersAdapter;
    private ImageView infoImageView;
    private RecyclerView recyclerViewHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ocr_history, container, false);
        // Opens the same database name as OcrActivity, so scans saved there are the ones listed
        // here.
        dbHelper = new StoreDatabaseHelper(requireContext(), OcrActivity.DATABASE_NAME, null, 1, 1);
        infoImageView = root.findViewById(R.id.ocrInfoImage);
        recyclerViewHistory = root.findViewById(R.id.ocrHistoryList);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Starts with an empty list; rows appear only after onResume loads them.
        ordersAdapter = new OcrHistoryAdapter(this, new ArrayList<>());
        recyclerViewHistory.setAdapter(ordersAdapter);
        root.findViewById(R.id.ocrScanButton).setOnClickListener(
                v -> startActivity(new Intent(requireContext(), OcrActivity.class)));

        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new MobileAdsInitHistoryCoroutine(this, null));
        InterstitialAd.load(requireActivity(), getString(R.string.interstitial_ad_unit_id),
                new AdRequest.Builder().build(), new AdLoadCallback(0, this));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view's lifecycle owner, so the callback is removed when this view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (adHelper != null) {
                    // While an ad is held, each back press shows it and the fragment does not
                    // leave here.
                    adHelper.show(requireActivity());
                } else {
                    // Disabling the callback first makes the re-dispatched back press skip it;
                    // otherwise it would come straight back here and never leave.
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    /** Reloads the rows each time the tab shows, so scans saved or changed meanwhile appear. */
    @Override
    public void onResume() {
        super.onResume();
        ArrayList<WordEntry> records = dbHelper.loadOcrRecords();
        // The adapter's list is final, so it is emptied and refilled rather than replaced.
        ordersAdapter.items.clear();
        ordersAdapter.items.addAll(records);
        ordersAdapter.notifyDataSetChanged();
        // With no records the info image shows and the list hides; with one or more it is the
        // other way round.
        boolean empty = records.isEmpty();
        infoImageView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerViewHistory.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    void openRecord(WordEntry entry) {
        // The details screen reads this extra "id" to find its ocr_store row.
        startActivity(new Intent(requireContext(), OcrListDetailsActivity.class).putExtra("id", entry.getId()));
    }

    void confirmDelete(WordEntry entry, int position) {
        // The row's position goes to the delete listener with its id; the cancel button has no
        // listener and only closes the dialog.
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.ocr_delete_question)
                .setPositiveButton(R.string.ocr_delete, new DeleteHistoryItemListener(this, entry.getId(), position))
                .setNegativeButton(R.string.ocr_cancel, null)
                .show();
    }

    public OcrHistoryAdapter getOrdersAdapter() {
        return ordersAdapter;
    }

    public ImageView getInfoImageView() {
        return infoImageView;
    }

    public RecyclerView getRecyclerViewHistory() {
        return recyclerViewHistory;
    }
}

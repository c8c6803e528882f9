/*
 * Shows the history word list from the dictionary database in the same way as the favourites
 * screen: a banner ad, a list filled by refreshList, a retry when the empty view is tapped, and an
 * interstitial ad offered once on back press. onCreateView inflates the layout directly and finds
 * the views, and it has to run before refreshList, which dereferences listView and emptyView. The
 * loader field links the ad's load callback to the back handler.
 */
package com.teltator.hindidict.ui.history

import android.annotation.SuppressLint
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.data.DictionaryDatabase
import app.list.WordListAdapter
import app.globals.AppGlobals
import history.HistoryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.assets.AppUtils

@SuppressLint("StaticFieldLeak")
class HistoryFragment : Fragment() {

    companion object {

        /**
         * Shared by all instances through the companion; onCreateView sets it before refreshList
         * first reads it.
         */
        var emptyView: TextView? = null

    }

    private var cursor: Cursor? = null
    private var adapter: WordListAdapter? = null
    private var listView: ListView? = null
    private lateinit var rootView: View
    /**
     * Holds an interstitial from when it loads until the first back press; it is cleared when the
     * ad is shown or when loading fails.
     */
    @JvmField var loader: InterstitialAd? = null

    override  fun onResume() {

        super.onResume()

        val historyViewModel =
            ViewModelProvider(this)[HistoryViewModel::class.java]

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        rootView = inflater.inflate(com.teltator.hindidict.R.layout.fragment_history, container, false)

        // Initialization runs on an IO coroutine and is not awaited; the banner request follows
        // right away.
        CoroutineScope(Dispatchers.IO).launch {

            MobileAds.initialize(requireContext()) {}
        }

        var adView = rootView.findViewById<AdView>(com.teltator.hindidict.R.id.adView)
        // Creating a banner ad
        var adRequest = AdRequest.Builder().build()
        // findViewById returns a platform type here, so the assertion throws at this line if the
        // layout has no adView.
        adView!!.loadAd(adRequest)


        emptyView = rootView.findViewById<TextView>(com.teltator.hindidict.R.id.emptyView1)
        // initializing the UI elements
        listView = rootView.findViewById<ListView>(com.teltator.hindidict.R.id.listHistory)

        // 2 marks this screen and matches the first argument passed to AdEventListener; the
        // favourites screen uses 1.
        AppUtils.pendingCount = 2

        //For refreshing the list
        refreshList()



        // Tapping the empty view runs the query again and rebuilds the adapter.
        emptyView!!.setOnClickListener {
            refreshList()
        }


        val adRequest1 = AdRequest.Builder().build()

        // Load an interstitialAd
        InterstitialAd.load(requireActivity(),
            requireActivity().getString(com.teltator.hindidict.R.string.interstitial_ad_unit_id),
            adRequest1,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    loader = interstitialAd
                    interstitialAd.fullScreenContentCallback = app.ocr.AdEventListener(2, this@HistoryFragment)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    loader = null
                }
            }
        )

        // Show the loaded interstitial ad on back press, otherwise go back as usual
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A loaded ad uses up only the first back press; clearing loader lets the next
                // press navigate.
                if (loader != null) {
                    loader!!.show(requireActivity())
                    loader = null
                } else {
                    // Without disabling it first, re-dispatching would call this same callback
                    // again instead of going back.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        })

        return rootView
    }

    //This method is for updating the list according to HISTORY
    fun refreshList() {
        if (AppGlobals.database == null) AppGlobals.database = DictionaryDatabase(AppGlobals.myContext, 0)
        // The result is not checked for null, so the count check below throws if queryHistory()
        // returns none. The previous cursor is closed first.
        cursor?.close()
        cursor = DictionaryDatabase.queryHistory()
        // Here the count is checked before moveToFirst, unlike in the favourites screen, but count
        // does not depend on the cursor position. Example: 0 rows show the empty view, 5 rows hide
        // it.
        if (cursor!!.count < 1)
            emptyView!!.visibility = View.VISIBLE
        else emptyView!!.visibility = View.GONE

        cursor!!.moveToFirst()

        // A new adapter is built for each query, so the list shows the cursor that was just
        // opened.
        adapter = WordListAdapter(requireActivity(), cursor)
        listView!!.adapter = adapter
    }

}

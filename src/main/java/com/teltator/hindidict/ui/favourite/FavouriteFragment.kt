/*
 * Shows the user's favourite words from the dictionary database in a list, with a banner ad and an
 * interstitial ad that is offered on back press. onCreateView inflates the layout, starts both ad
 * loads and fills the list through refreshList, which tapping the empty-state text also calls. The
 * interstitial reaches the back handler through loader: the load callback sets it, and a failed
 * load or showing the ad clears it. refreshList dereferences listView and emptyView, which are
 * only set in onCreateView, so it can only run after that.
 */
package com.teltator.hindidict.ui.favourite

import android.annotation.SuppressLint
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.teltator.hindidict.databinding.FragmentFavouriteBinding
import app.data.DictionaryDatabase
import app.list.FavouriteViewModel
import app.list.WordListAdapter
import app.globals.AppGlobals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.assets.AppUtils

@SuppressLint("StaticFieldLeak")
class FavouriteFragment: Fragment() {

    companion object {

        /**
         * Kept in the companion, so every instance shares one reference; each onCreateView
         * replaces it with the view from the newest layout.
         */
        var emptyView: TextView? = null
    }

    /**
     * The open result of the last favourites query, kept so refreshList can close it before
     * opening the next one.
     */
    private var cursor: Cursor? = null
    private var adapter: WordListAdapter? = null
    private var listView:ListView? = null
    private lateinit var rootView: ConstraintLayout
    /**
     * Non-null only while a loaded interstitial is waiting to be shown; the back handler reads it
     * and clears it.
     */
    @JvmField var loader: InterstitialAd? = null

    override fun onStart() {
        super.onStart()


    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val favouriteViewModel = ViewModelProvider(this)[FavouriteViewModel::class.java]

        // The binding fails if the banner, the list or the empty view is missing from the layout
        rootView = FragmentFavouriteBinding.inflate(inflater, group, false).root
        emptyView = rootView.findViewById<TextView>(com.teltator.hindidict.R.id.emptyView)

        // MobileAds initialization runs on an IO coroutine and is not awaited, so the ad requests
        // below are sent without waiting for it.
        CoroutineScope(Dispatchers.IO).launch {

            MobileAds.initialize(requireContext()) {}

        }

        favouriteViewModel.text.observe(viewLifecycleOwner, Observer {
        })

        // Creating a banner ad
        val adRequest = AdRequest.Builder().build()
        val bannerView = rootView.findViewById<AdView>(com.teltator.hindidict.R.id.adView)
        bannerView.loadAd(adRequest)

        //For showing the list with all the words in favorites
        listView = rootView.findViewById<ListView>(com.teltator.hindidict.R.id.listFavorites)
        refreshList()

        emptyView!!.setOnClickListener {
            refreshList()
        }

        // Set to 1 here and to 2 in the history screen, the same value this screen passes to
        // AdEventListener below.
        AppUtils.pendingCount = 1

        val adRequest1 = AdRequest.Builder().build()

        // Load an interstitialAd
        InterstitialAd.load(requireActivity(),
            requireActivity().getString(com.teltator.hindidict.R.string.interstitial_ad_unit_id),
            adRequest1,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    loader = interstitialAd
                    // The listener is given this screen's number and this fragment.
                    interstitialAd.fullScreenContentCallback = app.ocr.AdEventListener(1, this@FavouriteFragment)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    loader = null
                }
            }
        )

        // Show the loaded interstitial ad on back press, otherwise go back as usual
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When an ad has loaded, the first back press shows it and clears loader, so the
                // next press takes the else branch and navigates back.
                if (loader != null) {
                    loader!!.show(requireActivity())
                    loader = null
                } else {
                    // The callback must be disabled before re-dispatching, or onBackPressed would
                    // route the press straight back here; because it is registered with
                    // viewLifecycleOwner, it is removed when the view is destroyed.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        })

        return rootView
    }

    //This method is for updating the list according to favorite
    fun refreshList() {
        // Creates the shared database on first use if nothing has created it yet.
        if (AppGlobals.database == null) AppGlobals.database = DictionaryDatabase(AppGlobals.myContext, 0)
        // queryFavorites() must not return null, or this throws. Each call closes and replaces the
        // previous cursor and adapter.
        cursor?.close()
        cursor = DictionaryDatabase.queryFavorites()!!
        cursor!!.moveToFirst()
        adapter = WordListAdapter(requireActivity(), cursor)
        listView!!.adapter = adapter

        // Example: a query with 0 rows shows the empty view, which can then be tapped to run the
        // query again; 3 rows hide it.
        if (cursor!!.count<1)
            emptyView!!.visibility = View.VISIBLE
        else emptyView!!.visibility = View.GONE

    }


}

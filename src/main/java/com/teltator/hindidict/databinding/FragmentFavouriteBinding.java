/*
 * Inflates the favourites layout and binds its banner, empty text and list. inflate never attaches
 * during inflation; it adds the root to parent itself when attachToParent is true, and bind then
 * looks the three views up in turn.
 */
package com.teltator.hindidict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.proxy.InitCallback;

import com.google.android.gms.ads.AdView;
import com.teltator.hindidict.R;

/**
 * View binding for res/layout/fragment_favourite.xml: the banner, the favourites list and the
 * empty view. Binding fails when any of them is missing from the layout.
 */
public final class FragmentFavouriteBinding {

    private final ConstraintLayout rootView;
    public final AdView adView;
    public final TextView emptyView;
    public final ListView listFavorites;

    private FragmentFavouriteBinding(ConstraintLayout rootView, AdView adView, TextView emptyView,
            ListView listFavorites) {
        this.rootView = rootView;
        this.adView = adView;
        this.emptyView = emptyView;
        this.listFavorites = listFavorites;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentFavouriteBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching still gives the root parent's layout params.
        View root = inflater.inflate(R.layout.fragment_favourite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the view being looked up, so the failing lookup names the missing one: with
     * the banner found but no emptyView, the message names emptyView.
     */
    private static FragmentFavouriteBinding bind(View rootView) {
        int id = R.id.adView;
        // The search skips the root itself and starts at its direct children.
        AdView adView = (AdView) InitCallback.findChildViewById(rootView, id);
        if (adView != null) {
            id = R.id.emptyView;
            TextView emptyView = (TextView) InitCallback.findChildViewById(rootView, id);
            if (emptyView != null) {
                id = R.id.listFavorites;
                ListView listFavorites = (ListView) InitCallback.findChildViewById(rootView, id);
                if (listFavorites != null) {
                    // The cast requires the layout's root to be a ConstraintLayout, or a
                    // ClassCastException is thrown here.
                    return new FragmentFavouriteBinding((ConstraintLayout) rootView, adView,
                            emptyView, listFavorites);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

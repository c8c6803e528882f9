/*
 * Inflates the quiz play layout without attaching it, adds the root to parent only when
 * attachToParent is true, and wraps the root, which must be a ConstraintLayout or the cast fails.
 */
package com.teltator.hindidict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltator.hindidict.R;

/**
 * View binding for res/layout/fragment_quiz_play.xml. QuizFragment looks its views up itself,
 * so only the root is bound.
 */
public final class FragmentQuizPlayBinding {

    private final ConstraintLayout rootView;

    private FragmentQuizPlayBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentQuizPlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching still gives the root parent's layout params.
        View root = inflater.inflate(R.layout.fragment_quiz_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentQuizPlayBinding((ConstraintLayout) root);
    }
}

/*
 * Applies each animation frame's Float value to a target picked by kind. Kind 0 treats the target
 * as a TextInputLayout, 1 as a CircularProgressView, 2 as a BottomSheetBehavior, and any other
 * kind as a j_2. The cast is repeated on every frame, so kind and target must match or the update
 * throws ClassCastException.
 */
package app.ui.animation

import android.animation.ValueAnimator
import com.github.guilhe.views.CircularProgressView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import w0.j_2

// One listener class for several animators; kind selects which target the animated value drives
class AnimationUpdater : ValueAnimator.AnimatorUpdateListener {
    val target: Any?
    val kind: Int

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * This constructor always sets kind to 1; the progress argument is not stored.
     */
    constructor(view: CircularProgressView, progress: Float) {
        kind = 1
        target = view
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val floatValue = animation.animatedValue as Float
                val hintLayoutHelper = (target as TextInputLayout).H0_3
                hintLayoutHelper.k(floatValue)
            }
            1 -> {
                val floatValue = animation.animatedValue as Float
                val progressView = target as CircularProgressView
                CircularProgressView.a(progressView, floatValue)
                progressView.actionCallback
            }
            2 -> {
                val floatValue = animation.animatedValue as Float
                val viewHelper = (target as BottomSheetBehavior<*>).u
                // A null u means this frame is skipped without any error.
                if (viewHelper != null) {
                    val drawableState = viewHelper.m
                    // The value is written and invalidation requested only when it changes, so
                    // frames that repeat the value cause no redraw.
                    if (drawableState.i != floatValue) {
                        drawableState.i = floatValue
                        viewHelper.q = true
                        viewHelper.invalidateSelf()
                    }
                }
            }
            else -> {
                // The fraction is scaled to an alpha from 0 to 255 and truncated, so 0.5f gives
                // 127 and 1.0f gives 255.
                val intValue = (((animation.animatedValue as Float) * 255.0f).toInt())
                val progressCustomView = target as j_2
                progressCustomView.c.setAlpha(intValue)
                progressCustomView.d.setAlpha(intValue)
                progressCustomView.s.invalidate()
            }
        }
    }
}

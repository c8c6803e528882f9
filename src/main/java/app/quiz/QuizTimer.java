/*
 * One CountDownTimer class drives three countdowns, chosen by the constructor and stored in kind:
 * a splash delay (2), a question countdown (1) and a post-answer delay (0). Each acts on the
 * SplashActivity or QuizFragment held in target. The question countdown shows the seconds left,
 * fills two progress views and opens the result screen when it ends. The answer delay locks
 * options while it runs and then starts the next round. Both quiz kinds share the fragment's
 * delayFinished flag, so the order in which they finish matters.
 */
package app.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.guilhe.views.CircularProgressView;
import com.teltator.hindidict.MainActivity;
import com.teltator.hindidict.splash.SplashActivity;
import com.teltator.hindidict.ui.quiz.QuizFragment;
import com.teltator.hindidict.ui.result.ResultActivity;

import app.runtime.Checks;

public final class QuizTimer extends CountDownTimer {
    /**
     * A SplashActivity for kind 2 and a QuizFragment otherwise; every cast in the callbacks
     * depends on kind matching the constructor used.
     */
    public final Object target;
    public final int kind;

    /**
     * Splash countdown with one-second ticks.
     */
    public QuizTimer(SplashActivity activity, long timeInMillis) {
        super(timeInMillis, 1000L);
        kind = 2;
        target = activity;
    }

    /**
     * Question countdown; the caller picks the tick interval, which sets how fast the progress
     * views fill.
     */
    public QuizTimer(QuizFragment quizFragment, long timeRequiredInMill, long countDown) {
        super(timeRequiredInMill, countDown);
        kind = 1;
        target = quizFragment;
    }

    /**
     * Post-answer delay with half-second ticks.
     */
    public QuizTimer(QuizFragment quizFragment, long timeInMillis) {
        super(timeInMillis, 500L);
        kind = 0;
        target = quizFragment;
    }

    @Override
    public final void onFinish() {
        switch (kind) {

            case 0:
                // Cancels whichever timer the fragment currently exposes before a new round
                // starts, so that timer fires no more callbacks.
                CountDownTimer cdt = ((QuizFragment) target).getTimer();
                Checks.checkNotNull(cdt);
                cdt.cancel();

                ((QuizFragment) target).setQuizRunning(true);
                ((QuizFragment )target).delayFinished = true;

               ((QuizFragment )target).startRound();
                break;
            case 1:
                CountDownTimer countDownTimer = ((QuizFragment) target).getTimer();
                Checks.checkNotNull(countDownTimer);
                countDownTimer.cancel();
                ((QuizFragment) target).setQuizRunning(false);

                try {

                    // Results open only when delayFinished is true. Kind-0 ticks set it false, so
                    // a question countdown that ends during an answer delay opens nothing, and the
                    // delay's finish starts the next round instead.
                    if ( ((QuizFragment) target).delayFinished) {
                        Intent intent = new Intent(((QuizFragment) target).getActivity(), ResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("noQue", String.valueOf((( ((QuizFragment) target).questionCount))));
                        bundle.putString("noCorrect", String.valueOf((( ((QuizFragment) target).correctCount))));
                        bundle.putString("noIncorrect", String.valueOf((( ((QuizFragment) target).getWrongCount()))));
                        intent.putExtras(bundle);

                        ((QuizFragment) target).startActivity(intent);

                    }

                } catch (Exception e) {
                    // A failure here is printed and swallowed; the question timer is already
                    // cancelled and quizRunning cleared.
                    e.printStackTrace();
                }
                break;
            default:
                ((SplashActivity) target).getApplication();
                Log.e("tag", "Failed to cast application to MyApplication.");

                Intent intent = new Intent(((SplashActivity )target), MainActivity.class);

                // CLEAR_TOP removes activities above an existing MainActivity, and finish removes
                // the splash from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((SplashActivity) target).startActivity(intent);
                ((SplashActivity) target).finish();
                break;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch(kind){

            default:
                // The splash screen does nothing on ticks.
                break;
            case 1:

                // Integer division floors, so 4999 ms left shows as 4.
                String time = ""+ (millisUntilFinished / 1000);
                TextView textView = ((QuizFragment) target).getHintText();
                Checks.checkNotNull(textView);
                textView.setText(time);

                // Each tick adds 1.6666 while progress is at most 100. Starting from 0, sixty
                // ticks reach 99.996, which still passes the check. A sixty-first tick then pushes
                // it to about 101.66, and updates stop.
                if (((QuizFragment) target).progress <= 100) {
                    ((QuizFragment) target).progress = ((QuizFragment) target).progress + 1.6666;
                    CircularProgressView progressView = ((QuizFragment) target).getQuizTimer();
                    Checks.checkNotNull(progressView);
                    CircularProgressView.e(progressView, (float) ((QuizFragment) target).progress, 4);
                    ProgressBar mProgressBar = ((QuizFragment) target).progressBar;
                    Checks.checkNotNull(mProgressBar);
                    double progress = ((QuizFragment) target).progress;
                    if (Double.isNaN(progress)) {
                        throw new IllegalArgumentException("Cannot round NaN value.");
                    }
                    // Round to the nearest int, clamped to the int range.
                    mProgressBar.setProgress(progress > Integer.MAX_VALUE ? Integer.MAX_VALUE
                            : progress < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) Math.round(progress));

                }
                break;
            // Each half-second tick re-locks the options and clears delayFinished for the whole
            // delay.
            case 0:
                ((QuizFragment) target).delayFinished= false;
                ((QuizFragment) target).lockOptions();
                break;
        }
    }
}

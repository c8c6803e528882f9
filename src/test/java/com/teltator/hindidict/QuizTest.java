/*
 * Robolectric tests drive the Quiz tab of MainActivity against a fresh dictionary database in each
 * test. setUp sets the global context, replaces the static database, queues AsyncTask work in a
 * paused executor and starts MainActivity. idle() runs that work and then drains the main looper.
 * openQuiz seeds the fragment's Random before the word count runs, so every run draws the same
 * questions. The helpers map slots 0 to 3 onto option views and find a right or wrong slot by
 * comparing text with correctAnswer. Timers are advanced with idleFor on the paused main looper.
 */
package com.teltator.hindidict;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.data.DictionaryDatabase;
import app.globals.AppGlobals;

import com.teltator.hindidict.ui.quiz.QuizFragment;
import com.teltator.hindidict.ui.result.ResultActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The Quiz tab scores answers round by round and ends on the results screen. */
@RunWith(AppTestRunner.class)
public class QuizTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the quiz's AsyncTask work until idle() runs it, so a test can check state before and
     * after loading.
     */
    private final PausedExecutorService tasks = new PausedExecutorService();
    private MainActivity main;

    @Before
    public void setUp() {
        AppGlobals.myContext = app;
        // Clearing the static field first means no handle from an earlier test carries over;
        // tearDown closes and clears it again.
        DictionaryDatabase.database = null;
        new DictionaryDatabase(app, 0);
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Cleared so that later getNextStartedActivity checks see only activities the quiz itself
        // starts.
        shadowOf(main).clearNextStartedActivities(); // the notification-permission request
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
        DictionaryDatabase.database.close();
        DictionaryDatabase.database = null;
    }

    private void idle() {
        // Background tasks run before the looper is drained, so results they post are delivered in
        // the same call.
        tasks.runAll();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the Quiz tab and lets the word count run; seed 1 draws three rounds with four distinct rows each. */
    private QuizFragment openQuiz() {
        main.findViewById(R.id.tabQuiz).performClick();
        QuizFragment quiz = (QuizFragment) main.currentFragment();
        // The seed must be set before idle runs the loading, or the first draw would not repeat.
        quiz.getRandom().setSeed(1);
        idle();
        return quiz;
    }

    private static TextView text(QuizFragment quiz, int slot) {
        // Slot order 0 to 3 follows option1 to option4; any other slot throws an index exception.
        return new TextView[] {quiz.option1Text, quiz.option2Text, quiz.option3Text, quiz.option4Text}[slot];
    }

    private static LinearLayout layout(QuizFragment quiz, int slot) {
        return new LinearLayout[] {quiz.getOption1Layout(), quiz.getOption2Layout(), quiz.getOption3Layout(),
                quiz.getOption4Layout()}[slot];
    }

    /**
     * Returns the first slot whose text equals correctAnswer when right is true, or the first that
     * differs when false. Called alone, it asserts that such a slot exists.
     */
    private static int slotOf(QuizFragment quiz, boolean right) {
        for (int slot = 0; slot < 4; slot++) {
            if (text(quiz, slot).getText().toString().equals(quiz.correctAnswer) == right) {
                return slot;
            }
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " option");
    }

    private static int seconds(QuizFragment quiz) {
        // The hint text shows the seconds left as a number; any other text makes parseInt throw.
        return Integer.parseInt(quiz.getHintText().getText().toString());
    }

    private int color(Drawable background) {
        // Only marked answers carry a ColorDrawable; an unmarked option makes the cast throw.
        return ((ColorDrawable) background).getColor();
    }

    /**
     * A round is ready when the counter equals the round, the question is set, one option is right
     * and all four options are filled, clickable and unmarked.
     */
    private void assertRoundReady(QuizFragment quiz, int round) {
        assertEquals(round, quiz.questionCount);
        assertFalse(quiz.getQuestionText().getText().toString().isEmpty());
        slotOf(quiz, true);
        for (int slot = 0; slot < 4; slot++) {
            assertTrue(layout(quiz, slot).isClickable());
            assertFalse(layout(quiz, slot).getBackground() instanceof ColorDrawable);
            assertFalse(text(quiz, slot).getText().toString().isEmpty());
        }
    }

    @Test
    public void answersAreScoredAndTimeOutOpensResults() {
        int green = app.getColor(R.color.lightgreen);
        int red = app.getColor(R.color.wrong_answer);
        QuizFragment quiz = openQuiz();
        assertFalse(quiz.loadingDialog.isShowing());
        assertRoundReady(quiz, 1);

        // The question timer counts down seconds and moves both progress views.
        int secondsShown = seconds(quiz);
        // Three seconds on the looper lower the shown count by exactly 3 and push both progress
        // views past 5.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(secondsShown - 3, seconds(quiz));
        assertTrue(quiz.getQuizTimer().getProgress() > 5f);
        assertTrue(quiz.progressBar.getProgress() > 5);

        int right = slotOf(quiz, true);
        layout(quiz, right).performClick();
        idle();
        // A right tap marks its option green and raises the right count to 1.
        assertEquals(green, color(layout(quiz, right).getBackground()));
        assertEquals("1", quiz.getCorrectCountText().getText().toString());
        // All options lock after an answer, so a second tap in the same round cannot score.
        for (int slot = 0; slot < 4; slot++) {
            assertFalse(layout(quiz, slot).isClickable());
        }

        // The next round starts only after answerDelayMillis, with the timer back at 59 seconds or
        // more.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(quiz.answerDelayMillis));
        assertRoundReady(quiz, 2);
        assertTrue(seconds(quiz) >= 59);

        int wrong = slotOf(quiz, false);
        int rightNow = slotOf(quiz, true);
        layout(quiz, wrong).performClick();
        idle();
        // A wrong tap marks its option red and also marks the right option green.
        assertEquals(red, color(layout(quiz, wrong).getBackground()));
        assertEquals(green, color(layout(quiz, rightNow).getBackground()));
        assertEquals("1", quiz.getWrongCountText().getText().toString());
        assertEquals("1", quiz.getCorrectCountText().getText().toString());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(quiz.answerDelayMillis));
        assertRoundReady(quiz, 3);
        // No results screen yet, since the third round is still running.
        assertNull(shadowOf(main).getNextStartedActivity());

        // With no answer, 61 seconds pass the question timer and open ResultActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        Intent results = shadowOf(main).getNextStartedActivity();
        assertNotNull(results);
        assertEquals(ResultActivity.class.getName(), results.getComponent().getClassName());
        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class, results).setup().get();
        // The unanswered third round counts as a question but not as right or wrong, giving 3, 1
        // and 1.
        assertEquals("Questions: 3", ((TextView) screen.findViewById(R.id.questionsCountText)).getText().toString());
        assertEquals("Right answers: 1", ((TextView) screen.findViewById(R.id.rightCountText)).getText().toString());
        assertEquals("Wrong answers: 1", ((TextView) screen.findViewById(R.id.wrongAnswersText)).getText().toString());
    }

    /** A draw that hits the answer's row is drawn again; at 320x470 dp the last option scrolls into view. */
    @Test
    public void everyQuestionShowsFourOptionsThatCanAllBeReached() {
        QuizFragment quiz = openQuiz();
        // Each of 100 more draws still has a right option and four filled texts, so a draw that
        // repeats the answer's row never shows.
        for (int round = 0; round < 100; round++) {
            quiz.nextQuestion();
            slotOf(quiz, true);
            for (int slot = 0; slot < 4; slot++) {
                assertFalse(text(quiz, slot).getText().toString().isEmpty());
            }
        }
        View container = main.findViewById(R.id.fragmentContainer);
        LinearLayout last = quiz.getOption4Layout();
        ((ScrollView) quiz.getRootLayout().getChildAt(0)).scrollTo(0, last.getBottom());
        int[] box = new int[2];
        int[] at = new int[2];
        container.getLocationOnScreen(box);
        last.getLocationOnScreen(at);
        // The option's top and bottom on screen must lie between the container's top and its top
        // plus its height.
        assertTrue(at[1] >= box[1] && at[1] + last.getHeight() <= box[1] + container.getHeight());
    }

    @Test
    public void emptyDictionaryStartsNothing() {
        // Removing every row from the word table leaves a count of 0, so nothing is drawn and only
        // the toast appears.
        DictionaryDatabase.database.delete("english_hindi", null, null);
        QuizFragment quiz = openQuiz();
        assertEquals("No Data in Database", ShadowToast.getTextOfLatestToast());
        assertEquals(0, quiz.wordCount);
        assertFalse(quiz.loadingDialog.isShowing());
        assertEquals("", quiz.getQuestionText().getText().toString());
        assertEquals("", quiz.option1Text.getText().toString());
    }

    @Test
    public void optionReadingLikeTheAnswerCountsAsRight() {
        QuizFragment quiz = openQuiz();
        int other = slotOf(quiz, false);
        // Answers are judged by the option's text, so another slot showing the same reading scores
        // as right.
        text(quiz, other).setText(quiz.correctAnswer);
        layout(quiz, other).performClick();
        idle();
        assertEquals(1, quiz.correctCount);
        assertEquals(0, quiz.getWrongCount());
        assertEquals(app.getColor(R.color.lightgreen), color(layout(quiz, other).getBackground()));
    }

    @Test
    public void backShowsTheLoadedAdThenLeavesTheQuiz() {
        QuizFragment quiz = openQuiz();
        assertNotNull(quiz.interstitialAd);
        // The first back press shows the loaded ad and clears the field, but the quiz stays until
        // the ad is dismissed.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertNull(quiz.interstitialAd);
        assertTrue(main.currentFragment() instanceof QuizFragment);
        idle(); // the ad is dismissed
        assertTrue(main.currentFragment() instanceof com.teltator.hindidict.ui.home.HomeFragment);
        // Leaving the quiz removes its back callback, so this press reaches the activity and
        // finishes it.
        main.getOnBackPressedDispatcher().onBackPressed(); // the quiz's callback went with it
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithNoAdLeavesTheQuizAtOnce() {
        // No-fill stops the ad from loading, so back goes straight home; the static flag is reset
        // in finally so it cannot leak into other tests.
        com.google.android.gms.ads.interstitial.InterstitialAd.setNoFill(true);
        try {
            QuizFragment quiz = openQuiz();
            assertNull(quiz.interstitialAd);
            main.getOnBackPressedDispatcher().onBackPressed();
            idle();
            assertTrue(main.currentFragment() instanceof com.teltator.hindidict.ui.home.HomeFragment);
        } finally {
            com.google.android.gms.ads.interstitial.InterstitialAd.setNoFill(false);
        }
    }
}

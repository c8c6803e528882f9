/*
 * Handles a tap on one of four quiz answer options shown by a QuizFragment. The tap locks the
 * options and compares the tapped option's text with the fragment's correctAnswer. It tints that
 * option's layout green or with the wrong-answer color and reports the outcome to the fragment. It
 * then starts a kind-0 QuizTimer for the fragment's answerDelayMillis, whose finish cancels the
 * fragment's timer and starts the next round.
 */
package app.quiz;

import android.view.View;
import android.widget.TextView;

import com.teltator.hindidict.R;
import com.teltator.hindidict.ui.quiz.QuizFragment;

import app.runtime.Checks;

/**
 * The same class serves all four options, told apart only by id.
 */
public final class QuizOptionClickListener implements View.OnClickListener {
    public final QuizFragment quizFragment;
    /**
     * 0, 1 and 2 select options one to three; any other value, including a negative one, selects
     * option four.
     */
    public final int id;

    public QuizOptionClickListener(QuizFragment fragment, int id) {
        this.id = id;
        this.quizFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The four branches differ only in which option text and layout they use, plus a console
        // print on a correct answer in the first two.
        switch (id) {


            case 0: {
                // Locking comes before the fragment's answer callbacks run; the kind-0 timer's
                // ticks lock the options again throughout the delay.
                quizFragment.lockOptions();
                TextView optionText = quizFragment.option1Text;
                Checks.checkNotNull(optionText);
                // The option's text is turned into a String before it is compared with
                // correctAnswer, since getText returns a CharSequence.
                if (Checks.areEqual((optionText.getText().toString()), quizFragment.correctAnswer)) {
                    System.out.println("correct");
                    View optionView = quizFragment.getOption1Layout();
                    Checks.checkNotNull(optionView);
                    optionView.setBackgroundColor(quizFragment.getResources().getColor(R.color.lightgreen));
                    quizFragment.onCorrectAnswer();
                } else {
                    View optionView = quizFragment.getOption1Layout();
                    Checks.checkNotNull(optionView);
                    optionView.setBackgroundColor(quizFragment.getResources().getColor(R.color.wrong_answer));
                    quizFragment.onWrongAnswer();
                    // On a wrong answer the tapped option is marked, and the fragment is also
                    // asked to reveal the right one.
                    quizFragment.showCorrectAnswer();
                }
                // The delay timer starts on both outcomes; when it finishes it cancels the
                // fragment's timer, sets the quiz running and starts the next round.
                new QuizTimer(quizFragment, quizFragment.answerDelayMillis).start();
                break;
            }
            case 1: {
                quizFragment.lockOptions();
                TextView optionText = quizFragment.option2Text;
                Checks.checkNotNull(optionText);
                if (Checks.areEqual((optionText.getText().toString()), quizFragment.correctAnswer)) {
                    System.out.println("correct");
                    View optionView = quizFragment.getOption2Layout();
                    Checks.checkNotNull(optionView);
                    optionView.setBackgroundColor(quizFragment.getResources().getColor(R.color.lightgreen));
                    quizFragment.onCorrectAnswer();
                } else {
                    View optionView = quizFragment.getOption2Layout();
                    Checks.checkNotNull(optionView);
                    optionView.setBackgroundColor(quizFragment.getResources().getColor(R.color.wrong_answer));
                    quizFragment.onWrongAnswer();
                    quizFragment.showCorrectAnswer();
                }
                new QuizTimer(quizFragment, quizFragment.answerDelayMillis).start();
                break;
            }
            case 2: {
                quizFragment.lockOptions();
                TextView optionText = quizFragment.option3Text;
                Checks.checkNotNull(optionText);
                if (Checks.areEqual((optionText.getText().toString()), quizFragment.correctAnswer)) {
                    View optionView = quizFragment.getOption3Layout();
                    Checks.checkNotNull(optionView);
                    optionView.setBackgroundColor(quizFragment.getResources().getColor(R.color.lightgreen));
                    quizFragment.onCorrectAnswer();
                } else {
                    View optionView = quizFragment.getOption3Layout();
                    Checks.checkNotNull(optionView);
                    optionView.setBackgroundColor(quizFragment.getResources().getColor(R.color.wrong_answer));
                    quizFragment.onWrongAnswer();
                    quizFragment.showCorrectAnswer();
                }
                new QuizTimer(quizFragment, quizFragment.answerDelayMillis).start();
                break;
            }
            // Reached for id 3 and for any id outside 0 to 2.
            default: {
                quizFragment.lockOptions();
                TextView optionText = quizFragment.option4Text;
                Checks.checkNotNull(optionText);
                if (Checks.areEqual((optionText.getText().toString()), quizFragment.correctAnswer)) {
                    View optionView = quizFragment.getOption4Layout();
                    Checks.checkNotNull(optionView);
                    optionView.setBackgroundColor(quizFragment.getResources().getColor(R.color.lightgreen));
                    quizFragment.onCorrectAnswer();
                } else {
                    View optionView = quizFragment.getOption4Layout();
                    Checks.checkNotNull(optionView);
                    optionView.setBackgroundColor(quizFragment.getResources().getColor(R.color.wrong_answer));
                    quizFragment.onWrongAnswer();
                    quizFragment.showCorrectAnswer();
                }
                new QuizTimer(quizFragment, quizFragment.answerDelayMillis).start();
            }
        }
    }
}

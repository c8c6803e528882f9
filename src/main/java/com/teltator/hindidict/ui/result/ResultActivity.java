package com.teltator.hindidict.ui.result;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teltator.hindidict.R;

/**
 * End of a quiz: shows the numbers of questions, right and wrong answers that QuizTimer sends as
 * the string extras noQue, noCorrect and noIncorrect.
 */
public final class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.questionsCountText))
                .setText(getString(R.string.result_questions, intent.getStringExtra("noQue")));
        ((TextView) findViewById(R.id.rightCountText))
                .setText(getString(R.string.result_right, intent.getStringExtra("noCorrect")));
        ((TextView) findViewById(R.id.wrongAnswersText))
                .setText(getString(R.string.result_wrong, intent.getStringExtra("noIncorrect")));
    }
}

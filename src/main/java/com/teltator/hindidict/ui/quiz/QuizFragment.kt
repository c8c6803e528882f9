/*
 * Runs a timed four-choice word quiz built on the dictionary database. onResume binds the views,
 * fonts, counters and option click listeners, then calls startRound. startRound starts a QuizTimer
 * and reopens and resets the four option boxes, then either runs MultiModeTask or calls
 * nextQuestion. nextQuestion reads the question from column 2 of a random cursor row and the
 * answer and three distractors from column 3. It passes each of those through InitCallback.process
 * with the language stored under "KEY" and puts the answer in a random slot. showCorrectAnswer,
 * lockOptions, onCorrectAnswer and onWrongAnswer work on that shared state and the bound views, so
 * they need onResume to have run first.
 */
package com.teltator.hindidict.ui.quiz

import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.async.MultiModeTask
import app.globals.AppGlobals
import app.data.DictionaryDatabase
import app.ocr.AdLoadCallback
import app.ocr.StateHolder
import app.proxy.InitCallback
import app.quiz.QuizOptionClickListener
import app.quiz.QuizTimer
import app.quiz.QuizViewModel
import com.github.guilhe.views.CircularProgressView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.teltator.hindidict.R
import com.teltator.hindidict.databinding.FragmentQuizPlayBinding
import java.util.Random

class QuizFragment : Fragment() {
    /**
     * The four clickable option boxes, which match the indices 0 to 3 given to
     * QuizOptionClickListener in onResume and the slots 1 to 4 of correctPosition.
     */
    var option1Layout: LinearLayout? = null
    var rootLayout: ConstraintLayout? = null
    var option2Layout: LinearLayout? = null
    var option3Layout: LinearLayout? = null
    var option4Layout: LinearLayout? = null

    @JvmField var progressBar: ProgressBar? = null
    var questionText: TextView? = null
    @JvmField var option1Text: TextView? = null
    @JvmField var option2Text: TextView? = null
    @JvmField var option3Text: TextView? = null
    @JvmField var option4Text: TextView? = null
    var correctCountText: TextView? = null
    var wrongCountText: TextView? = null
    var hintText: TextView? = null
    var quizTimer: CircularProgressView? = null

    /**
     * Processed answer text that showCorrectAnswer compares with the option texts; it is set each
     * time nextQuestion accepts a question.
     */
    @JvmField var correctAnswer: String? = null
    var questionWord: String? = null
    var timer: CountDownTimer? = null
    @JvmField var correctCount: Int = 0
    var wrongCount: Int = 0
    @JvmField var questionCount: Int = 0
    /**
     * Created anew on every onResume; reading it before the first onResume throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: ProgressDialog
    /**
     * Stays null until nextQuestion first assigns it, so the first startRound call takes the
     * MultiModeTask branch.
     */
    var cursor: Cursor? = null
    var correctIndex: Int = 0
    var distractorIndex = 0
    var correctPosition = 0
    /**
     * Bound for the random row draws in nextQuestion; it must be at least 6, since Random.nextInt
     * throws IllegalArgumentException for a bound of zero or less and two draws use wordCount - 5.
     */
    @JvmField var wordCount: Int = 0
    var sharedPrefs: SharedPreferences? = null
    @JvmField var interstitialAd: InterstitialAd? = null

    val random = Random()
    /**
     * Guards the loop in startRound; it starts true and this file only ever sets it to false.
     */
    var quizRunning = true
    @JvmField var progress = 0.0

    /**
     * Passed with TIMER_INTERVAL_MS to every QuizTimer that startRound creates.
     */
    val QUIZ_DURATION_MS: Int = 60000
    val TIMER_INTERVAL_MS: Int = 1000
    @JvmField val answerDelayMillis: Int = 2000

    @JvmField var delayFinished: Boolean = true
    var language: String? = ""


    /**
     * Highlights the first option, checked in order 1 to 4, whose text equals correctAnswer; with
     * duplicate texts only that first slot turns green, and if none matches nothing changes.
     */
    fun showCorrectAnswer() {
        val correctText = correctAnswer

        if (correctText == option1Text!!.text.toString())
            option1Layout!!.setBackgroundColor(
                resources.getColor(R.color.lightgreen)
            )
        else if (correctText == option2Text!!.text.toString())
            option2Layout!!.setBackgroundColor(
                resources.getColor(R.color.lightgreen)
            )
        else if (correctText == option3Text!!.text.toString())
            option3Layout!!.setBackgroundColor(
                resources.getColor(R.color.lightgreen)
            )
        else if (correctText == option4Text!!.text.toString())
            option4Layout!!.setBackgroundColor(
                resources.getColor(R.color.lightgreen)
            )
    }

    /**
     * Clicks stay off on all four boxes until startRound makes them clickable again.
     */
    fun lockOptions() {
        option1Layout!!.setClickable(false)
        option2Layout!!.setClickable(false)
        option3Layout!!.setClickable(false)
        option4Layout!!.setClickable(false)
    }

    /**
     * Updates the count and its label together; the label is bound in onResume, so an earlier call
     * throws a NullPointerException.
     */
    fun onWrongAnswer() {
        wrongCount++
        wrongCountText!!.text = wrongCount.toString()
    }

    fun nextQuestion() {
        // The answer row is 1..wordCount - 1, so row 0 is never a question; for example, wordCount
        // 100 gives 1..99.
        correctIndex = random.nextInt(wordCount - 1) +1
        // The first distractor row is 5..wordCount - 1, and correctPosition is 1..4.
        distractorIndex = random.nextInt(wordCount - 5) + 5
        correctPosition = random.nextInt(4) + 1

        // The shared database is created only when AppGlobals has none, but the query below runs
        // again on every call.
        var dictionaryDatabase = AppGlobals.database
        if(dictionaryDatabase == null)
            AppGlobals.database = DictionaryDatabase(AppGlobals.myContext, 0)
       cursor = DictionaryDatabase.queryAll()
        // Read for each question, so a changed "KEY" value applies from the next question on.
        language = sharedPrefs!!.getString("KEY", "")

        cursor!!.moveToPosition(correctIndex)
        // In every row read here, column 2 holds the question and column 3 the answer text.
        val questionRaw = cursor!!.getString(2)
        // The trim drops leading and trailing characters up to the space code, which covers
        // spaces, tabs and line breaks.
        val questionTrimmed = questionRaw.trim { it <= ' ' }
        questionWord = questionTrimmed

        val answerRaw = cursor!!.getString(3)
        val answerTrimmed = answerRaw.trim { it <= ' ' }
        correctAnswer = InitCallback.process(answerTrimmed, language)

        var distractor1Processed: String? = null
        var distractor2Processed: String? = null
        var distractor3Processed: String? = null
        var correctOption: String? = null

        // The options are filled in when the first distractor rows miss the answer's row; when they
        // hit it, the question is drawn again.
        if (distractorIndex != correctIndex &&
            distractorIndex + 5 != correctIndex &&
            distractorIndex + 10 != correctIndex) {
            cursor!!.moveToPosition(distractorIndex)
            val distractor1Raw = cursor!!.getString(3).trim { it <= ' ' }
            distractor1Processed = InitCallback.process(distractor1Raw, language)

            // The second distractor is drawn without the offset, from rows 0..wordCount - 6, so it
            // can be row 0.
            distractorIndex = random.nextInt(wordCount - 5)
            cursor!!.moveToPosition(distractorIndex)
            // When the cursor has no rows, the first distractor is reused for this slot.
            if(cursor!!.count>0)
            {
                val distractor2Raw = cursor!!.getString(3).trim { it <= ' ' }
                distractor2Processed = InitCallback.process(distractor2Raw, language)
            }
            else
                distractor2Processed = distractor1Processed

            distractorIndex = random.nextInt(wordCount - 5)
            // Offset by 5, so for wordCount 100 this reads rows 5..99.
            cursor!!.moveToPosition(distractorIndex + 5)
            val distractor3Raw = cursor!!.getString(3).trim { it <= ' ' }
            distractor3Processed = InitCallback.process(distractor3Raw, language)
            correctOption = correctAnswer
        } else {
            // Each retry is a recursive call that redraws all three indices, correctPosition
            // included.
            return nextQuestion()
        }

        questionText!!.text = questionWord

        // The answer takes slot correctPosition and the distractors fill the other three in the
        // order shown; for example, 3 gives distractor 2, distractor 1, answer, distractor 3.
        when (correctPosition) {
            1 -> {
                option1Text!!.text = correctOption
                option2Text!!.text = distractor1Processed
                option3Text!!.text = distractor2Processed
                option4Text!!.text = distractor3Processed
            }
            2 -> {
                option1Text!!.text = distractor1Processed
                option2Text!!.text = correctOption
                option3Text!!.text = distractor2Processed
                option4Text!!.text = distractor3Processed
            }
            3 -> {
                option1Text!!.text = distractor2Processed
                option2Text!!.text = distractor1Processed
                option3Text!!.text = correctOption
                option4Text!!.text = distractor3Processed
            }
            else -> {
                option1Text!!.text = distractor3Processed
                option2Text!!.text = distractor1Processed
                option3Text!!.text = distractor2Processed
                option4Text!!.text = correctOption
            }
        }
    }

    /**
     * Updates the count and its label together and, like onWrongAnswer, needs the views bound by
     * onResume.
     */
    fun onCorrectAnswer() {
        correctCount++
        correctCountText!!.text = correctCount.toString()
    }

    /**
     * The loop body runs at most once per call because it clears quizRunning at its end, and it
     * does not run at all when quizRunning is already false on entry, as it is after onPause.
     */
    fun startRound() {
        delayFinished = true
        while (quizRunning) {
            // Each pass makes a new QuizTimer and keeps it in the timer field that onDestroyView
            // cancels.
            val timer = QuizTimer(this, QUIZ_DURATION_MS.toLong(), TIMER_INTERVAL_MS.toLong())
            this.timer = timer
            timer.start()
            progress = 0.0

            // Reopens boxes that lockOptions may have closed, and the gradient background below
            // clears the green from showCorrectAnswer.
            option1Layout!!.setClickable(true)
            option2Layout!!.setClickable(true)
            option3Layout!!.setClickable(true)
            option4Layout!!.setClickable(true)

            // Counts rounds started, whichever branch loads the question.
            questionCount += 1


            option1Layout!!.setBackgroundResource(R.drawable.gradient_rounded_corner)
            option2Layout!!.setBackgroundResource(R.drawable.gradient_rounded_corner)
            option3Layout!!.setBackgroundResource(R.drawable.gradient_rounded_corner)
            option4Layout!!.setBackgroundResource(R.drawable.gradient_rounded_corner)

            val currentCursor = cursor
            // moveToFirst returns false for an empty cursor, so an empty result is handled like a
            // missing one.
            if (currentCursor == null || !currentCursor.moveToFirst())
            {
                MultiModeTask(2,this).execute()
            }
            else
                nextQuestion()
            quizRunning = false
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        ViewModelProvider(this).get(QuizViewModel::class.java)


        // Only the binding's root is kept; every child view is found by id in onResume.
        rootLayout = FragmentQuizPlayBinding.inflate(inflater, container, false).root

        // The private "MyPrefs" store that nextQuestion reads the language from.
        sharedPrefs = requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

        val adRequest: AdRequest = AdRequest.Builder().build()

        // The load result goes to AdLoadCallback built with 4 and this fragment; nothing in this
        // method shows the ad.
        InterstitialAd.load(
            requireActivity(),
            requireActivity().getString(R.string.interstitial_ad_id),
            adRequest,
            AdLoadCallback(4, this)
        )

        // Tied to this fragment's view, so the callback goes when the quiz is left.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            StateHolder(4, this)
        )

        return rootLayout!!
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // A fresh dialog is made on every resume and set up here, but this file never shows it.
        loadingDialog = ProgressDialog(activity).apply {
            isIndeterminate = true
            setMessage("Loading")
        }
        val adView = rootLayout!!.findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        questionText = rootLayout!!.findViewById(R.id.questionText)
        option1Text = rootLayout!!.findViewById(R.id.option1Text)
        option2Text = rootLayout!!.findViewById(R.id.option2Text)
        option3Text = rootLayout!!.findViewById(R.id.option3Text)
        option4Text = rootLayout!!.findViewById(R.id.option4Text)
        correctCountText = rootLayout!!.findViewById(R.id.correctCountText)
        hintText = rootLayout!!.findViewById(R.id.hintText)
        wrongCountText = rootLayout!!.findViewById(R.id.wrongCountText)
        progressBar = rootLayout!!.findViewById(R.id.progressIndicator)
        quizTimer = rootLayout!!.findViewById(R.id.quizTimer)

        option1Layout = rootLayout!!.findViewById(R.id.option1Layout)
        option2Layout = rootLayout!!.findViewById(R.id.option2Layout)
        option3Layout = rootLayout!!.findViewById(R.id.option3Layout)
        option4Layout = rootLayout!!.findViewById(R.id.option4Layout)

        // The question text uses one typeface and all four option texts use another.
        var typefaceEnglish = Typeface.createFromAsset(
            requireActivity().getAssets(),
            "fonts/inter.xml"
        )

        var typefaceLang = Typeface.createFromAsset(
            requireActivity().getAssets(),
            "fonts/Gopika.ttf"
        )
        questionText!!.setTypeface(typefaceEnglish)
        option1Text!!.setTypeface(typefaceLang)
        option2Text!!.setTypeface(typefaceLang)
        option3Text!!.setTypeface(typefaceLang)
        option4Text!!.setTypeface(typefaceLang)


        // Counters are drawn from the fields, so they carry over a pause and resume while the
        // fragment instance lives.
        correctCountText!!.text = correctCount.toString()
        wrongCountText!!.text = wrongCount.toString()
        // The indices 0..3 follow the box order; setting a click listener also makes each box
        // clickable.
        option1Layout!!.setOnClickListener(QuizOptionClickListener(this, 0))
        option2Layout!!.setOnClickListener(QuizOptionClickListener(this, 1))
        option3Layout!!.setOnClickListener(QuizOptionClickListener(this, 2))
        option4Layout!!.setOnClickListener(QuizOptionClickListener(this, 3))

        // Called last because startRound and nextQuestion dereference the option views bound
        // above.
        startRound()
    }

    override fun onPause() {
        super.onPause()
        // Only the flag is cleared here; the timer keeps its state until onDestroyView cancels it.
        quizRunning = false
    }

    override fun onStop() {
        super.onStop()
        // Repeats the pause step, so quizRunning is false once the fragment is stopped.
        onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The question timer goes with the views it updates.
        timer?.cancel()
    }


}

package com.teltator.hindidict.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.quiz.QuizTimer;

import com.teltator.hindidict.R;

/**
 * Launcher screen: shows the app's name until its timer opens MainActivity.
 */
public final class SplashActivity extends AppCompatActivity {
   public static final long SPLASH_MILLIS = 2000L;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_splash);
      new QuizTimer(this, SPLASH_MILLIS).start();
   }
}

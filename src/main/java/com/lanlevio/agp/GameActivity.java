package com.lanlevio.agp;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.agp.bean.DataBean;
import com.lanlevio.agp.event.AdLoadEvent;
import com.lanlevio.app.R;

import lib.game.core.common.LevelProgress;
import lib.game.core.common.MusicPlayer;
import lib.game.core.ad.AdManager;
import lib.game.core.util.DialogListener;
import lib.game.core.util.DialogUtils;
import lib.game.core.util.QuestionLoader;
import lib.game.core.util.ScreenUtils;
import lib.ui.window.WindowHelper;

import java.util.List;

import o.a.a.EventBus;
import o.a.a.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Quiz screen. It shows one question at a time from dengmi.json with a 60-second countdown, and
 * stores the reached level in LevelProgress so a later visit resumes there.
 */
public class GameActivity extends AppCompatActivity {
    private ImageView nextButton;
    private ImageView backButton;
    private FrameLayout bannerContainer;
    private TextView levelText;
    private TextView subjectText;
    private EditText answerInput;
    private ImageView tipButton;
    private ImageView showAnswerButton;
    private TextView totalLevelText;
    private String correctAnswer;
    private String tips;

    private List<DataBean> questions;
    /**
     * Question number, counted from 1. The current question is questions.get(currentIndex - 1).
     */
    private int currentIndex = 0;
    private TextView timerText;
    private CountDownTimer countDownTimer;//倒计时

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ScreenUtils.setFullScreen(this);
        WindowHelper.initStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deng_mi);
        if (!EventBus.f().o(this)) {
            EventBus.f().v(this);
        }
        bindViews();
        initData();
        bindListeners();
        AdManager.getInstance().showBanner(this, bannerContainer);
        // Counts down 60 000 ms in 1 000 ms steps, and the label shows whole seconds left: 59 500
        // ms displays 59.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Running out of time locks nothing. Confirming restarts the full minute, and
                // cancelling leaves the timer stopped.
                DialogUtils.showTimeUpDialog(GameActivity.this, new DialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        countDownTimer.start();
                    }
                });
            }
        };
        countDownTimer.start();
    }

    private void checkAnswer() {
        // The input is trimmed and then compared with String.equals, so the match is exact and
        // case-sensitive apart from outer whitespace.
        String answer = answerInput.getText().toString().trim();
        if (answer.isEmpty()) {
            showWrongAnswer(answerInput);
            Toast.makeText(GameActivity.this, "请输入您的答案", Toast.LENGTH_SHORT).show();
            return;
        }
        if (answer.equals(correctAnswer)) {   //直接显示下一关
            // The next question only loads when the dialog is confirmed. Cancelling keeps the same
            // question and input.
            DialogUtils.showConfirmDialog(GameActivity.this, "", new DialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    nextQuestion();
                }
            });
        } else {
            showWrongAnswer(answerInput);
        }
    }

    private void initData() {
        questions = QuestionLoader.loadQuestions(this.getApplicationContext(), "dengmi.json");
        totalLevelText.setText("共" + questions.size() + "题");
        // The saved level counts from 1, and 0 means no level was ever stored.
        int countIndex = LevelProgress.getInstance().getLevel();
        if (countIndex == 0) {  //第一次进入游戏
            LevelProgress.getInstance().setLevel(1);
            countIndex = 1;
        }
        // Because the test is >=, a saved level equal to the count also restarts at 1. With 50
        // questions, level 50 reopens at question 1.
        if (countIndex >= questions.size()) {
            LevelProgress.getInstance().setLevel(1);
            countIndex = 1;
        }
        currentIndex = countIndex;
        DataBean dataBean = questions.get(countIndex - 1);
        String subject = dataBean.getSubject();
        correctAnswer = dataBean.getCorrectStr();
        tips = dataBean.getTips();
        subjectText.setText(subject);
        answerInput.setText("");
        levelText.setText("第" + currentIndex + "题");
        Log.d("xyc", "initData: countIndex=" + countIndex);
    }

    private void bindListeners() {
        nextButton.setOnClickListener(v -> onNextClick(v));
        backButton.setOnClickListener(v -> onBackClick(v));
        showAnswerButton.setOnClickListener(v -> onShowAnswerClick(v));
        // The tip button and the show-answer button run the same reward ad flow with the same tag.
        // Both end in onAdLoadEvent type 1, which shows the tip and fills in the answer.
        tipButton.setOnClickListener(new View.OnClickListener() { //提示答案
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirmDialog(GameActivity.this, "您需要观看一则广告，才能获得答案提示", new DialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        AdManager.getInstance().showRewardAd(GameActivity.this, "game-act");
                    }
                });
            }
        });
    }

    private void bindViews() {
        levelText = findViewById(R.id.tvGuanKa);
        subjectText = findViewById(R.id.tvMiTi);
        answerInput = findViewById(R.id.edtAnswer);
        nextButton = findViewById(R.id.ivNext);
        backButton = findViewById(R.id.ivBackHome);
        tipButton = findViewById(R.id.ivTipAnswer);
        showAnswerButton = findViewById(R.id.ivShowAnswer);
        totalLevelText = findViewById(R.id.tvTotalGuanKa);
        timerText = findViewById(R.id.tvTime);
        bannerContainer = findViewById(R.id.flBanner);
    }

    private void onNextClick(View v) {
        checkAnswer();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onShowAnswerClick(View v) {
        DialogUtils.showConfirmDialog(GameActivity.this, "您需要观看一则广告，才能获得答案提示", new DialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                AdManager.getInstance().showRewardAd(GameActivity.this, "game-act");
            }
        });
    }

    private void resetTextColor(EditText editText) {
        editText.setTextColor(getResources().getColor(R.color.color_333333));
    }


    /**
     * Marks a wrong or empty answer in red and shakes the field. The Handler is created on the
     * main thread, so the colour reset runs there too.
     */
    private void showWrongAnswer(EditText editText) {
        editText.setTextColor(getResources().getColor(R.color.red));
        ScreenUtils.shake(editText);
        //0.6秒后恢复正常的颜色
        new Handler().postDelayed(() -> resetTextColor(editText), 600);
    }

    private void nextQuestion() {
        // At the last question nothing advances, and the saved level stays equal to the count.
        if (currentIndex >= questions.size()) {
            DialogUtils.showAllPassedDialog(GameActivity.this);
            return;
        }
        // The level is saved before the views change. Example: at question 9 of 10, level 10 is
        // stored and questions.get(9) is shown; initData then reopens that saved value at 1.
        currentIndex++;
        LevelProgress.getInstance().setLevel(currentIndex);
        DataBean dataBean = questions.get(currentIndex - 1);
        String subject = dataBean.getSubject();
        correctAnswer = dataBean.getCorrectStr();
        tips = dataBean.getTips();
        subjectText.setText(subject);
        answerInput.setText("");
        levelText.setText("第" + currentIndex + "题");
    }

    /**
     * Only ad type 1 is handled here, and other types are ignored. It runs on the main thread, so
     * views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadEvent(AdLoadEvent event) {
        switch (event.getAdTypeValue()) {
            case 1:
                DialogUtils.showTipsDialog(this, tips);
                AdManager.getInstance().showInterstitialAd(this, "pos1");
                // With the answer filled in, the next button passes checkAnswer as long as the
                // stored answer has no outer whitespace.
                answerInput.setText(correctAnswer);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.f().A(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayer.getInstance(this).pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayer.getInstance(this).play("detail_bg.mp3", true);
        // Full screen is applied again on every resume, not only in onCreate.
        ScreenUtils.setFullScreen(this);


    }
}

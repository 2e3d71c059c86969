/*
 * Runs the quiz screen. onCreate binds the views, loads the question list from an asset file,
 * opens on the saved level and starts a 60-second countdown that restarts when the failure dialog
 * is confirmed. The Next button checks the trimmed input against the stored answer, and once the
 * success dialog is confirmed, nextQuestion moves on and saves the level. The tip and show-answer
 * buttons both offer a rewarded ad. When an AdLoadEvent with type value 1 arrives on the main
 * thread, the hint is shown and the answer is filled in. correctAnswer, tips and currentIndex are
 * the shared state, and initData and nextQuestion always set them together.
 */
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

import com.jaeger.library.StatusBarUtil;
import com.lanlevio.agp.bean.DataBean;
import com.lanlevio.agp.common.MmKvManager;
import com.lanlevio.agp.common.MusicManager;
import com.lanlevio.agp.event.AdLoadEvent;
import com.lanlevio.agp.utils.DialogCallBack;
import com.lanlevio.agp.utils.DialogUtils;
import com.lanlevio.agp.utils.FileUtils;
import com.lanlevio.agp.utils.UiUtils;
import com.lanlevio.app.R;

import lib.game.core.ad.AdManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Quiz screen. It shows one question at a time from dengmi.json with a 60-second countdown, and
 * stores the reached level in MmKvManager so a later visit resumes there.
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
    /**
     * Answer and hint of the question on screen, overwritten together with the subject each time a
     * question is shown.
     */
    private String correctAnswer;
    private String tips;

    private List<DataBean> questions;
    /**
     * One-based number of the question on screen, so its list element is
     * questions.get(currentIndex - 1). It is also the value saved as the level.
     */
    private int currentIndex = 0;
    private TextView timerText;
    /**
     * Created once in onCreate and reused: confirming the failure dialog restarts it from 60
     * seconds, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;//倒计时

    @Override
    public void onCreate(Bundle savedInstanceState) {
        UiUtils.hideNavigationBar(this);
        StatusBarUtil.setTranslucent(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deng_mi);
        // EventBus rejects a second registration of the same subscriber, so this check guards a
        // repeated register. Registration must come before any AdLoadEvent this screen should
        // handle.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: initData, bindListeners and showBanner use the view fields that bindViews
        // fills in.
        bindViews();
        initData();
        bindListeners();
        AdManager.getInstance().showBanner(this, bannerContainer);
        // Counts 60,000 ms in 1,000 ms steps. Each tick shows whole seconds left, e.g. 59,400 ms
        // left shows 59.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                DialogUtils.showFailedDialog(GameActivity.this, new DialogCallBack() {
                    @Override
                    public void cancelClick() {

                    }

                    @Override
                    public void confirmClick() {
                        // Restarting the same timer begins a fresh 60-second count and leaves the
                        // question and the input as they are.
                        countDownTimer.start();
                    }
                });
            }
        };
        countDownTimer.start();
    }

    private void checkAnswer() {
        // Trimmed so that surrounding spaces do not fail a correct answer. The comparison below is
        // otherwise exact and case-sensitive.
        String answer = answerInput.getText().toString().trim();
        // An empty answer gets the red flash and a prompt toast and is never compared.
        if (answer.isEmpty()) {
            showWrongAnswer(answerInput);
            Toast.makeText(GameActivity.this, "请输入您的答案", Toast.LENGTH_SHORT).show();
            return;
        }
        if (answer.equals(correctAnswer)) {   //直接显示下一关
            // The question advances only when this dialog is confirmed. Cancelling keeps the
            // current question on screen.
            DialogUtils.showTipDialog(GameActivity.this, new DialogCallBack() {
                @Override
                public void cancelClick() {

                }

                @Override
                public void confirmClick() {
                    nextQuestion();
                }
            });
        } else {
            showWrongAnswer(answerInput);
        }
    }

    private void initData() {
        // Expects a non-empty list, because questions.get(countIndex - 1) is read below.
        questions = FileUtils.getAssetsFile(this.getApplicationContext(), "dengmi.json");
        totalLevelText.setText("共" + questions.size() + "题");
        int countIndex = MmKvManager.getInstance().getGmCount();
        // A stored count of 0 means no saved progress. It is saved as level 1 so that later visits
        // read a valid level.
        if (countIndex == 0) {  //第一次进入游戏
            MmKvManager.getInstance().setGmCount(1);
            countIndex = 1;
        }
        // A saved level beyond the count restarts at 1; the last question reopens where it is.
        if (countIndex > questions.size()) {
            MmKvManager.getInstance().setGmCount(1);
            countIndex = 1;
        }
        // Example: a stored count of 4 sets currentIndex to 4 and shows questions.get(3), labelled
        // as question 4.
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
        // The tip and show-answer buttons open the same dialog and request the same rewarded ad.
        // The hint and the answer arrive later through onAdLoadEvent.
        tipButton.setOnClickListener(new View.OnClickListener() { //提示答案
            @Override
            public void onClick(View v) {
                DialogUtils.showRedPareDialog(GameActivity.this, new DialogCallBack() {
                    @Override
                    public void cancelClick() {

                    }

                    @Override
                    public void confirmClick() {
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
        DialogUtils.showRedPareDialog(GameActivity.this, new DialogCallBack() {
            @Override
            public void cancelClick() {

            }

            @Override
            public void confirmClick() {
                AdManager.getInstance().showRewardAd(GameActivity.this, "game-act");
            }
        });
    }

    private void resetTextColor(EditText editText) {
        editText.setTextColor(getResources().getColor(R.color.color_333333));
    }


    /**
     * Turns the input red, plays an animation on it, and posts the colour reset 600 ms later on a
     * Handler bound to the calling thread's looper.
     */
    private void showWrongAnswer(EditText editText) {
        editText.setTextColor(getResources().getColor(R.color.red));
        UiUtils.playAnimation(editText);
        //0.6秒后恢复正常的颜色
        new Handler().postDelayed(() -> resetTextColor(editText), 600);
    }

    private void nextQuestion() {
        // At or past the last question, only the success dialog is shown and nothing is saved, so
        // the stored level stays at the last question.
        if (currentIndex >= questions.size()) {
            DialogUtils.showSuccessDialog(GameActivity.this);
            return;
        }
        // The level is saved before the views change. Example: at question 9 of 10, level 10 is
        // stored and questions.get(9) is shown; initData then reopens at question 10.
        currentIndex++;
        MmKvManager.getInstance().setGmCount(currentIndex);
        DataBean dataBean = questions.get(currentIndex - 1);
        String subject = dataBean.getSubject();
        correctAnswer = dataBean.getCorrectStr();
        tips = dataBean.getTips();
        subjectText.setText(subject);
        answerInput.setText("");
        levelText.setText("第" + currentIndex + "题");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadEvent(AdLoadEvent event) {
        // Only type value 1 is handled here; any other value does nothing on this screen.
        switch (event.getAdTypeValue()) {
            case 1:
                // Shows the hint dialog, then an interstitial ad, and fills the input with the
                // answer so that a following Next press passes checkAnswer.
                DialogUtils.showAnswerTipDialog(this, tips);
                AdManager.getInstance().showInterstitialAd(this, "pos1");
                answerInput.setText(correctAnswer);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching this destroyed screen. Unregistering
        // pairs with the register call in onCreate.
        countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Music pauses while the screen is hidden, and onResume starts the looping track again.
        MusicManager.getInstance(this).pauseBackgroundMusic();
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicManager.getInstance(this).playBackgroundMusic("detail_bg.mp3", true);
        UiUtils.hideNavigationBar(this);


    }
}

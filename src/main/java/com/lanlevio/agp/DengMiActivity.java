/*
 * Riddle quiz screen: loads riddles from the asset "dengmi.json", shows one at a time starting
 * from the 1-based position saved in MmKvManager, and checks the typed answer against the current
 * entry. initData and updateUI both refresh the shared fields correctStr and answerTips, which the
 * button listeners read. initView must run before initData and initListener, since both use the
 * view fields it fills. A correct answer opens a dialog whose confirm calls updateUI, which
 * advances and saves the position. A 60-second timer shows the seconds left and opens a failure
 * dialog on expiry; music follows onResume/onPause, and the timer is cancelled in onDestroy.
 */
package com.lanlevio.agp;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.agp.bean.DataBean;
import com.lanlevio.agp.common.MmKvManager;
import com.lanlevio.agp.common.MusicManager;
import com.lanlevio.agp.utils.DialogCallBack;
import com.lanlevio.agp.utils.DialogUtils;
import com.lanlevio.agp.utils.FileUtils;
import com.lanlevio.agp.utils.UiUtils;
import com.lanlevio.app.R;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

/**
 * 灯谜界面
 */
public class DengMiActivity extends AppCompatActivity {
    private TextView tvGuanKa, tvMiTi, tvTotalGuanKa, tvTime;
    private EditText edtAnswer;
    private ImageView ivNext;
    private ImageView ivBackHome, ivTipAnswer, ivShowAnswer;
    private List<DataBean> dataList;

    private String correctStr;
    private String answerTips;
    private int currentIndex = 0;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UiUtils.hideNavigationBar(this);
        StatusBarUtil.setTranslucent(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deng_mi);
        initView();
        initData();
        initListener();
        // One timer of 60000 ms with 1000 ms ticks, started at the end of onCreate; moving to the
        // next question does not touch it.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long time) {
                Log.d("xyc", "onTick: time=" + time);
                // Integer division shows whole seconds, e.g. 59400 ms left displays "59".
                tvTime.setText(String.valueOf(time / 1000));
            }

            @Override
            public void onFinish() {
                DialogUtils.showFailedDialog(DengMiActivity.this, new DialogCallBack() {
                    @Override
                    public void confirmClick() {
                        // CountDownTimer.start restarts from the full 60 seconds, so confirming
                        // gives a fresh minute; cancelling leaves the timer stopped.
                        countDownTimer.start();
                    }

                    @Override
                    public void cancelClick() {

                    }
                });
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started again on every resume because onPause pauses it.
        MusicManager.getInstance(this).playBackgroundMusic("detail_bg.mp3", true);
        UiUtils.hideNavigationBar(this);
    }

    private void initData() {
        dataList = FileUtils.getAssetsFile(getApplicationContext(), "dengmi.json");
        tvTotalGuanKa.setText("共" + dataList.size() + "题");
        int countIndex = MmKvManager.getInstance().getGmCount();
        // The saved count is 1-based; 0 (nothing saved yet) or any value above the list size
        // restarts at question 1. An empty list makes the get below throw.
        if (countIndex == 0 || countIndex > dataList.size()) {
            countIndex = 1;
            MmKvManager.getInstance().setGmCount(countIndex);
        }
        currentIndex = countIndex;
        // currentIndex is 1-based, so a saved count of 3 reads dataList.get(2) and labels it 第3题.
        DataBean dataBean = dataList.get(currentIndex - 1);
        String questionStr = dataBean.getSubject();
        correctStr = dataBean.getCorrectStr();
        answerTips = dataBean.getTips();
        tvMiTi.setText(questionStr);
        edtAnswer.setText("");
        tvGuanKa.setText("第" + currentIndex + "题");
        Log.d("xyc", "initData: countIndex=" + countIndex);
    }

    private void updateUI() {
        // On the last question (currentIndex equal to the list size, e.g. 50 of 50) only the
        // success dialog shows; the index and saved count stay as they are.
        if (currentIndex >= dataList.size()) {
            DialogUtils.showSuccessDialog(this);
            return;
        }
        currentIndex++;
        // Saved before the views change, so reopening the screen resumes at this new question
        // through initData.
        MmKvManager.getInstance().setGmCount(currentIndex);
        DataBean dataBean = dataList.get(currentIndex - 1);
        String questionStr = dataBean.getSubject();
        correctStr = dataBean.getCorrectStr();
        answerTips = dataBean.getTips();
        tvMiTi.setText(questionStr);
        // Clears the previous answer so the new question starts empty.
        edtAnswer.setText("");
        tvGuanKa.setText("第" + currentIndex + "题");
    }


    private void initListener() {
        // Next only checks the answer; moving on happens in checkAnswer's dialog confirm.
        ivNext.setOnClickListener(view -> checkAnswer());

        ivBackHome.setOnClickListener(view -> finish());
        ivShowAnswer.setOnClickListener(v -> {
            DialogUtils.showAnswerTipDialog(DengMiActivity.this, correctStr);
            // Also fills the answer into the box, so a following Next press matches correctStr.
            edtAnswer.setText(correctStr);
        });

        ivTipAnswer.setOnClickListener(v -> {
            DialogUtils.showAnswerTipDialog(DengMiActivity.this, answerTips);
        });
    }


    private void playAnimation(EditText editText) {
        // Flashes the text red, then the Handler restores color_333333 after 600 ms on the calling
        // thread's looper.
        editText.setTextColor(getResources().getColor(R.color.red));
        UiUtils.playAnimation(editText);
        new Handler().postDelayed(() -> editText.setTextColor(getResources().getColor(R.color.color_333333)), 600);
    }

    /**
     * 校验答案是否正确
     */
    private void checkAnswer() {
        // Trimmed, so leading or trailing spaces are ignored; the match below is exact and
        // case-sensitive.
        String myAnswerStr = edtAnswer.getText().toString().trim();
        if (myAnswerStr.isEmpty()) {
            playAnimation(edtAnswer);
            Toast.makeText(this, "请输入您的答案", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!myAnswerStr.equals(correctStr)) {
            playAnimation(edtAnswer);
        } else {
            // Advancing waits for the dialog's confirm; cancel keeps the current question.
            DialogUtils.showTipDialog(this, new DialogCallBack() {
                @Override
                public void confirmClick() {
                    updateUI();
                }

                @Override
                public void cancelClick() {

                }
            });
        }
    }

    private void initView() {
        tvGuanKa = findViewById(R.id.tvGuanKa);
        tvMiTi = findViewById(R.id.tvMiTi);
        edtAnswer = findViewById(R.id.edtAnswer);
        ivNext = findViewById(R.id.ivNext);
        ivBackHome = findViewById(R.id.ivBackHome);
        ivTipAnswer = findViewById(R.id.ivTipAnswer);
        ivShowAnswer = findViewById(R.id.ivShowAnswer);
        tvTotalGuanKa = findViewById(R.id.tvTotalGuanKa);
        tvTime = findViewById(R.id.tvTime);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MusicManager.getInstance(this).pauseBackgroundMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further onTick and onFinish calls once the activity is gone.
        countDownTimer.cancel();
    }

}

/*
 * Drives the quiz activity under Robolectric, saving the level before each start. Also holds the
 * helpers the riddle tests import: read a TextView, type and submit an answer, click inside the
 * latest alert dialog, advance the main looper's clock and check the seconds left. Every test
 * opens through open, because tearDown destroys the controller that open sets.
 */
package com.lanlevio.agp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlevio.agp.common.MmKvManager;
import com.lanlevio.app.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The quiz on assets/dengmi.json: 5 riddles, answers 重 告 出 秋 胖.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private ActivityController<GameActivity> controller;

    @Before
    public void setUp() {
        // Resets the music singleton so each test's screen starts its own player.
        MainActivityTest.recordPlayers();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * The level is saved first because the activity reads it while starting.
     */
    Activity open(int level) {
        MmKvManager.getInstance().setGmCount(level);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        return controller.get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void answer(Activity activity, String answer) {
        ((EditText) activity.findViewById(R.id.edtAnswer)).setText(answer);
        // ivNext submits the text. The tests show surrounding spaces are ignored: " 告 " is right
        // and "  " counts as empty.
        activity.findViewById(R.id.ivNext).performClick();
    }

    static void click(int id) {
        // Needs an alert dialog to have been shown; the id is looked up in the latest one, even if
        // it has since closed.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
    }

    /**
     * Setting the screen up takes a few ms of the first second, so whole seconds may show one less.
     */
    static void assertSecondsLeft(Activity activity, int seconds) {
        int shown = Integer.parseInt(text(activity, R.id.tvTime));
        // Example: 10 idle seconds from a 60-second start pass with 50 or 49 shown.
        assertTrue(shown + " s", shown == seconds || shown == seconds - 1);
    }

    static void idle(long millis) {
        // Runs every main-looper task due within that span, so the countdown's posted ticks fire
        // as if the time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void rightAnswerAdvancesLeavingStopsTheCountdownAndReopeningResumes() {
        Activity activity = open(2);
        assertEquals("第2题", text(activity, R.id.tvGuanKa));
        assertEquals("共5题", text(activity, R.id.tvTotalGuanKa));
        assertEquals("一口咬掉牛尾巴（打一字）", text(activity, R.id.tvMiTi));
        // Ten seconds from a 60-second start leave 50.
        idle(10_000);
        assertSecondsLeft(activity, 50);

        // The success dialog's next button moves to riddle 3 and clears the input.
        answer(activity, " 告 ");
        click(R.id.ivNextStep);
        assertEquals("第3题", text(activity, R.id.tvGuanKa));
        assertEquals("山上还有山（打一字）", text(activity, R.id.tvMiTi));
        assertEquals("", text(activity, R.id.edtAnswer));
        // Once the screen is destroyed, its shown time no longer changes.
        controller.pause().stop().destroy();
        String left = text(activity, R.id.tvTime);
        idle(5_000);
        assertEquals(left, text(activity, R.id.tvTime));

        // Reopens on the saved level, now 3.
        activity = open(MmKvManager.getInstance().getGmCount());
        assertEquals("第3题", text(activity, R.id.tvGuanKa));
    }

    @Test
    public void emptyAndWrongAnswersTurnRedAndStay() {
        Activity activity = open(1);
        EditText input = activity.findViewById(R.id.edtAnswer);
        // Blank input gives a toast and red text, and the normal color is back within 600 ms.
        answer(activity, "  ");
        assertEquals("请输入您的答案", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getColor(R.color.red), input.getCurrentTextColor());
        idle(600);
        assertEquals(activity.getColor(R.color.color_333333), input.getCurrentTextColor());

        // A wrong answer also turns red but opens no dialog and keeps the level.
        answer(activity, "千");
        assertEquals(activity.getColor(R.color.red), input.getCurrentTextColor());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("第1题", text(activity, R.id.tvGuanKa));
    }

    @Test
    public void lastQuestionReopensThereAndItsSuccessDialogFinishes() {
        Activity activity = open(5);
        assertEquals("第5题", text(activity, R.id.tvGuanKa));
        answer(activity, "胖");
        click(R.id.ivNextStep);
        // The saved level does not go past the last riddle, 5.
        assertEquals(5, MmKvManager.getInstance().getGmCount());
        click(R.id.ivBackHome);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeUpShowsTheFailedDialogWhichRestartsTheMinute() {
        Activity activity = open(1);
        // After 60 idle seconds the failed dialog is up. Its back-home button hides it and
        // restarts the minute, so about 55 show 5 s later.
        idle(60_000);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(failed.isShowing());
        click(R.id.ivBackHome);
        assertFalse(failed.isShowing());
        idle(5_000);
        assertSecondsLeft(activity, 55);
    }

    @Test
    public void tipAndShowAnswerRunTheRewardAdWhenConfirmed() {
        Activity activity = open(3);
        activity.findViewById(R.id.ivTipAnswer).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Declining closes the prompt without the ad, so no answer is filled in.
        click(R.id.tvNoShowAd);
        assertFalse(prompt.isShowing());
        assertEquals("", text(activity, R.id.edtAnswer));

        activity.findViewById(R.id.ivShowAnswer).performClick();
        // Confirming calls showRewardAd, whose code here posts the reward-end event at once. The
        // hint dialog then shows the tip, and the input gets the answer 出.
        click(R.id.ivOpenAd);
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("两个“山”叠在一起",
                ((TextView) hint.findViewById(R.id.tvTipAnswer)).getText().toString());
        assertEquals("出", text(activity, R.id.edtAnswer));
        click(R.id.ivKnow);
        // Submitting the filled-in answer counts as right and reaches riddle 4.
        activity.findViewById(R.id.ivNext).performClick();
        click(R.id.ivNextStep);
        assertEquals("第4题", text(activity, R.id.tvGuanKa));
    }

    @Test
    public void backButtonFinishes() {
        Activity activity = open(1);
        activity.findViewById(R.id.ivBackHome).performClick();
        assertTrue(activity.isFinishing());
    }
}

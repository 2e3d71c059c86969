/*
 * Checks the riddle activity against the same riddles and saved level as the quiz. setUp records
 * media players, saves level 4 and starts the screen, and tearDown destroys it. The tests answer
 * through to the last riddle and check that the level outlives the screen. They also check the tip
 * and answer dialogs and that the time-up dialog restarts the countdown.
 */
package com.lanlevio.agp;

import static com.lanlevio.agp.GameActivityTest.answer;
import static com.lanlevio.agp.GameActivityTest.assertSecondsLeft;
import static com.lanlevio.agp.GameActivityTest.click;
import static com.lanlevio.agp.GameActivityTest.idle;
import static com.lanlevio.agp.GameActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.lanlevio.agp.common.MmKvManager;
import com.lanlevio.app.R;

import java.util.List;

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
 * The riddle screen without ads, on the level that it shares with the quiz.
 */
@RunWith(RobolectricTestRunner.class)
public class DengMiActivityTest {

    private List<MediaPlayer> players;
    private ActivityController<DengMiActivity> controller;
    private DengMiActivity activity;

    @Before
    public void setUp() {
        // Must run before the screen starts: it releases the music singleton, so players.get(0) is
        // the player this screen's music makes.
        players = MainActivityTest.recordPlayers();
        // Level 4 is the fourth of five riddles, which the screen shows when created.
        MmKvManager.getInstance().setGmCount(4);
        controller = Robolectric.buildActivity(DengMiActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void answersPlayThroughToTheLastQuestionWhichReopensThere() throws Exception {
        assertEquals("第4题", text(activity, R.id.tvGuanKa));
        assertEquals("共5题", text(activity, R.id.tvTotalGuanKa));
        assertEquals("一边是红，一边是绿，一边喜风，一边喜雨（打一字）", text(activity, R.id.tvMiTi));
        assertEquals(MainActivityTest.asset("detail_bg.mp3"), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());

        // An empty answer gives a toast; a wrong one turns the input red and opens no dialog.
        answer(activity, "");
        assertEquals("请输入您的答案", ShadowToast.getTextOfLatestToast());
        answer(activity, "火");
        assertEquals(activity.getColor(R.color.red),
                ((TextView) activity.findViewById(R.id.edtAnswer)).getCurrentTextColor());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // The right answer 秋 opens the success dialog, whose next button moves to riddle 5 and
        // saves level 5.
        answer(activity, "秋");
        click(R.id.ivNextStep);
        assertEquals("第5题", text(activity, R.id.tvGuanKa));
        assertEquals(5, MmKvManager.getInstance().getGmCount());
        answer(activity, "胖");
        // On the last riddle the level stays 5, so the screen rebuilt below opens there again.
        click(R.id.ivNextStep);
        click(R.id.ivBackHome);
        assertTrue(activity.isFinishing());
        // After destroy, five idle seconds leave the time text as it was, so the countdown has
        // stopped.
        controller.pause().stop().destroy();
        String left = text(activity, R.id.tvTime);
        idle(5_000);
        assertEquals(left, text(activity, R.id.tvTime));

        controller = Robolectric.buildActivity(DengMiActivity.class).setup();
        assertEquals("第5题", text(controller.get(), R.id.tvGuanKa));
    }

    @Test
    public void tipAndAnswerShowAtOnceAndTimeUpRestartsTheMinute() {
        // Unlike the quiz, no confirm prompt comes first: this click alone shows the tip dialog.
        activity.findViewById(R.id.ivTipAnswer).performClick();
        assertEquals("“火”红“禾”绿，风助火，雨润禾", hint());
        click(R.id.ivKnow);
        // Showing the answer also fills the input with it.
        activity.findViewById(R.id.ivShowAnswer).performClick();
        assertEquals("秋", hint());
        assertEquals("秋", text(activity, R.id.edtAnswer));
        click(R.id.ivKnow);

        // A full minute of idle time runs the clock out and shows the failed dialog. Its back-home
        // button closes it and the count restarts from 60.
        idle(60_000);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        click(R.id.ivBackHome);
        assertFalse(failed.isShowing());
        idle(5_000);
        assertSecondsLeft(activity, 55);
    }

    private static String hint() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(R.id.tvTipAnswer)).getText().toString();
    }
}

/*
 * Fills ActivityAskAQuestion's four fields, clicks submit, and judges the outcome by ShadowToast
 * and by the outbox file the server appends to. setUp builds a fresh activity and an eleven-digit
 * phone number for each test, so outbox text from earlier runs cannot satisfy a contains check.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.widget.EditText;

import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback form: checks name, phone and QQ, then posts the message to ApplyAccount. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAskAQuestionTest {

    /** Where the stand-in writes each message it keeps. */
    private static final File OUTBOX = new File("target/stand-in/outbox.log");

    private ActivityAskAQuestion ask;
    private String phone;

    @Before
    public void setUp() {
        StandIn.waitForServer();
        ask = Robolectric.buildActivity(ActivityAskAQuestion.class).setup().get();
        // Takes nanoTime modulo 10^8 and zero-pads it to eight digits after 139, so a remainder of
        // 4211 gives 13900004211.
        phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    @Test
    public void filledFormReachesTheStandIn() throws IOException {
        submit("李明", phone, "20881234", "原油什么时候公布库存？");
        // Waits for any toast ending in 成功, then the assert below pins the exact wording.
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("成功"));
        assertEquals("您得留言提交成功", ShadowToast.getTextOfLatestToast());
        // Matches the phone as the JSON member M in the outbox, which only this run's number can
        // do.
        assertTrue(outbox().contains("\"M\":\"" + phone + "\""));
    }

    @Test
    public void emptyNameIsRefusedAndNothingIsSent() throws IOException {
        submit("", phone, "20881234", "问题");
        assertEquals("请填写您的姓名", ShadowToast.getTextOfLatestToast());
        StandIn.idleFor(1500);
        // A count of one means only the refusal was shown; a request sent anyway would have had
        // 1.5 s to add another toast or an outbox line.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(outbox().contains(phone));
    }

    @Test
    public void phoneThatIsNotElevenDigitsIsRefused() {
        submit("李明", phone.substring(0, 10), "20881234", "问题");
        assertEquals("请正确输入您的手机号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkFailureSaysTheMessageWasNotSent() throws IOException {
        try {
            // Only the ApplyAccount route is taken down, so the failure toast must come from this
            // form's request.
            StandIn.down("0 qh.service.example/api/User/ApplyAccount");
            submit("李明", phone, "20881234", "问题");
            StandIn.idleUntil(() -> "您得留言提交失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // This sits in finally so that a timeout in idleUntil still brings the route back for
            // later tests.
            StandIn.down(null);
        }
    }

    /**
     * Validation toasts appear during performClick itself, which is why the refusal tests assert
     * right after submit without idling.
     */
    private void submit(String name, String mobile, String qq, String question) {
        ((EditText) ask.findViewById(R.id.activity_ask_question_name)).setText(name);
        ((EditText) ask.findViewById(R.id.activity_ask_question_phone)).setText(mobile);
        ((EditText) ask.findViewById(R.id.activity_ask_question_qq)).setText(qq);
        ((EditText) ask.findViewById(R.id.activity_ask_question_question)).setText(question);
        ask.findViewById(R.id.activity_ask_question_submit).performClick();
    }

    private static String outbox() throws IOException {
        return OUTBOX.isFile() ? new String(Files.readAllBytes(OUTBOX.toPath()), StandardCharsets.UTF_8) : "";
    }
}

/*
 * Drives the doctor, consult, appointment, feedback and quick-call screens through their views and
 * checks what each one opens, shows or sends. Forms posted to the content server end up as lines
 * in the file that forms() reads, so form() finds a submission by a value typed into it, such as a
 * phone number, and the tests check that line's JSON text. Toasts are awaited rather than read at
 * once, because some appear only after a network answer comes back on a worker thread.
 */
package com.mivetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetor.activity.AttentionDoctor;
import com.mivetor.activity.Consult;
import com.mivetor.activity.DiseaseLibrary;
import com.mivetor.activity.Feedback;
import com.mivetor.activity.Free;
import com.mivetor.activity.Guahao;
import com.mivetor.activity.Quick_call;
import com.mivetor.activity.Zhuanli;
import com.mivetor.medical.investment.management.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DoctorsAndFormsTest extends AppTest {

	/**
	 * Sets the field's text directly, so text listeners fire but no key events are sent.
	 */
	private static void type(android.app.Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Waits until the latest toast has exactly this text; if no toast has been shown yet the
	 * comparison is false and the wait goes on until waitFor's limit fails the test.
	 */
	private static void toast(String expected) throws Exception {
		waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The stored form that holds the text. */
	private static String form(String text) throws Exception {
		// Returns the first stored line that contains the text; if no line holds it, null is
		// returned, which the feedback test waits on until it changes.
		for (String line : forms().split("\n")) {
			if (line.contains(text)) {
				return line;
			}
		}
		return null;
	}

	@Test
	public void freeOpensProfilesConsultAndTheColumn() throws Exception {
		Free free = start(Free.class);
		free.findViewById(R.id.chakan2).performClick();
		Intent profile = opened(free);
		assertEquals(AttentionDoctor.class.getName(), profile.getComponent().getClassName());
		// The profile opened for this doctor carries id 254 in its extras, and the same Intent is
		// reused below to start the profile screen.
		assertEquals(254, profile.getIntExtra("id", 0));
		free.findViewById(R.id.zixun6).performClick();
		assertEquals(Consult.class.getName(), opened(free).getComponent().getClassName());
		free.findViewById(R.id.free_Ima).performClick();
		assertEquals(Zhuanli.class.getName(), opened(free).getComponent().getClassName());

		AttentionDoctor doctor = start(AttentionDoctor.class, profile);
		ImageView picture = (ImageView) doctor.findViewById(R.id.xxtouxianga);
		// The picture is loaded on a worker thread, so the test waits until the view holds a
		// bitmap before it reads the other fields.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
		assertEquals("王医生", text(doctor, R.id.xxnamea));
		assertEquals("副主任医师", text(doctor, R.id.xxworka));
		assertEquals("示例医院泌尿中心", text(doctor, R.id.attendoctor));
		// The second profile is built from a bare Intent with only the id 256; waiting for the
		// name shows that its load has finished before the hospital text is compared with doctor
		// 254's.
		AttentionDoctor noSeparator = start(AttentionDoctor.class, new Intent().putExtra("id", 256));
		waitFor(() -> text(noSeparator, R.id.xxnamea).length() > 0);
		assertEquals("示例医院泌尿中心", text(noSeparator, R.id.attendoctor));

		Zhuanli column = start(Zhuanli.class);
		ImageView thumb = (ImageView) column.findViewById(R.id.zhuanlitupian1);
		waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable);
		assertEquals("张医生：擅长肾结石、输尿管结石的微创治疗。", text(column, R.id.zhuanlixinxi1));
		assertTrue(text(column, R.id.zhuanlixinxi2).contains("擅长微创手术"));
	}

	@Test
	public void consultChecksAgeDescriptionAndPhoneThenPostsTheForm() throws Exception {
		Consult consult = start(Consult.class);
		type(consult, R.id.consult_edit, "腰疼三天");
		consult.findViewById(R.id.consult_commit).performClick();
		toast("年龄不能为空");
		type(consult, R.id.consult_age, "45");
		type(consult, R.id.consult_phonenumber, "1381234567");
		consult.findViewById(R.id.consult_commit).performClick();
		toast("输入的号码不符合规范");
		consult.findViewById(R.id.consult_woman).performClick();
		type(consult, R.id.consult_phonenumber, "17712340001");
		// While the proxy port points at a closed socket the post fails, the failure toast appears
		// and the screen stays open, so the same filled form can be sent again once unreachable()
		// restores the port.
		unreachable(() -> {
			consult.findViewById(R.id.consult_commit).performClick();
			toast("网络连接失败，请检查网络！");
		});
		assertTrue(!consult.isFinishing());
		consult.findViewById(R.id.consult_commit).performClick();
		toast("预约成功");
		assertTrue(consult.isFinishing());
		// The stored form is found by its phone number; the woman button pressed before the failed
		// attempt is still in effect, so the sex field must read 女.
		String form = form("17712340001");
		assertTrue(form, form.contains("\"content\":\"腰疼三天\"") && form.contains("\"age\":\"45\"") && form.contains("\"sex\":\"女\""));
	}

	@Test
	public void guahaoPostsTheAppointmentWithTheChosenSex() throws Exception {
		Guahao guahao = start(Guahao.class);
		// Submitting with nothing filled in is refused with a toast.
		guahao.findViewById(R.id.guahao_jiami).performClick();
		toast("请完善资料再提交");
		// Woman and then man are pressed, so the last choice must win and the stored form must
		// carry 男.
		guahao.findViewById(R.id.woman).performClick();
		guahao.findViewById(R.id.man).performClick();
		type(guahao, R.id.guahao_name, "王五");
		type(guahao, R.id.guahao_phone_number, "18512340002");
		guahao.findViewById(R.id.guahao_jiami).performClick();
		toast("预约成功");
		String form = form("18512340002");
		assertTrue(form, form.contains("\"username\":\"王五\"") && form.contains("\"sex\":\"男\""));
	}

	@Test
	public void feedbackPostsTextAndRefusesNothing() throws Exception {
		Feedback feedback = start(Feedback.class);
		feedback.findViewById(R.id.feedback_submit).performClick();
		toast("说点什么吧");
		type(feedback, R.id.feedback_edittext, "希望增加夜间门诊");
		feedback.findViewById(R.id.feedback_submit).performClick();
		// No toast is awaited after a successful post; the test only waits until the text appears
		// in the stored forms.
		waitFor(() -> form("希望增加夜间门诊") != null);
	}

	@Test
	public void quickCallTakesTheChosenDiseaseAndCallsTheClinic() throws Exception {
		Quick_call call = start(Quick_call.class);
		call.findViewById(R.id.select_disease).performClick();
		assertEquals(DiseaseLibrary.class.getName(), opened(call).getComponent().getClassName());
		// DiseaseLibrary is started on its own, and its choice is returned as the Intent it opens
		// next, with the disease name under "result"; that Intent is then used to start a new
		// Quick_call.
		DiseaseLibrary library = start(DiseaseLibrary.class);
		clickText(library.findViewById(R.id.eList), "尿道结石");
		Intent back = opened(library);
		assertEquals("尿道结石", back.getStringExtra("result"));
		Quick_call chosen = start(Quick_call.class, back);
		assertEquals("尿道结石", text(chosen, R.id.select_disease_edittext));
		chosen.findViewById(R.id.select_disease_call).performClick();
		Intent dial = opened(chosen);
		// The call button dials with ACTION_CALL and passes the clinic number as a tel: URI.
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:02300000000", dial.getDataString());
	}
}

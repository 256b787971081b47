/*
 * Drives the identity form screen under Robolectric against the test backend. It checks that the
 * form's checks fire in order and that photos can come from the camera or the album. It also
 * checks that the camera permission is requested when missing and that a face photo is finally
 * sent for verification. Each test logs in or stores a user first, because the form is filled from
 * the saved user. Worker threads post to the main looper, so every step that waits on the server
 * goes through Backend.await, which idles the looper until a condition holds.
 */
package com.example.dzwxdemo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.dzwxdemo.util.OkHttpUtil;
import com.example.dzwxdemo.util.SpUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthIdentityTest {
    /**
     * A fresh backend per test; it also points dzwx.server at that backend, so every coded URL the
     * app uses reaches it.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Camera and storage permissions are granted and storage is mounted up front, so the photo
        // dialog goes straight to its intents; tests revoke the camera permission where they need
        // the request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static void writePhoto(String path) throws Exception {
        // A blank 64 by 64 RGB image written as JPEG, so it decodes as a real picture.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", new File(path));
    }

    private static ClickableSpan span(TextView text, String part) {
        // Finds the span over the first character of the given text; getSpans with that
        // one-character range returns the span covering it.
        int at = text.getText().toString().indexOf(part);
        return ((Spanned) text.getText()).getSpans(at, at + 1, ClickableSpan.class)[0];
    }

    private static void submit(AuthIdentityActivity activity, String toast) {
        // Each submit leaves the message of the check that stopped it as the latest toast, which
        // is how the tests learn where the form halted.
        activity.findViewById(R.id.auth_form_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The permission dialog opens (request 6), not the camera. */
    private static void asksForThePermissions(AuthIdentityActivity activity) {
        assertEquals(6, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    /** Takes the photo by the dialog's camera (take) or its album (choose). */
    private static void uploadPhoto(AuthIdentityActivity activity, int view, boolean take) throws Exception {
        activity.findViewById(view).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(take ? R.id.photograph : R.id.photo).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = null;
        if (take) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
            // For the camera, the picture is written to the path readpic returns, where the
            // activity reads the capture.
            writePhoto(activity.readpic());
        } else {
            assertEquals(Intent.ACTION_PICK, request.intent.getAction());
            File picked = File.createTempFile("album", ".jpg");
            writePhoto(picked.getPath());
            // For the album, the photo goes to a temp file whose file URI is returned as the
            // picked data.
            data = new Intent().setData(Uri.fromFile(picked));
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        ImageView photo = activity.findViewById(view);
        // The picture appears on a worker thread's schedule, so the test waits until the ImageView
        // has a drawable.
        Backend.await(() -> photo.getDrawable() != null);
    }

    @Test
    public void formIsCheckedThenTheRightFaceVerifiesTheUser() throws Exception {
        backend.loginAs("13800000002", "654321");
        AuthIdentityActivity activity = Robolectric.buildActivity(AuthIdentityActivity.class).setup().get();
        // Name and id card come from the logged-in user's saved data.
        assertEquals("李四", ((EditText) activity.findViewById(R.id.auth_form_name)).getText().toString());
        assertEquals("110101199202022345", ((EditText) activity.findViewById(R.id.auth_form_idcard)).getText().toString());
        Spinner subjects = activity.findViewById(R.id.auth_form_subject);
        Backend.await(() -> subjects.getAdapter() != null);
        // The backend's subject list fills six spinner entries.
        assertEquals(6, subjects.getAdapter().getCount());

        // Checks run one at a time in this order: subject, the three photos, then the agreement;
        // each submit satisfies one check and exposes the next.
        submit(activity, "请选中专业");
        subjects.setSelection(5);
        // Idling delivers the pending selection before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安全生产管理", subjects.getSelectedItem());
        submit(activity, "请上传一寸照片");
        uploadPhoto(activity, R.id.update_one_inch_photo, true);
        submit(activity, "请上传身份证国徽面");
        uploadPhoto(activity, R.id.update_idcard_front, false);
        submit(activity, "请上传身份证人像面");
        uploadPhoto(activity, R.id.update_idcard_negative, true);
        submit(activity, "请先勾选同意《示例学堂隐私政策》");

        TextView agreement = activity.findViewById(R.id.tv_user_agreement);
        // The policy span opens the agreement screen instead of ticking the box. The span on the
        // first space is the one that marks agreement, as the next submit gets past that check.
        span(agreement, "《示例学堂隐私政策》").onClick(agreement);
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        span(agreement, " ").onClick(agreement);
        // With every field valid but the camera denied, submit asks for permissions with request
        // code 6 instead of opening the camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.auth_form_submit).performClick();
        asksForThePermissions(activity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once permitted, submit shows the face notice and opens the camera with request code 3.
        submit(activity, "即将进行人脸识别，该信息用于实名认证，请尽量保证获取的人脸信息完整");

        // a face photo that does not decode is refused
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, camera.requestCode);
        shadowOf(activity).clearNextStartedActivities();
        // Bytes that are not an image give the no-face toast and start nothing.
        try (FileOutputStream out = new FileOutputStream(activity.readpic())) {
            out.write("not a photo".getBytes());
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Backend.await(() -> "图片中没有人脸".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.auth_form_submit).performClick();
        camera = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        // A decodable photo passes detection and verification, and the activity moves on to the
        // home screen.
        writePhoto(activity.readpic());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Logging in again reads back what the server stored: the face score 92, the chosen
        // subject and a non-empty front photo path.
        JSONObject form = new JSONObject().put("phone", "13800000002").put("password", "654321");
        JSONObject user = new JSONObject(OkHttpUtil.post("http://203.0.113.10:8080/external/login", form.toString())).getJSONObject("data");
        assertEquals(92, user.getInt("faceCollection"));
        assertEquals("安全生产管理", user.getString("subjectName"));
        assertFalse(user.getString("idcardFront").isEmpty());
    }

    /**
     * Same form as above but with another name typed in, so verifying the face against the name
     * and id card fails, the refusal toast shows and no screen opens.
     */
    @Test
    public void someoneElsesFaceIsRefused() throws Exception {
        backend.loginAs("13800000002", "654321");
        AuthIdentityActivity activity = Robolectric.buildActivity(AuthIdentityActivity.class).setup().get();
        Backend.await(() -> ((Spinner) activity.findViewById(R.id.auth_form_subject)).getAdapter() != null);
        ((Spinner) activity.findViewById(R.id.auth_form_subject)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // without the camera's permission the camera is not opened: the permissions are asked for
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.update_one_inch_photo).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.photograph).performClick();
        asksForThePermissions(activity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // All three photos come from the camera here, covering the capture path for both id card
        // sides too.
        uploadPhoto(activity, R.id.update_one_inch_photo, true);
        uploadPhoto(activity, R.id.update_idcard_front, true);
        uploadPhoto(activity, R.id.update_idcard_negative, true);
        TextView agreement = activity.findViewById(R.id.tv_user_agreement);
        span(agreement, " ").onClick(agreement);
        ((EditText) activity.findViewById(R.id.auth_form_name)).setText("王五");
        activity.findViewById(R.id.auth_form_submit).performClick();

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        writePhoto(activity.readpic());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Backend.await(() -> "人脸实名认证未通过，请重新尝试或联系管理员".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The user is saved directly, without logging in, which is enough for the screen to open.
     */
    @Test
    public void clearButtonsEachClearTheirOwnField() throws Exception {
        SpUtils.putBean(RuntimeEnvironment.getApplication(), "user", "{\"userId\":2,\"username\":\"\",\"idcard\":\"\"}");
        AuthIdentityActivity activity = Robolectric.buildActivity(AuthIdentityActivity.class).setup().get();
        int[][] fields = {{R.id.auth_form_name, R.id.auth_form_name_img_clean},
                {R.id.auth_form_idcard, R.id.auth_form_idcard_img_clean},
                {R.id.auth_form_certificate_no, R.id.auth_form_certificate_no_img_clean}};
        for (int[] field : fields) {
            ((EditText) activity.findViewById(field[0])).setText("X1");
        }
        // After clicking the i-th clear button, fields 0 to i are empty and the rest still hold
        // X1: with i = 1, name and id card are empty and the certificate number is untouched.
        for (int i = 0; i < fields.length; i++) {
            activity.findViewById(fields[i][1]).performClick();
            for (int j = 0; j < fields.length; j++) {
                assertEquals(j <= i ? "" : "X1", ((EditText) activity.findViewById(fields[j][0])).getText().toString());
            }
        }
    }
}

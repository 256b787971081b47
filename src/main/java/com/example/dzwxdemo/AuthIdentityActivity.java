/*
 * Collects a user's identity details, subject choice and three document photos, uploads each
 * photo, and then gates final submission on a face photo check. onCreate restores the stored User,
 * fills and locks the fields it already knows, and starts a background thread that loads the
 * subject list and any stored photos. Photo and subject results from background threads reach the
 * views through handler messages, whose codes 1 to 5 pick the update, while the type field records
 * which slot the next upload belongs to. Submission needs validateForm to fill jsonData first. A
 * face capture then comes back through onActivityResult and is uploaded, and message 5 runs the
 * verification and sends jsonData.
 */
package com.example.dzwxdemo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.dzwxdemo.adapter.SubjectSpinnerAdapter;
import com.example.dzwxdemo.dto.SubjectSelect;
import com.example.dzwxdemo.dto.User;
import com.example.dzwxdemo.util.BaiduCE;
import com.example.dzwxdemo.util.OkHttpUtil;
import com.example.dzwxdemo.util.SpUtils;
import com.example.dzwxdemo.util.StringUtils;
import com.google.gson.Gson;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthIdentityActivity extends BaseActivity {
    private EditText name;
    private ImageButton nameClean;
    private EditText idCard;
    private ImageButton idcardClean;
    private Spinner subjectSpinner;
    private ImageView oneInchPhoto;
    private ImageView idcardFront;
    private ImageView idcardNegative;
    private EditText certificateNo;
    private ImageButton certificateNoClean;
    private TextView userAgreement;
    private Button submit;
    private Toolbar toolbar;
    private ArrayAdapter<String> arr_adapter;
    /**
     * Set only by the agreement checkbox callbacks in init. validateForm refuses to proceed while
     * it is false.
     */
    private Boolean checkFlag = false;
    /**
     * Display names for the spinner. Index 0 is the placeholder, followed by every subject and
     * child subject in response order, so positions here run one ahead of subjectSelects.
     */
    private List<String> subjectList = new ArrayList<>();
    /**
     * Id and name pairs for the same subjects, without the placeholder. onItemSelected maps a
     * chosen name back to its id through this list.
     */
    private List<SubjectSelect> subjectSelects = new ArrayList<>();
    private User user = null;
    /**
     * These three hold server-relative paths, taken either from the stored user or from an upload
     * response. Each stays empty until its photo is set, and validateForm requires all three.
     */
    private String oneInchPhotoRUrl = "";
    private String idcardFrontRUrl = "";
    private String idcardNegativeRUrl = "";
    /**
     * Submission body shared across steps. validateForm writes the form fields, and message 5 adds
     * faceCollection before sending it.
     */
    private JSONObject jsonData = new JSONObject();
    /**
     * Null until a spinner item matching a SubjectSelect name is chosen. The placeholder never
     * sets it.
     */
    private String subjectId;
    /**
     * Slot code for the next upload: 2, 3 or 4 from the photo clicks, or 5 for the face capture.
     * saveImageToServer copies it into the message code.
     */
    private int type;

    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private LayoutInflater inflater;
    private View layout;

    private TextView takePhotoTV;
    private TextView choosePhotoTV;
    private TextView cancelTV;

    /**
     * Certificate upload endpoint for this user. It is built in onCreate and used for both camera
     * and gallery photos.
     */
    private String url;

    /**
     * Code 1 installs the subject adapter. Codes 2 to 4 show a downloaded image and record its
     * path for the matching slot. Code 5 starts face verification with the uploaded face path.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The loader thread fills subjectList before it sends message 1, so the
                    // adapter sees the full list.
                    arr_adapter = new SubjectSpinnerAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, subjectList);
                    arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    subjectSpinner.setAdapter(arr_adapter);
                    // A user with a stored subject gets it preselected and locked. Otherwise the
                    // placeholder is selected, which leaves subjectId unset.
                    if (user != null && user.getSubjectName() != null) {
                        setSpinnerItemSelectedByValue(subjectSpinner, user.getSubjectName());
                        subjectSpinner.setEnabled(false);
                    } else {
                        setSpinnerItemSelectedByValue(subjectSpinner, "请选择专业");
                    }
                    break;
                case 2:
                    // Each map carries the preview under bitmap and the server-relative path under
                    // url. Only the path counts toward validation.
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    oneInchPhoto.setImageBitmap((Bitmap) map.get("bitmap"));
                    oneInchPhotoRUrl = (String) map.get("url");
                    break;
                case 3:
                    Map<String, Object> map1 = (Map<String, Object>) msg.obj;
                    idcardFront.setImageBitmap((Bitmap) map1.get("bitmap"));
                    idcardFrontRUrl = (String) map1.get("url");
                    break;
                case 4:
                    Map<String, Object> map2 = (Map<String, Object>) msg.obj;
                    idcardNegative.setImageBitmap((Bitmap) map2.get("bitmap"));
                    idcardNegativeRUrl = (String) map2.get("url");
                    break;
                case 5:
                    Map<String, Object> map3 = (Map<String, Object>) msg.obj;
                    // Here url is the data.src path from the face upload, stored without the
                    // server base. The bitmap in the map goes unused.
                    String personVerifyUrl = (String) map3.get("url");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The trimmed name and id card text are sent along with the face
                                // path. result holds error and msg: msg is the score when error is
                                // 0 and a message string otherwise.
                                Map<String, Object> result = BaiduCE.personVerify(AuthIdentityActivity.this.name.getText().toString().trim(), AuthIdentityActivity.this.idCard.getText().toString().trim(), personVerifyUrl);
                                if ((Integer) result.get("error") == 0) {
                                    int score = (Integer) result.get("msg");
                                    // Scores at or above the faceScore threshold pass. For
                                    // example, if faceScore were 80, a score of 80 would submit
                                    // and 79 would show the failure toast.
                                    if (score >= BaiduCE.faceScore) {
                                        String submitUrl = "http://203.0.113.10:8080/external/user?user_id=" + AuthIdentityActivity.this.user.getUserId();
                                        // jsonData already holds the fields validateForm wrote
                                        // before capture. The score is added, and the whole object
                                        // goes to the user record through OkHttpUtil.put, after
                                        // which the home screen opens.
                                        jsonData.put("faceCollection", score);
                                        OkHttpUtil.put(submitUrl, jsonData.toString());
                                        Intent intent = new Intent(AuthIdentityActivity.this, HomeActivity.class);
                                        startActivity(intent);
                                    } else {
                                        // Toasts are shown through runOnUiThread because this code
                                        // runs on the verification thread.
                                        runOnUiThread(() -> {
                                        Toast toast = Toast.makeText(AuthIdentityActivity.this, "人脸实名认证未通过，请重新尝试或联系管理员", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        });
                                    }
                                } else {
                                    runOnUiThread(() -> {
                                    Toast toast = Toast.makeText(AuthIdentityActivity.this, (String) result.get("msg"), Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    });
                                }
                            } catch (Exception e) {
                                // Any failure, such as a missing key or a network error, is only
                                // printed, and the user sees no message.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_identity_layout);
        // init must run first because it binds the toolbar and every view the following calls and
        // listeners use.
        init();
        initToolbar(toolbar);
        // Back navigation returns to the login screen and closes this one.
        toolbar.setNavigationOnClickListener(v -> {
            Intent intent = new Intent(AuthIdentityActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        });
        // The user is stored as JSON through SpUtils and rebuilt with Gson. Later code
        // dereferences user, so a stored user is a precondition for this screen.
        String userStr = (String) SpUtils.getBean(this, "String", "user");
        Gson gson = new Gson();
        this.user = gson.fromJson(userStr, User.class);
        // Built once here with the user id, so it stays fixed for every camera and gallery upload
        // in this activity.
        url = "http://203.0.113.10:8080/external/upload/certificate?user_id=" + this.user.getUserId();

        // The placeholder is added before the loader thread appends subjects, which keeps it at
        // index 0.
        subjectList.add("请选择专业");
        // Known name and id card values are shown read-only. The certificate number is locked only
        // when one is stored, so a user without one can still type it.
        if (this.user != null) {
            name.setText(this.user.getUsername());
            name.setEnabled(false);
            idCard.setText(this.user.getIdcard());
            idCard.setEnabled(false);
            if (StringUtils.isNotBlank(this.user.getCertificateNumber())) {
                certificateNo.setText(this.user.getCertificateNumber());
                certificateNo.setEnabled(false);
            }
        }
        // Network work runs off the main thread, and its results return through handler codes 1 to
        // 4.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String subjectUrl = "http://203.0.113.10:8080/external/subjects";
                    String callStr = OkHttpUtil.get(subjectUrl);
                    // Expects an object whose data array holds entries with id, name, hasChild
                    // and, when hasChild is true, children. getJSONArray throws on a missing key,
                    // so that case goes to the catch before message 1 is sent and the spinner gets
                    // no adapter.
                    JSONObject call_json = new JSONObject(callStr);
                    if (call_json.getJSONArray("data") != null && call_json.getJSONArray("data").length() > 0) {
                        // Parents and their children are flattened in order into both lists.
                        // Example: one parent Math with a child Algebra gives subjectList
                        // [placeholder, Math, Algebra] and subjectSelects [Math, Algebra].
                        for (int j = 0; j < call_json.getJSONArray("data").length(); j++) {
                            JSONObject data = (JSONObject) call_json.getJSONArray("data").get(j);
                            SubjectSelect subjectSelect1 = new SubjectSelect(data.getString("id"), data.getString("name"));
                            subjectSelects.add(subjectSelect1);
                            subjectList.add(data.getString("name"));
                            if (data.getBoolean("hasChild")) {
                                JSONArray children = data.getJSONArray("children");
                                for (int i = 0; i < children.length(); i++) {
                                    JSONObject child = children.getJSONObject(i);
                                    SubjectSelect subjectSelect = new SubjectSelect(child.getString("id"), child.getString("name"));
                                    subjectSelects.add(subjectSelect);
                                    subjectList.add(child.getString("name"));
                                }
                            }
                        }
                    }
                    // Sent before the photo downloads so the spinner is ready without waiting for
                    // them.
                    handler.sendMessage(handler.obtainMessage(1, "1"));

                    // For each stored photo path, the server base is prefixed for the download,
                    // but the map keeps the relative path, which matches what uploads store.
                    if (user != null) {
                        if (StringUtils.isNotBlank(user.getOneInchPhoto())) {
                            String oneInchPhotoUrl = "http://203.0.113.10:8080" + user.getOneInchPhoto();
                            Bitmap bitmap = OkHttpUtil.getPhoto(oneInchPhotoUrl);
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("url", user.getOneInchPhoto());
                            map.put("bitmap", bitmap);
                            handler.sendMessage(handler.obtainMessage(2, map));
                        }

                        if (StringUtils.isNotBlank(user.getIdcardFront())) {
                            String idcardFrontUrl = "http://203.0.113.10:8080" + user.getIdcardFront();
                            Bitmap bitmap = OkHttpUtil.getPhoto(idcardFrontUrl);
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("url", user.getIdcardFront());
                            map.put("bitmap", bitmap);
                            handler.sendMessage(handler.obtainMessage(3, map));
                        }

                        if (StringUtils.isNotBlank(user.getIdcardNegative())) {
                            String idcardNegativeUrl = "http://203.0.113.10:8080" + user.getIdcardNegative();
                            Bitmap bitmap = OkHttpUtil.getPhoto(idcardNegativeUrl);
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("url", user.getIdcardNegative());
                            map.put("bitmap", bitmap);
                            handler.sendMessage(handler.obtainMessage(4, map));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Submission starts with validation. Only after jsonData is filled is a face photo taken.
        submit.setOnClickListener(view -> {
            try {
                if (validateForm()) {
                    // If either permission is missing, both are requested with code 6 and nothing
                    // is captured, so the user has to tap submit again after granting.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                    } else {
                        try {
                            Toast toast = Toast.makeText(this, "即将进行人脸识别，该信息用于实名认证，请尽量保证获取的人脸信息完整", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            // The 3 matches the request code that onActivityResult treats as the
                            // face capture.
                            takeFrontPhoto(3);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // Clear buttons and photo pickers are wired only for values the stored user lacks, so
        // preloaded data cannot be changed from this screen.
        if (StringUtils.isBlank(user.getUsername()))
            nameClean.setOnClickListener(v -> name.setText(""));
        if (StringUtils.isBlank(user.getIdcard()))
            idcardClean.setOnClickListener(v -> idCard.setText(""));
        if (StringUtils.isBlank(user.getCertificateNumber()))
            certificateNoClean.setOnClickListener(v -> certificateNo.setText(""));
        if (StringUtils.isBlank(user.getOneInchPhoto()))
            oneInchPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // type tells saveImageToServer which slot and handler code the coming upload
                    // belongs to; 2 routes to oneInchPhoto.
                    type = 2;
                    initTakePhoto();
                }
            });
        if (StringUtils.isBlank(user.getIdcardFront()))
            idcardFront.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 3 routes the upload to idcardFront through handler code 3.
                    type = 3;
                    initTakePhoto();
                }
            });
        if (StringUtils.isBlank(user.getIdcardNegative()))
            idcardNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 4 routes the upload to idcardNegative through handler code 4.
                    type = 4;
                    initTakePhoto();
                }
            });
        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions in subjectList are offset by the placeholder, so the name is matched
                // against subjectSelects rather than used as an index. If two subjects share a
                // name, the last one wins. The placeholder matches nothing and leaves subjectId as
                // it was.
                String subjectName = subjectList.get(position);
                for (SubjectSelect subjectSelect : subjectSelects) {
                    if (subjectSelect.getName().equals(subjectName)) {
                        subjectId = subjectSelect.getId();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void init() {
        toolbar = findViewById(R.id.t_ai_title);
        name = findViewById(R.id.auth_form_name);
        idCard = findViewById(R.id.auth_form_idcard);
        subjectSpinner = findViewById(R.id.auth_form_subject);
        oneInchPhoto = findViewById(R.id.update_one_inch_photo);
        idcardFront = findViewById(R.id.update_idcard_front);
        idcardNegative = findViewById(R.id.update_idcard_negative);
        certificateNo = findViewById(R.id.auth_form_certificate_no);
        userAgreement = findViewById(R.id.tv_user_agreement);
        submit = findViewById(R.id.auth_form_submit);
        nameClean = findViewById(R.id.auth_form_name_img_clean);
        idcardClean = findViewById(R.id.auth_form_idcard_img_clean);
        certificateNoClean = findViewById(R.id.auth_form_certificate_no_img_clean);

        // The protocol string gets a clickable span whose position 0 opens UserAgreementActivity,
        // and userAgreement gets a checkbox that drives checkFlag.
        TextUtils.getBuilder().click(getResources().getString(R.string.company_partner_protocol), getResources().getColor(R.color.theme_color), position -> {
            // 点击事件监听
            switch (position) {
                case 0:
                    Intent intent = new Intent(AuthIdentityActivity.this, UserAgreementActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }, "《示例学堂隐私政策》").checkBox(AuthIdentityActivity.this, userAgreement, new TextUtils.OnImageClickListener() {
            @Override
            public void onChecked() {
                // Both callbacks set the same color, so checkFlag is the only thing that differs
                // between checked and unchecked.
                submit.setTextColor(getResources().getColor(R.color.white));
                checkFlag = true;
            }

            @Override
            public void onUnChecked() {
                submit.setTextColor(getResources().getColor(R.color.white));
                checkFlag = false;
            }
        }).clickInto(userAgreement);
    }

    /**
     * Selects the first adapter item whose toString equals value; with no match, the selection
     * stays as it is. The spinner must already have an adapter, because getAdapter is used
     * directly.
     */
    public static void setSpinnerItemSelectedByValue(Spinner spinner, String value) {
        SpinnerAdapter apsAdapter = spinner.getAdapter();
        int k = apsAdapter.getCount();
        for (int i = 0; i < k; i++) {
            if (value.equals(apsAdapter.getItem(i).toString())) {
                spinner.setSelection(i, true);
                break;
            }
        }
    }

    /**
     * A new dialog is built on each call, replacing the previous builder, layout and dialog
     * fields.
     */
    private void initTakePhoto() {
        builder = new AlertDialog.Builder(this);
        inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.dialog_select_photo, null);
        builder.setView(layout);
        dialog = builder.create();
        dialog.show();

        takePhotoTV = layout.findViewById(R.id.photograph);
        choosePhotoTV = layout.findViewById(R.id.photo);
        cancelTV = layout.findViewById(R.id.cancel);

        // The camera needs camera and storage permission, requested with code 6, while the gallery
        // needs storage only, requested with code 7. In both cases the dialog closes even when
        // permission was only requested, so the user has to reopen it.
        takePhotoTV.setOnClickListener(view -> {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
            } else {
                try {
                    takePhoto();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
        });
        choosePhotoTV.setOnClickListener(view -> {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
            } else {
                choosePhoto();
            }
            dialog.dismiss();
        });
        cancelTV.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照
        if (requestCode == 1 && resultCode != 0) {
            // 内存卡是否可用
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            // Request code 1 is a camera result. resultCode 0 is RESULT_CANCELED, so any other
            // result continues, but unmounted external storage stops here. The file from readpic
            // is compressed with Tiny and uploaded to the certificate endpoint.
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            Tiny.getInstance().source(readpic()).asFile().withOptions(options).compress((isSuccess, bitmap, outfile, t) -> {
                if (outfile != null) saveImageToServer(bitmap, outfile, url);
            });
        } else if (requestCode == 2 && resultCode == RESULT_OK && null != data) {
            // 相册
            try {
                // 从相册获取图片
                Uri selectedImage = data.getData();
                // Gallery results need RESULT_OK and an Intent. The chosen Uri is compressed and
                // uploaded the same way, and any exception here is dropped without a log or
                // message.
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                Tiny.getInstance().source(selectedImage).asFile().withOptions(options).compress((isSuccess, bitmap, outfile, t) -> {
                    if (outfile != null) saveImageToServer(bitmap, outfile, url);
                });
            } catch (Exception e) {
            }
        } else if (requestCode == 3 && resultCode != 0) {
            try {
                Environment.getExternalStorageState();
                // Face captures go to the person verification endpoint instead of url.
                String faceVerifyUrl = "http://203.0.113.10:8080/external/upload/person_verify?user_id=" + user.getUserId();
                // Setting type to 5 before compressing makes saveImageToServer send handler code
                // 5, which triggers verification instead of filling a photo slot.
                type = 5;
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                Tiny.getInstance().source(readpic()).asFile().withOptions(options).compress((isSuccess, bitmap, outfile, t) -> {
                    if (outfile != null) saveImageToServer(bitmap, outfile, faceVerifyUrl);
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uploads the compressed file as a single multipart part named file, then downloads the stored
     * copy as a preview. It posts the result to handler with the type captured at call time as the
     * message code.
     */
    public void saveImageToServer(final Bitmap bitmap, String outfile, String url) {
        File file = new File(outfile);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // type is captured now because the user may pick another slot before the thread finishes,
        // and the message must go to the slot that started this upload.
        final int what = type; // 该照片所属的位置
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String responseStr = OkHttpUtil.uploadPhoto(url, requestBody);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // The response must hold data.src, a server-relative path. Example: src
                    // /p/a.jpg is prefixed with the server base for the preview download, while
                    // /p/a.jpg itself is what the slot stores.
                    String url = "http://203.0.113.10:8080" + jsonObject.getJSONObject("data").getString("src");
                    Bitmap bitmap = OkHttpUtil.getPhoto(url);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("url", jsonObject.getJSONObject("data").getString("src"));
                    map.put("bitmap", bitmap);
                    handler.sendMessage(handler.obtainMessage(what, map));
                } catch (Exception e) {
                    // Upload or parse failures are only printed, so the slot stays empty and
                    // validateForm keeps asking for that photo.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Checks fields in a fixed order and stops at the first problem with a centered toast. Only
     * when every check passes does it write the form into jsonData and return true.
     */
    private Boolean validateForm() throws JSONException {
        String username = name.getText().toString().trim();
        String idcard = idCard.getText().toString().trim();

        if (StringUtils.isBlank(username)) {
            Toast toast = Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        }
        if (StringUtils.isBlank(idcard)) {
            Toast toast = Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        }
        if (StringUtils.isBlank(subjectId)) {
            Toast toast = Toast.makeText(this, "请选中专业", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        }
        // The three photo paths are set only by handler codes 2 to 4, so each photo must have
        // finished uploading or loading.
        if (StringUtils.isBlank(oneInchPhotoRUrl.trim())) {
            Toast toast = Toast.makeText(this, "请上传一寸照片", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        }
        if (StringUtils.isBlank(idcardFrontRUrl.trim())) {
            Toast toast = Toast.makeText(this, "请上传身份证国徽面", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        }
        if (StringUtils.isBlank(idcardNegativeRUrl.trim())) {
            Toast toast = Toast.makeText(this, "请上传身份证人像面", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        }
        if (!checkFlag) {
            Toast toast = Toast.makeText(this, "请先勾选同意《示例学堂隐私政策》", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        }
        // put overwrites existing keys, so a repeated submit replaces earlier values in the shared
        // jsonData.
        jsonData.put("username", username);
        jsonData.put("idcard", idcard);
        jsonData.put("subjectId", subjectId);
        jsonData.put("oneInchPhoto", oneInchPhotoRUrl);
        jsonData.put("idcardFront", idcardFrontRUrl);
        jsonData.put("idcardNegative", idcardNegativeRUrl);
        // certificateNumber is optional and is written only when the field is non-blank.
        if (StringUtils.isNotBlank(certificateNo.getText().toString().trim()))
            jsonData.put("certificateNumber", certificateNo.getText().toString().trim());
        return true;
    }
}

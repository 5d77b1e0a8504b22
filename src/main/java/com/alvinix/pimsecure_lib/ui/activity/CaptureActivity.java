package com.alvinix.pimsecure_lib.ui.activity;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alvinix.pim.camera.CameraManager;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog;

import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.MultiPartEmail;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes a photo with the front camera (pim.camera.CameraManager) and mails it with the SMTP
 * settings given as extras: action ("demo" from the photo demo, "capture" from the remote photo
 * command), number (who asked), email (the address to mail to), smtp_server, smtp_port,
 * smtp_username, smtp_password, use_tls. The demo tells the outcome in a toast.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PictureCallback {

    private static final String TAG = "CaptureActivity";
    /** Time the preview runs before the picture, so exposure settles. */
    static long captureDelay = 1500L;

    private final Handler handler = new Handler();
    private CameraManager cameraManager;
    String action;
    String number;
    String email;
    String smtpServer;
    int smtpPort;
    String smtpUsername;
    String smtpPassword;
    boolean useTls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        action = extras.getString("action");
        number = extras.getString("number");
        email = extras.getString("email");
        smtpServer = extras.getString("smtp_server");
        smtpPort = extras.getInt("smtp_port", 25);
        smtpUsername = extras.getString("smtp_username");
        smtpPassword = extras.getString("smtp_password");
        useTls = extras.getBoolean("use_tls");
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            cameraManager = CameraManager.getInstance(new Point(640, 480), new Point(640, 480));
            cameraManager.bindPreview(holder);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (cameraManager == null || !cameraManager.takePicture(CaptureActivity.this)) {
                        done(false);
                    }
                }
            }, captureDelay);
        } catch (Exception e) {
            AppLog.e(TAG, "camera not available", e);
            done(false);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    @Override
    public void onPictureTaken(final byte[] data, Camera camera) {
        closeCamera();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent = false;
                try {
                    File photo = new File(getCacheDir(), "antitheft_photo.jpg");
                    FileOutputStream out = new FileOutputStream(photo);
                    out.write(data);
                    out.close();
                    sent = mailPhoto(photo, getString(R.string.antitheft_photo_mail_subject),
                            getString(R.string.antitheft_photo_mail_body, number == null ? "" : number));
                    photo.delete();
                } catch (Exception e) {
                    AppLog.e(TAG, "photo not saved", e);
                }
                final boolean result = sent;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        done(result);
                    }
                });
            }
        }, TAG).start();
    }

    /** Mails the photo to the email extra with the SMTP extras; true when it was sent. */
    boolean mailPhoto(File photo, String subject, String text) {
        if (smtpServer == null || smtpServer.length() == 0 || email == null || email.length() == 0) {
            return false;
        }
        try {
            MultiPartEmail mail = new MultiPartEmail();
            mail.setHostName(smtpServer);
            mail.setSmtpPort(smtpPort);
            if (useTls) {
                mail.setStartTLSEnabled(true);
                mail.setStartTLSRequired(true);
                mail.setSSLCheckServerIdentity(true);
            }
            if (smtpUsername != null && smtpUsername.length() > 0) {
                mail.setAuthentication(smtpUsername, smtpPassword);
            }
            mail.addTo(email);
            mail.setFrom(email);
            mail.setCharset("utf-8");
            mail.setSubject(subject);
            mail.setMsg(text);
            EmailAttachment attachment = new EmailAttachment();
            attachment.setPath(photo.getAbsolutePath());
            attachment.setDisposition(EmailAttachment.ATTACHMENT);
            attachment.setName(photo.getName());
            mail.attach(attachment);
            mail.send();
            return true;
        } catch (Exception e) {
            AppLog.e(TAG, "photo mail failed: " + e.getMessage(), e);
            return false;
        }
    }

    private void closeCamera() {
        if (cameraManager != null && cameraManager.isCameraOpen()) {
            try {
                cameraManager.closeCamera();
            } catch (Exception e) {
                AppLog.e(TAG, "camera not closed", e);
            }
        }
    }

    void done(boolean sent) {
        closeCamera();
        if ("demo".equals(action)) {
            Toast.makeText(this, sent ? getString(R.string.antitheft_photo_sent, email)
                    : getString(R.string.antitheft_photo_failed), Toast.LENGTH_LONG).show();
        }
        finish();
    }
}

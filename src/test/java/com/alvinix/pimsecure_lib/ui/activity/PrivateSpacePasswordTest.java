package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.backup.BackupManager;
import com.alvinix.pim.backup.EncryptDatabase;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pim.privatespace.Md5Hash;
import com.alvinix.pim.privatespace.PrivateSpaceMenu;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.GraphicsInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The private space's password gate: first use, the SD card record, and the security check. */
@RunWith(RobolectricTestRunner.class)
public class PrivateSpacePasswordTest {

    @Test
    public void firstUseAsksForANewPassword() throws Exception {
        PreferenceStore settings = PrivacyTestSupport.freshSettings();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PrivateSpaceMenu(host, settings).openPrivateSpace();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PrivateSpaceSetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("opType", -1));
    }

    @Test
    public void theRightPasswordOpensThePrivateSpaceMenu() throws Exception {
        PreferenceStore settings = PrivacyTestSupport.freshSettings();
        settings.setPrivatePassword(Md5Hash.md5Hex("1234"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PrivateSpaceMenu(host, settings).openPrivateSpace();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.passwordInput)).setText("1234");
        ((ViewGroup) dialog.findViewById(R.id.dialog_buttons)).getChildAt(0).performClick();
        assertEquals(PrivateSpaceMainActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theForgottenPasswordLinkAsksTheSecurityQuestionBeforeTheReset() throws Exception {
        PreferenceStore settings = PrivacyTestSupport.freshSettings();
        settings.setPrivatePassword(Md5Hash.md5Hex("1234"));
        settings.setPrivatePasswordForgetQuestion("Pet?");
        settings.setPrivatePasswordForgetAnswer(Md5Hash.md5Hex("Rex"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PrivateSpaceMenu(host, settings).openPrivateSpace();
        ShadowDialog.getLatestDialog().findViewById(R.id.linkText).performClick();
        Dialog verify = ShadowDialog.getLatestDialog();
        EditText answer = (EditText) verify.findViewById(R.id.passwordInput);

        answer.setText("Tom");
        ((ViewGroup) verify.findViewById(R.id.dialog_buttons)).getChildAt(0).performClick();
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        answer.setText("Rex");
        ((ViewGroup) verify.findViewById(R.id.dialog_buttons)).getChildAt(0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PrivateSpaceSetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("opType", -1));
    }

    @Test
    public void settingThePasswordStoresItsHashAndTakesTheEmptySdCardOver() throws Exception {
        PreferenceStore settings = PrivacyTestSupport.freshSettings();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PrivateSpaceSetPasswordActivity activity = Robolectric.buildActivity(PrivateSpaceSetPasswordActivity.class,
                new Intent().putExtra("opType", 0)).setup().get();
        ((EditText) activity.findViewById(R.id.password_input)).setText("1234");
        ((EditText) activity.findViewById(R.id.hint_input)).setText("Rex");
        activity.findViewById(R.id.confirm_button).performClick();

        assertEquals(Md5Hash.md5Hex("1234"), settings.getPrivatePassword());
        assertEquals(Md5Hash.md5Hex("Rex"), settings.getPrivatePasswordForgetAnswer());
        assertTrue(new BackupManager(activity).matchesRecord(Md5Hash.md5Hex("1234")));
        assertEquals(PrivateSpaceMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSecurityCheckOpensAtOnceOnlyWhileTheSdCardHasNoRecord() throws Exception {
        PreferenceStore settings = PrivacyTestSupport.freshSettings();
        settings.setPrivatePassword(Md5Hash.md5Hex("1234"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PrivateSpaceMainActivity activity = Robolectric.buildActivity(PrivateSpaceMainActivity.class).setup().get();
        LinearLayout menu = (LinearLayout) activity.findViewById(R.id.menu_container);

        menu.getChildAt(2).performClick();
        assertEquals(SecurityMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The first visit wrote the record, so the next one asks for its password.
        menu.getChildAt(2).performClick();
        EditText input = (EditText) activity.passwordDialog.findViewById(R.id.password_input);
        input.setText("1234");
        new PrivateSpaceMainVerifyListener(activity, input).onClick(null);
        assertEquals(SecurityMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static int field(View view, String name) throws Exception {
        java.lang.reflect.Field f = GraphicsInputView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(view);
    }

    /** Draws the pattern through the given nodes (0-8, row by row) on a laid-out 3x3 grid. */
    private static void drawPattern(GraphicsInputView grid, int... nodes) throws Exception {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 480);
        grid.draw(new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)));
        int gapX = field(grid, "gapX"), gapY = field(grid, "gapY");
        int cellW = field(grid, "cellWidth"), cellH = field(grid, "cellHeight");
        for (int i = 0; i <= nodes.length; i++) {
            int node = nodes[Math.min(i, nodes.length - 1)];
            float x = gapX + (cellW + gapX) * (node % 3) + cellW / 2f;
            float y = gapY + (cellH + gapY) * (node / 3) + cellH / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    @Test
    public void aGraphicsCardPasswordIsCheckedByItsPatternBeforeTheSecurityCheckOpens() throws Exception {
        PreferenceStore settings = PrivacyTestSupport.freshSettings();
        settings.setPrivatePassword(Md5Hash.md5Hex("1234"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EncryptDatabase database = new EncryptDatabase();
        database.createTables();
        database.saveConfig(new String[] { "device", Md5Hash.md5Hex("0124"), "2" });
        database.close();
        PrivateSpaceMainActivity main = Robolectric.buildActivity(PrivateSpaceMainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.menu_container)).getChildAt(2).performClick();
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivateSpaceCheckSdPasswordGraphicsInputActivity.class.getName(), ask.getComponent().getClassName());

        PrivateSpaceCheckSdPasswordGraphicsInputActivity check =
                Robolectric.buildActivity(PrivateSpaceCheckSdPasswordGraphicsInputActivity.class, ask).setup().get();
        GraphicsInputView grid = (GraphicsInputView) check.findViewById(R.id.password_input);
        drawPattern(grid, 0, 1, 2, 5);
        assertFalse(check.isFinishing());
        drawPattern(grid, 0, 1, 2, 4);
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());

        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(SecurityMainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

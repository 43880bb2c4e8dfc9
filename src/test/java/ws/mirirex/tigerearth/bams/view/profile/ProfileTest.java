package ws.mirirex.tigerearth.bams.view.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends StandInTest {

    private Dialog open(AccountActivity account, int button) {
        account.findViewById(button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, int field, String text) {
        ((TextView) dialog.findViewById(field)).setText(text);
    }

    @Test
    public void profileShowsTheUserAndEditOpensTheAccount() {
        login("sale01", "demo1234");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("sale01", ((TextView) profile.findViewById(R.id.textViewName)).getText().toString());
        profile.findViewById(R.id.buttonEditProfile).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEditedNameIsUploadedAndShown() {
        login("sale01", "demo1234");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        Dialog dialog = open(account, R.id.imgFirsName);
        type(dialog, R.id.textInputEditTextProfile, "");
        dialog.findViewById(R.id.change_data).performClick();
        assertEquals(context.getString(R.string.error_name), ((TextView) dialog.findViewById(R.id.textInputEditTextProfile)).getError().toString());
        type(dialog, R.id.textInputEditTextProfile, "Somsak");
        dialog.findViewById(R.id.change_data).performClick();
        TextView shown = account.findViewById(R.id.tvFirstname);
        waitUntil(() -> shown.getText().toString().equals("Somsak"));
    }

    @Test
    public void passwordChangeChecksTheOldOneLengthAndConfirmation() {
        login("sale01", "demo1234");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        Dialog dialog = open(account, R.id.tvPass);
        TextView old = dialog.findViewById(R.id.textInputEditTextPassword);
        TextView confirm = dialog.findViewById(R.id.textInputEditTextConfirmPassword);
        String[][] refused = {{"wrong-pass", "newpass99", "newpass99"}, {"demo1234", "short", "short"}, {"demo1234", "newpass99", "newpass98"}};
        for (String[] entry : refused) {
            type(dialog, R.id.textInputEditTextPassword, entry[0]);
            type(dialog, R.id.textInputEditTextNewPassword, entry[1]);
            type(dialog, R.id.textInputEditTextConfirmPassword, entry[2]);
            dialog.findViewById(R.id.change_pass).performClick();
            settle();
            assertEquals(Utils.md5("demo1234"), PreferencesData.user(context).getPassword());
        }
        assertEquals(context.getString(R.string.error_password), old.getError().toString());
        assertEquals("รหัสผ่านไม่ตรงกัน", confirm.getError().toString());
        type(dialog, R.id.textInputEditTextConfirmPassword, "newpass99");
        dialog.findViewById(R.id.change_pass).performClick();
        waitUntil(() -> Utils.md5("newpass99").equals(PreferencesData.user(context).getPassword()));
    }
}

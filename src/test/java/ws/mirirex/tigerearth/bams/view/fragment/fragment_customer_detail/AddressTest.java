package ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.content.DialogInterface;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.view.fragment.customer.CustomerDetailFragment;
import ws.mirirex.tigerearth.bams.view.fragment.more.TodoVisitListFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AddressTest extends StandInTest {

    /** Bangkok Trading's detail, opened from the customer list on one of its tabs. */
    private void tab(MainActivity main, int tab) {
        ((SearchView) main.findViewById(R.id.searchView)).setQuery("Bangkok", true);
        row(main.findViewById(R.id.recycler_customer), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCusInfo).performClick();
        settle();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        settle();
    }

    @Test
    public void anAddressMovesToTheDevicesPositionWithThePlaceLookedUp() {
        login("sale01", "demo1234");
        download();
        allowGps();
        MainActivity main = host(new CustomerDetailFragment());
        tab(main, 0);
        main.findViewById(R.id.imgEditCustomerAddress).performClick();
        settle();
        gpsFix(18.7953, 98.9523);
        main.findViewById(R.id.buttonMylocation).performClick();
        EditText province = main.findViewById(R.id.editTextSearchProvince);
        waitUntil(() -> province.getText().toString().equals("Chiang Mai"));
        main.findViewById(R.id.buttonSaveAddress).performClick();
        waitUntil(() -> count("SELECT * FROM Table_Customer_Address WHERE CustomerAddressID = 'A1001' AND Province = 'Chiang Mai'"
                + " AND Amphur = 'Mueang Chiang Mai' AND Lat = '18.7953' AND Lon = '98.9523'") == 1);
    }

    /**
     * The map's screen opened with the device's GPS on but location not yet allowed: it asks, and
     * the user allows it in the system's prompt. Then the device gives a fix.
     */
    private void allowFromThePrompt(MainActivity main) {
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        gpsFix(18.7953, 98.9523);
    }

    @Test
    public void theEditedAddresssMyLocationWorksOnceAllowedFromThePromptAndStopsWithTheScreen() {
        login("sale01", "demo1234");
        download();
        LocationManager gps = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = host(new CustomerDetailFragment());
        tab(main, 0);
        main.findViewById(R.id.imgEditCustomerAddress).performClick();
        settle();
        allowFromThePrompt(main);
        main.findViewById(R.id.buttonMylocation).performClick();
        EditText province = main.findViewById(R.id.editTextSearchProvince);
        waitUntil(() -> province.getText().toString().equals("Chiang Mai"));
        // back from the address: its map's GPS listener goes with it
        main.getSupportFragmentManager().popBackStack();
        settle();
        assertEquals(0, shadowOf(gps).getLocationUpdateListeners().size());
    }

    @Test
    public void anAddressLookupLeftBeforeItsAnswerEndsQuietly() throws InterruptedException {
        login("sale01", "demo1234");
        download();
        allowGps();
        // a new sub-address at a known place: the server's answer comes after the rotation
        MainActivity main = host(new CustomerDetailFragment());
        tab(main, 1);
        main.findViewById(R.id.buttonAddAddress).performClick();
        settle();
        gpsFix(18.7953, 98.9523);
        main.findViewById(R.id.buttonMylocation).performClick();
        main.recreate();
        settle();
        // the edited address far from every known place: the server finds nothing, and the user
        // goes back as soon as its answer is in, while the second lookup is out
        main = host(new CustomerDetailFragment());
        tab(main, 0);
        main.findViewById(R.id.imgEditCustomerAddress).performClick();
        settle();
        gpsFix(7.8804, 98.3923);
        main.findViewById(R.id.buttonMylocation).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + 20_000;
        while (loading.isShowing() && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        main.getSupportFragmentManager().popBackStackImmediate();
        settle();
        finishAsyncTasks();
    }

    @Test
    public void aNewSubAddresssMyLocationWorksOnceAllowedFromThePrompt() {
        login("sale01", "demo1234");
        download();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = host(new CustomerDetailFragment());
        tab(main, 1);
        main.findViewById(R.id.buttonAddAddress).performClick();
        settle();
        allowFromThePrompt(main);
        main.findViewById(R.id.buttonMylocation).performClick();
        EditText province = main.findViewById(R.id.addTextSearchProvince);
        waitUntil(() -> province.getText().toString().equals("Chiang Mai"));
    }

    /** A sub-address added from the contacts tab at the device's position, its place looked up. */
    private RecyclerView subAddress(MainActivity main) {
        tab(main, 1);
        main.findViewById(R.id.buttonAddAddress).performClick();
        settle();
        gpsFix(18.7953, 98.9523);
        main.findViewById(R.id.buttonMylocation).performClick();
        EditText province = main.findViewById(R.id.addTextSearchProvince);
        waitUntil(() -> province.getText().toString().equals("Chiang Mai"));
        // the looked-up house number is the nearest known one: the user types the right one
        ((EditText) main.findViewById(R.id.addTextAddNumber)).setText("99");
        main.findViewById(R.id.buttonSaveAddAddress).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> count("SELECT * FROM Table_Customer_Address WHERE CustomerCode = '1001' AND AddType = '2' AND AddNumber = '99'"
                + " AND Province = 'Chiang Mai' AND Lat = '18.7953'") == 1);
        settle();
        return main.findViewById(R.id.recycler_contact);
    }

    @Test
    public void aSubAddressIsAddedAtTheDevicesPosition() {
        login("sale01", "demo1234");
        download();
        allowGps();
        RecyclerView addresses = subAddress(host(new CustomerDetailFragment()));
        waitUntil(() -> addresses.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aSubAddressIsDeleted() {
        login("sale01", "demo1234");
        download();
        allowGps();
        RecyclerView addresses = subAddress(host(new CustomerDetailFragment()));
        waitUntil(() -> addresses.getAdapter().getItemCount() == 2);
        row(addresses, 1).findViewById(R.id.imgDeleteCon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, count("SELECT * FROM Table_Customer_Address WHERE AddNumber = '99' AND TRASH = '1' AND UploadStatus = '0'"));
        assertEquals(1, addresses.getAdapter().getItemCount());
    }

    @Test
    public void aNewCustomerWithItsContactAndAddressIsUploaded() {
        login("sale01", "demo1234");
        download();
        allowGps();
        MainActivity main = host(new CustomerDetailFragment());
        main.findViewById(R.id.floatingAddCustomer).performClick();
        settle();
        ((EditText) main.findViewById(R.id.edtCustomerName)).setText("Phuket Foods");
        main.findViewById(R.id.imgGroup).performClick();
        Dialog groups = ShadowDialog.getLatestDialog();
        row(groups.findViewById(R.id.recycler_customer_type_group), 0).findViewById(R.id.radioButtonItem).performClick();
        groups.findViewById(R.id.buttonSaveType).performClick();
        ((EditText) main.findViewById(R.id.edtPhoneCus)).setText("076123456");
        ((EditText) main.findViewById(R.id.edtName)).setText("Kanya Dee");
        ((EditText) main.findViewById(R.id.edtPhone)).setText("0899999999");
        main.findViewById(R.id.buttonNext).performClick();
        settle();
        gpsFix(13.7246, 100.5791);
        main.findViewById(R.id.buttonMylocation).performClick();
        EditText province = main.findViewById(R.id.addTextSearchProvince);
        waitUntil(() -> province.getText().toString().equals("Bangkok"));
        main.findViewById(R.id.buttonSaveAddAddress).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // no visit planned now: the new customer is only uploaded
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> count("SELECT * FROM Table_Customer WHERE CustomerName = 'Phuket Foods' AND UploadStatus = '1'"
                + " AND CustomerCode NOT LIKE '%||%'") == 1);
        assertEquals(1, count("SELECT * FROM Table_Customer_Contact WHERE Name = 'Kanya Dee'"));
        assertEquals(1, count("SELECT * FROM Table_Customer_Address WHERE Province = 'Bangkok' AND AddType = '1' AND CustomerAddressID NOT IN ('A1001')"));
    }

    @Test
    public void aNewCustomerWithNoGroupPickedIsHeldBackWithAMessage() {
        login("sale01", "demo1234");
        download();
        MainActivity main = host(new CustomerDetailFragment());
        main.findViewById(R.id.floatingAddCustomer).performClick();
        settle();
        ((EditText) main.findViewById(R.id.edtCustomerName)).setText("Phuket Foods");
        main.findViewById(R.id.imgGroup).performClick();
        // OK with no row picked
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonSaveType).performClick();
        ((EditText) main.findViewById(R.id.edtPhoneCus)).setText("076123456");
        main.findViewById(R.id.buttonNext).performClick();
        settle();
        assertEquals(main.getString(R.string.error_group), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof AddCustomerFragment);
    }

    @Test
    public void aPlannedVisitGoesToTheSelectedAddress() {
        login("sale01", "demo1234");
        download();
        allowGps();
        MainActivity main = host(new CustomerDetailFragment());
        subAddress(main);
        // a visit planned today, opened from today's visits
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new CustomerDetailFragment()).commit();
        settle();
        ((SearchView) main.findViewById(R.id.searchView)).setQuery("Bangkok", true);
        row(main.findViewById(R.id.recycler_customer), 0).findViewById(R.id.imageView12).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        settle();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new TodoVisitListFragment()).commit();
        settle();
        row(main.findViewById(R.id.recycler_today_visit_list), 0).findViewById(R.id.layout_visit).performClick();
        settle();
        main.findViewById(R.id.btnSelectAddress).performClick();
        settle();
        RecyclerView addresses = main.findViewById(R.id.recyclerAddressSelected);
        row(addresses, 1).performClick();
        main.findViewById(R.id.btn_select).performClick();
        settle();
        String line = context.getSharedPreferences("bamsTest.PREFERENCE_ADDRESS_ID", 0).getAll().keySet().iterator().next();
        String chosen = context.getSharedPreferences("bamsTest.PREFERENCE_ADDRESS_ID", 0).getString(line, "");
        assertEquals(1, count("SELECT * FROM Table_Customer_Address WHERE CustomerAddressID = ? AND AddNumber = '99'", chosen));
    }
}

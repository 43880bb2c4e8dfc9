package ws.mirirex.tigerearth.bams.view.fragment.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.view.fragment.calendar.CalendarFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail.AddEditContactFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail.CustomerInfoFragment;
import ws.mirirex.tigerearth.bams.view.fragment.more.TodoVisitListFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CustomerTest extends StandInTest {

    private RecyclerView search(MainActivity main, String text) {
        ((SearchView) main.findViewById(R.id.searchView)).setQuery(text, true);
        RecyclerView list = main.findViewById(R.id.recycler_customer);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return list;
    }

    @Test
    public void searchListsTheMatchingCustomers() {
        login("sale01", "demo1234");
        download();
        MainActivity main = host(new CustomerDetailFragment());
        search(main, "Bangkok");
    }

    /** Plans a visit to Bangkok Trading from its row, then opens today's visits. */
    private RecyclerView planAndListToday(MainActivity main) {
        RecyclerView list = search(main, "Bangkok");
        row(list, 0).findViewById(R.id.imageView12).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        waitUntil(() -> count("SELECT * FROM Table_Visit_Plan_Line WHERE CustomerID = '1001' AND Status = 'wait'") == 1);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new TodoVisitListFragment()).commit();
        settle();
        return main.findViewById(R.id.recycler_today_visit_list);
    }

    @Test
    public void aPlannedVisitIsStoredAndListedToday() {
        login("sale01", "demo1234");
        download();
        assertEquals(1, planAndListToday(host(new CustomerDetailFragment())).getAdapter().getItemCount());
    }

    @Test
    public void aPlannedVisitIsCancelledFromItsDetailAndUploaded() {
        login("sale01", "demo1234");
        download();
        MainActivity main = host(new CustomerDetailFragment());
        RecyclerView today = planAndListToday(main);
        row(today, 0).findViewById(R.id.layout_visit).performClick();
        settle();
        main.findViewById(R.id.buttonCancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> count("SELECT * FROM Table_Visit_Plan_Line WHERE CustomerID = '1001' AND Status = 'CANCEL' AND UploadStatus = '1'") == 1);
    }

    @Test
    public void theCustomersLocationIsSetFromTheDevice() {
        login("sale01", "demo1234");
        download();
        allowGps();
        MainActivity main = host(new CustomerDetailFragment());
        row(planAndListToday(main), 0).findViewById(R.id.layout_visit).performClick();
        settle();
        gpsFix(13.7301, 100.5402);
        main.findViewById(R.id.btnCusAddress).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> count("SELECT * FROM Table_Customer_Address WHERE CustomerAddressID = 'A1001' AND Lat = '13.7301' AND Lon = '100.5402'") == 1);
    }

    @Test
    public void aSaleIsSentThenListedOnTheCalendar() {
        login("sale01", "demo1234");
        download();
        MainActivity main = host(new CustomerDetailFragment());
        row(search(main, "Bangkok"), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonAddSaleRecord).performClick();
        Dialog sale = ShadowDialog.getLatestDialog();
        ((EditText) sale.findViewById(R.id.editTextPrice)).setText("1500");
        sale.findViewById(R.id.buttonOK).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof CalendarFragment);
        RecyclerView sales = main.findViewById(R.id.recyclerViewVisitPlan);
        waitUntil(() -> sales.getAdapter() != null && sales.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theCustomersDetailShowsItsCompanyInfo() {
        login("sale01", "demo1234");
        download();
        MainActivity main = host(new CustomerDetailFragment());
        row(search(main, "Bangkok"), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCusInfo).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof CustomerInfoFragment);
        TextView name = main.findViewById(R.id.tvCustomerName);
        waitUntil(() -> name.getText().toString().startsWith("Bangkok"));
    }

    @Test
    public void aContactIsAddedToAnAddressAfterItsChecks() {
        login("sale01", "demo1234");
        download();
        // the arguments ContactFragment hands on from an address row's add button
        Bundle args = new Bundle();
        args.putString("bamsTest.customer_code", "1001");
        args.putString("bamsTest.empCode", "S01");
        args.putString("bamsTest.SUB_ADDRESS_ID", "A1001");
        args.putString("bamsTest.contactID", "");
        AddEditContactFragment add = new AddEditContactFragment();
        add.setArguments(args);
        MainActivity main = host(add);
        EditText name = main.findViewById(R.id.edtName);
        name.setText("Niran-Chai");
        ((EditText) main.findViewById(R.id.edtPhone)).setText("0812345678");
        main.findViewById(R.id.buttonAddContact).performClick();
        assertEquals(context.getString(R.string.error_contact_name), name.getError().toString());
        name.setText("Niran Chai");
        main.findViewById(R.id.buttonAddContact).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> count("SELECT * FROM Table_Customer_Contact WHERE CustomerAddressID = 'A1001' AND Name = 'Niran Chai'") == 1);
    }
}

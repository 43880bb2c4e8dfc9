package ws.mirirex.tigerearth.bams.view.fragment.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.StandInTest;
import ws.mirirex.tigerearth.bams.controller.CalendarAdapter;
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

    /** Plans a visit today to the customer found by a search, from its row, at the given time or the dialog's own. */
    private void plan(MainActivity main, String text, String code, int hour) {
        row(search(main, text), 0).findViewById(R.id.imageView12).performClick();
        Dialog plan = ShadowDialog.getLatestDialog();
        if (hour >= 0) {
            plan.findViewById(R.id.buttonTime).performClick();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(hour, 59);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        plan.findViewById(R.id.buttonOk).performClick();
        waitUntil(() -> count("SELECT * FROM Table_Visit_Plan_Line WHERE CustomerID = ? AND Status = 'wait'", code) == 1);
    }

    /** Plans a visit to Bangkok Trading from its row, then opens today's visits. */
    private RecyclerView planAndListToday(MainActivity main) {
        plan(main, "Bangkok", "1001", -1);
        return today(main);
    }

    private RecyclerView today(MainActivity main) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new TodoVisitListFragment()).commit();
        settle();
        return main.findViewById(R.id.recycler_today_visit_list);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvname)).getText().toString();
    }

    /** The list switched to all customers in its filter dialog. */
    private RecyclerView allCustomers(MainActivity main) {
        main.findViewById(R.id.imageViewFilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.rdoAllCustomer).performClick();
        filter.findViewById(R.id.button_ft_ok).performClick();
        RecyclerView list = main.findViewById(R.id.recycler_customer);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return list;
    }

    @Test
    public void aFilterPickedThenCancelledLeavesTheFilterAsItWas() {
        login("sale01", "demo1234");
        download();
        MainActivity main = host(new CustomerDetailFragment());
        main.findViewById(R.id.imageViewFilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.rdoAllCustomer).performClick();
        filter.findViewById(R.id.button_ft_cancel).performClick();
        settle();
        main.findViewById(R.id.imageViewFilter).performClick();
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rdoMyCustomer)).isChecked());
    }

    @Test
    public void todaysVisitsAreSortedByCustomerName() {
        login("sale01", "demo1234");
        download();
        MainActivity main = host(new CustomerDetailFragment());
        allCustomers(main);
        plan(main, "Korat", "1003", -1);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new CustomerDetailFragment()).commit();
        settle();
        plan(main, "Bangkok", "1001", Math.min(23, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1));
        RecyclerView today = today(main);
        assertTrue(name(today, 0).contains("Korat"));
        main.findViewById(R.id.fab2).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.rdoCustomerName).performClick();
        sort.findViewById(R.id.button_ft_ok).performClick();
        assertTrue(name(today, 0).contains("Bangkok"));
    }

    @Test
    public void theListSwitchedToAllCustomersShowsOthersCustomers() {
        login("sale01", "demo1234");
        download();
        MainActivity main = host(new CustomerDetailFragment());
        RecyclerView list = allCustomers(main);
        boolean others = false;
        for (int i = 0; i < 3; i++) {
            others |= ((TextView) row(list, i).findViewById(R.id.tvCustomerName)).getText().toString().contains("Chiang Mai");
        }
        assertTrue(others);
    }

    @Test
    public void aPlannedVisitIsStoredAndListedToday() {
        login("sale01", "demo1234");
        download();
        assertEquals(1, planAndListToday(host(new CustomerDetailFragment())).getAdapter().getItemCount());
    }

    @Test
    public void aPlannedCustomerIsCalledFromTodaysVisits() {
        login("sale01", "demo1234");
        download();
        shadowOf((Application) context).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = host(new CustomerDetailFragment());
        row(planAndListToday(main), 0).findViewById(R.id.layout_call).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021110001", call.getDataString());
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
    public void aPlannedVisitIsShiftedToALaterTime() {
        login("sale01", "demo1234");
        download();
        MainActivity main = host(new CustomerDetailFragment());
        row(planAndListToday(main), 0).findViewById(R.id.layout_visit).performClick();
        settle();
        main.findViewById(R.id.buttonShift).performClick();
        Dialog shift = ShadowDialog.getLatestDialog();
        int hour = Math.min(22, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1);
        shift.findViewById(R.id.buttonTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shift.findViewById(R.id.buttonOk).performClick();
        waitUntil(() -> count("SELECT * FROM Table_Visit_Plan_Line WHERE CustomerID = '1001' AND Status = 'SHIFT'") == 1);
        assertEquals(1, count("SELECT * FROM Table_Visit_Plan_Line WHERE CustomerID = '1001' AND Status = 'wait' AND DateTime LIKE ?",
                "% " + String.format("%02d", hour) + ":30:00"));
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

    /** A sale recorded from a customer's row, then the calendar's list of the day's sales it opens. */
    private RecyclerView saleOnTheCalendar(MainActivity main) {
        row(search(main, "Bangkok"), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonAddSaleRecord).performClick();
        Dialog sale = ShadowDialog.getLatestDialog();
        ((EditText) sale.findViewById(R.id.editTextPrice)).setText("1500");
        sale.findViewById(R.id.buttonOK).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof CalendarFragment);
        RecyclerView sales = main.findViewById(R.id.recyclerViewVisitPlan);
        waitUntil(() -> sales.getAdapter() != null && sales.getAdapter().getItemCount() == 1);
        return sales;
    }

    /** The calendar's grid of days keeps to its month, also where the month starts or ends on a week's edge. */
    @Test
    public void theCalendarGridKeepsToItsMonth() {
        Application context = RuntimeEnvironment.getApplication();
        // December 2024 starts on a Sunday: the grid opens on its 1st, not on January's
        new CalendarAdapter(context, new GregorianCalendar(2024, Calendar.DECEMBER, 15), null);
        assertEquals("2024-12-01", CalendarAdapter.dayString.get(0).getOutputText());
        // February 2015 fills four whole weeks: the 1st of March after it is greyed out
        CalendarAdapter february = new CalendarAdapter(context, new GregorianCalendar(2015, Calendar.FEBRUARY, 10), null);
        assertEquals("2015-03-01", CalendarAdapter.dayString.get(28).getOutputText());
        TextView marchFirst = february.getView(28, null, new FrameLayout(context)).findViewById(R.id.date);
        assertEquals(Color.GRAY, marchFirst.getCurrentTextColor());
    }

    @Test
    public void aSaleIsSentThenListedOnTheCalendar() {
        login("sale01", "demo1234");
        download();
        saleOnTheCalendar(host(new CustomerDetailFragment()));
    }

    @Test
    public void anEditedSaleStaysInItsDaysListWithItsNewPrice() {
        login("sale01", "demo1234");
        download();
        RecyclerView sales = saleOnTheCalendar(host(new CustomerDetailFragment()));
        row(sales, 0).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // the same day picked again
        edit.findViewById(R.id.buttonDate).performClick();
        settle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) edit.findViewById(R.id.editTextPrice)).setText("1800");
        edit.findViewById(R.id.buttonOK).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, sales.getAdapter().getItemCount());
        assertEquals("1,800", ((TextView) row(sales, 0).findViewById(R.id.tvPrice)).getText().toString());
    }

    @Test
    public void aSaleIsSwitchedOffAndStaysSo() {
        login("sale01", "demo1234");
        download();
        MainActivity main = host(new CustomerDetailFragment());
        RecyclerView sales = saleOnTheCalendar(main);
        row(sales, 0).findViewById(R.id.swActive).performClick();
        settle();
        // the calendar opened again lists it switched off, as the server now has it
        main.findViewById(R.id.navigation_calender).performClick();
        settle();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView again = main.findViewById(R.id.recyclerViewVisitPlan);
        waitUntil(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 1);
        assertFalse(((CompoundButton) row(again, 0).findViewById(R.id.swActive)).isChecked());
    }

    @Test
    public void theCustomersVisitTabListsTodaysVisit() {
        login("sale01", "demo1234");
        download();
        MainActivity main = host(new CustomerDetailFragment());
        plan(main, "Bangkok", "1001", -1);
        // Sync now sends it
        main = syncNow();
        assertEquals(1, count("SELECT * FROM Table_Visit_Plan_Line WHERE CustomerID = '1001' AND Status = 'wait' AND UploadStatus = '1'"));
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new CustomerDetailFragment()).commit();
        settle();
        row(search(main, "Bangkok"), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCusInfo).performClick();
        settle();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView visits = main.findViewById(R.id.recycler_visit_history);
        waitUntil(() -> visits.getAdapter() != null && visits.getAdapter().getItemCount() == 1);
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

    /** The contact screen with the arguments ContactFragment hands on from an address row. */
    private MainActivity contact(String contactId) {
        Bundle args = new Bundle();
        args.putString("bamsTest.customer_code", "1001");
        args.putString("bamsTest.empCode", "S01");
        args.putString("bamsTest.SUB_ADDRESS_ID", "A1001");
        args.putString("bamsTest.contactID", contactId);
        AddEditContactFragment screen = new AddEditContactFragment();
        screen.setArguments(args);
        return host(screen);
    }

    @Test
    public void aContactIsEditedInPlace() {
        login("sale01", "demo1234");
        download();
        // as a contact row's swiped Edit button opens it
        MainActivity main = contact("C1001");
        EditText name = main.findViewById(R.id.edtName);
        assertEquals("Anan Boonma", name.getText().toString());
        name.setText("Anan Boonmee");
        main.findViewById(R.id.buttonAddContact).performClick();
        assertEquals(1, count("SELECT * FROM Table_Customer_Contact WHERE CustomerContactID = 'C1001' AND Name = 'Anan Boonmee' AND UploadStatus = '0'"));
    }

    @Test
    public void aContactIsAddedToAnAddressAfterItsChecks() {
        login("sale01", "demo1234");
        download();
        // as an address row's add button opens it
        MainActivity main = contact("");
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

package ws.mirirex.tigerearth.bams.view.visiting;

import android.os.Bundle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.controller.NetworkConnectCheck;
import ws.mirirex.tigerearth.bams.controller.StaticData;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_visit.VisitFragment;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncUploadPresenter;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * Starts a visit: checks in on the plan line (status "visitting", the position and the address),
 * uploads it when online, then shows the visit in progress in the main shell.
 */
public class VisitingActivity extends MainActivity {

    private Disposable upload;
    private String customerCode, addressId, visitPlanLineId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentByTag("VISIT") != null) return;
        Bundle extras = getIntent().getExtras();
        customerCode = extras.getString(StaticData.CUSTOMER_CODE);
        addressId = extras.getString(StaticData.CUSTOMER_ADDRESS_ID);
        visitPlanLineId = extras.getString(StaticData.VISIT_PLAN_LINE_ID);
        new SQLiteHelper(this).updateVisitPlanLineToVisit(visitPlanLineId, StaticData.lat, StaticData.lng, addressId);
        if (!NetworkConnectCheck.isNetworkConnected(this)) {
            openVisit();
            return;
        }
        upload = new SyncUploadPresenter().uploadAll(this, customerCode, 15L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::takeServerIds, e -> {
                    takeServerIds(String.valueOf(e.getMessage()));
                    openVisit();
                }, this::openVisit);
    }

    /** The upload answers "customer#_@address#_@plan line" with the server's ids. */
    private void takeServerIds(String ids) {
        if (!ids.contains("#_@")) return;
        String[] parts = ids.split("#_@");
        if (parts.length > 0 && !parts[0].isEmpty()) customerCode = parts[0];
        if (parts.length > 1 && !parts[1].isEmpty()) addressId = parts[1];
        if (parts.length > 2 && !parts[2].isEmpty()) visitPlanLineId = parts[2];
    }

    private void openVisit() {
        Bundle extras = getIntent().getExtras();
        Bundle args = new Bundle();
        args.putString("bamsTest.VisitPlanLineID", visitPlanLineId);
        args.putString("bamsTest.customer_code", customerCode);
        args.putString("bamsTest.CUSTOMER_NAME", extras.getString(StaticData.CUSTOMER_NAME));
        args.putString("bamsTest.addressID", addressId);
        args.putString("bamsTest.empCode", extras.getString(StaticData.CUSTOMER_SALES));
        args.putString("bamsTest.Approve", "");
        args.putString("bamsTest.SendTo", "");
        args.putString("bamsTest.SendTo_note", "");
        VisitFragment visit = new VisitFragment();
        visit.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, visit, "VISIT").addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        if (upload != null) upload.dispose();
        super.onDestroy();
    }
}

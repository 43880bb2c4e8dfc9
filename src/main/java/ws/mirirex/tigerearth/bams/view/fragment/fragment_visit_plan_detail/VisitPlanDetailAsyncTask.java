/*
 * Records a planned visit as visited and then uploads it to the server. onPreExecute shows a
 * loading dialog, doInBackground only stops a running sync when automatic sync is off, and
 * onPostExecute writes the visit on the main thread. When a location is known, the visit is stored
 * with those coordinates. With no location, the user is asked first and the visit is stored with
 * "0.0" for both. A successful local write starts an upload whose results update the fragment's
 * customer, address and visit plan line ids, and either end of the upload (error or completion)
 * replaces the screen with a VisitFragment built from those ids.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_visit_plan_detail;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.controller.Store;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteEventOnDate;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_visit.VisitFragment;
import ws.mirirex.tigerearth.bams.view.fragment.sync.SyncDataFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * Runs once per visit action. It reads and writes fields of the owning fragment (dialog, latLng,
 * db, the three id fields, mSyncUploadPresenter, supportFragmentManager) instead of keeping its
 * own state, so those fields must be set before execute().
 */
class VisitPlanDetailAsyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * Owning screen; every callback reaches the activity, database, presenter and id fields
     * through it.
     */
    final VisitPlanDetailFragment planFragment;
    /**
     * The planned visit being recorded; supplies the visit plan line id for the local update, the
     * customer code for the upload and the texts put in the VisitFragment bundle.
     */
    final SQLiteEventOnDate event;

    /**
     * Only stores the two references; no work happens until the task is executed.
     */
    VisitPlanDetailAsyncTask(final VisitPlanDetailFragment fragment, final SQLiteEventOnDate date)
    {
        this.planFragment = fragment;
        this.event = date;

    }

    /**
     * Runs on the main thread before doInBackground.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is stored on the fragment rather than locally, so each later exit path,
        // including the upload callbacks, can find it and dismiss it.
        planFragment.dialog = Utils.dialogLoading(planFragment.getActivity());
        planFragment.dialog.show();
    }

    /**
     * The only background work is the sync status check; the result is always null because
     * onPostExecute needs no value.
     */
    @Override
    protected Void doInBackground(Void... voids) {
        // Stop a running sync unless automatic sync is enabled
        if (StatusSync.isAutoSyncRunning(planFragment.getActivity())) {
            // Reached only when a sync is running, so stopAutoSync is called just when there is
            // something to stop and auto sync is switched off.
            if (!StatusSync.isAutoSync(planFragment.getActivity())) {
                StatusSync.stopAutoSync(planFragment.getActivity());
            }
        }
        return null;
    }

    /**
     * Takes the customer, address and visit plan line ids that an upload reports as
     * "customer#_@address#_@plan line". The delimiter has no regex metacharacters, so split
     * matches it literally. "C1#_@A2#_@V3" gives [C1, A2, V3]. "#_@A2" gives ["", A2], and the
     * empty first part leaves customerNewID unchanged. "C1#_@#_@" gives only [C1], because split
     * drops trailing empty strings. Text without the delimiter changes nothing.
     */
    private void takeServerIds(String s) {
        // The contains check makes plain text, such as an error message without the delimiter,
        // leave all three ids untouched.
        if (s.contains("#_@")) {
            String [] arr = s.split("#_@");
            if (arr.length > 0) {
                // Each part is checked on its own, so a reply that fills only some positions
                // updates just those ids.
                if (!arr[0].equals("")) {
                    planFragment.customerNewID = arr[0];
                }
            }
            if (arr.length > 1) {
                if (!arr[1].equals("")) {
                    planFragment.customerAddressID = arr[1];
                }
            }
            if (arr.length > 2) {
                if (!arr[2].equals("")) {
                    planFragment.visitPlanLineNewID = arr[2];
                }
            }
        }
    }

    /**
     * Runs on the main thread after doInBackground, so it may touch views and the fragment manager
     * directly.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // The fragment's last known location decides the path: a location means the visit is
        // written at once, while none means the user is asked before anything is written.
        if(planFragment.latLng != null) {
            // String.valueOf gives the plain decimal form of the double, e.g. 13.7563 becomes
            // "13.7563", and that text is what the database stores.
            String latitude = String.valueOf(planFragment.latLng.latitude);
            String longitude = String.valueOf(planFragment.latLng.longitude);
            try {
                // The address id passed here is the fragment's current customerAddressID, which
                // takeServerIds may later replace with a value from the server.
                long id = planFragment.db.updateVisitPlanLineToVisit(event.getVplVisitPlanLineID(), latitude, longitude, planFragment.customerAddressID);
                // A returned id of 0 is treated as a failed update: no upload starts and the user
                // sees the error toast.
                if (id != 0) {
                    // The customer code and the literal 15 are passed through unchanged; the
                    // Observable does no work until it is subscribed below.
                    Observable<String> requestNull = planFragment.mSyncUploadPresenter.uploadAll(planFragment.getActivity(), event.getCustomerCode(), 15);
                    // concatArray over a single source just relays that source's items.
                    // subscribeOn moves the upload to the io scheduler, and observeOn brings every
                    // callback back to the main thread so they can change fragments and dialogs.
                    Observable.concatArray(requestNull)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(String s) {
                                    // getActivity() is null after the fragment is detached;
                                    // returning early avoids using a missing activity when a late
                                    // result arrives.
                                    if (planFragment.getActivity() == null) return;
                                    // Result holds customer id, address id and visit plan line id separated by "#_@"
                                    takeServerIds(s);

                                    Log.d("VisitPlanDetailFragment", "onNext: " + s);
                                    // Each emitted result triggers a fresh download of visits, so
                                    // local data matches what the server just accepted.
                                    SyncDataFragment.syncDownloadVisitOnly(planFragment.getActivity());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (planFragment.getActivity() == null) return;
                                    // The error message may carry ids in the same "#_@" form, so
                                    // ids are taken from it before the screen is rebuilt; a null
                                    // message is skipped to avoid a NullPointerException in
                                    // contains.
                                    if (e.getMessage() != null) takeServerIds(e.getMessage());

                                    Log.d("VisitPlanDetailFragment", "onError: " + e.getMessage());

                                    // The shared Store flags are set exactly as in onComplete, so
                                    // both endings leave the same global state before the
                                    // notification refresh.
                                    Store.isSpinner = true;
                                    Store.status = 0;
                                    // The cast requires the hosting activity to be MainActivity;
                                    // any other host throws ClassCastException here.
                                    MainActivity mainActivity = (MainActivity) planFragment.getActivity();
                                    mainActivity.setNotif(planFragment.getActivity());

                                    // popBackStack only queues the pop, so the lookup on the next
                                    // line still runs against the current fragment state.
                                    planFragment.getActivity().getSupportFragmentManager().popBackStack();

                                    // An existing VisitFragment in the fragment_visit container is
                                    // reused; when there is none, a new one is created below.
                                    VisitFragment visitFragment = (VisitFragment) planFragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_visit);
                                    Bundle bundle = new Bundle();
                                    // The id values come from the fragment fields that
                                    // takeServerIds may have just replaced, so the VisitFragment
                                    // opens with the server's ids when the reply held them and the
                                    // earlier ones otherwise.
                                    bundle.putString("bamsTest.VisitPlanLineID", planFragment.visitPlanLineNewID);
                                    bundle.putString("bamsTest.customer_code", planFragment.customerNewID);
                                    bundle.putString("bamsTest.CUSTOMER_NAME", event.getCustomerName());
                                    bundle.putString("bamsTest.addressID", planFragment.customerAddressID);
                                    bundle.putString("bamsTest.empCode", event.getSales());
                                    bundle.putString("bamsTest.Approve", event.getApprove());
                                    bundle.putString("bamsTest.SendTo", event.getSendTo());
                                    bundle.putString("bamsTest.SendTo_note", event.getNoteTo());

                                    // Only a newly created fragment receives this bundle; a reused
                                    // VisitFragment keeps whatever arguments it already had.
                                    if (visitFragment == null) {
                                        VisitFragment fragment = new VisitFragment();
                                        fragment.setArguments(bundle);
                                        // replace followed by addToBackStack lets the back button
                                        // return to the screen under main_content; the
                                        // "CUSTOMER_INFO" tag makes the fragment findable by tag
                                        // later.
                                        planFragment.supportFragmentManager.beginTransaction()
                                                .replace(R.id.main_content, fragment, "CUSTOMER_INFO")
                                                .addToBackStack(null)
                                                .commit();
                                    } else {
                                        planFragment.supportFragmentManager.beginTransaction()
                                                .replace(R.id.main_content, visitFragment, "CUSTOMER_INFO")
                                                .addToBackStack(null)
                                                .commit();
                                    }

                                    // The null and isShowing checks keep dismiss from running on a
                                    // missing or already closed dialog, since several paths may
                                    // try to close it.
                                    if (planFragment.dialog != null && planFragment.dialog.isShowing()) {
                                        planFragment.dialog.dismiss();
                                    }

                                }

                                @Override
                                public void onComplete() {
                                    // Reached after all results have arrived; the ids were already
                                    // updated in onNext, so the bundle below uses them directly.
                                    if (planFragment.getActivity() == null) return;
                                    Store.isSpinner = true;
                                    Store.status = 0;
                                    MainActivity mainActivity = (MainActivity) planFragment.getActivity();
                                    mainActivity.setNotif(planFragment.getActivity());

                                    planFragment.getActivity().getSupportFragmentManager().popBackStack();

                                    // Same lookup as in onError; both endings are meant to open
                                    // the same visit screen.
                                    VisitFragment visitFragment = (VisitFragment) planFragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_visit);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bamsTest.VisitPlanLineID", planFragment.visitPlanLineNewID);
                                    bundle.putString("bamsTest.customer_code", planFragment.customerNewID);
                                    bundle.putString("bamsTest.CUSTOMER_NAME", event.getCustomerName());
                                    bundle.putString("bamsTest.addressID", planFragment.customerAddressID);
                                    bundle.putString("bamsTest.empCode", event.getSales());
                                    bundle.putString("bamsTest.Approve", event.getApprove());
                                    bundle.putString("bamsTest.SendTo", event.getSendTo());
                                    bundle.putString("bamsTest.SendTo_note", event.getNoteTo());

                                    // As in onError, only a new VisitFragment gets the bundle just
                                    // built.
                                    if (visitFragment == null) {
                                        VisitFragment fragment = new VisitFragment();
                                        fragment.setArguments(bundle);
                                        planFragment.supportFragmentManager.beginTransaction()
                                                .replace(R.id.main_content, fragment, "CUSTOMER_INFO")
                                                .addToBackStack(null)
                                                .commit();
                                    } else {
                                        planFragment.supportFragmentManager.beginTransaction()
                                                .replace(R.id.main_content, visitFragment, "CUSTOMER_INFO")
                                                .addToBackStack(null)
                                                .commit();
                                    }

                                    // Closing the loading dialog last keeps it visible until the
                                    // new screen has been committed.
                                    if (planFragment.dialog != null && planFragment.dialog.isShowing()) {
                                        planFragment.dialog.dismiss();
                                    }
                                }
                            });
                } else {
                    if (planFragment.dialog != null && planFragment.dialog.isShowing()) {
                        planFragment.dialog.dismiss();
                    }

                    Toast.makeText(planFragment.getActivity(), "Something went wrong! Try again.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                if (planFragment.dialog != null && planFragment.dialog.isShowing()) {
                    planFragment.dialog.dismiss();
                }

                Toast.makeText(planFragment.getActivity(), "Something went wrong! Try again.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The loading dialog must close before the question appears, because the user has to
            // answer it; it is not shown again on this path, so the later dismiss checks here find
            // nothing showing.
            if (planFragment.dialog != null && planFragment.dialog.isShowing()) {
                planFragment.dialog.dismiss();
            }

            // No current location: let the user record the visit without coordinates
            AlertDialog.Builder dialog = Utils.alertDialog(
                    planFragment.getActivity(),
                    planFragment.getString(R.string.visit),
                    planFragment.getString(R.string.error_current_location),
                    R.drawable.ic_visit);
            // Cancel has no listener, so the prompt simply closes and the visit is not recorded.
            dialog.setNegativeButton(R.string.cancel, null);
            // The listener runs on the main thread when OK is pressed and repeats the located
            // path, except for the coordinates written.
            dialog.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                try {
                    // The fixed strings "0.0" are stored for both coordinates in place of a
                    // location.
                    long id = planFragment.db.updateVisitPlanLineToVisit(event.getVplVisitPlanLineID(), "0.0", "0.0", planFragment.customerAddressID);
                    // As in the located path, an id of 0 means the update failed, so no upload
                    // starts.
                    if (id != 0) {
                        Observable<String> requestNull = planFragment.mSyncUploadPresenter.uploadAll(planFragment.getActivity(), event.getCustomerCode(), 15);
                        // Same threading as the located path: upload on io, callbacks on the main
                        // thread.
                        Observable.concatArray(requestNull)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    // Ids returned by the server replace the fragment's fields
                                    // before the visit download starts.
                                    @Override
                                    public void onNext(String s) {
                                        // Result holds customer id, address id and visit plan line id separated by "#_@"
                                        takeServerIds(s);
                                        Log.d("VisitPlanDetailFragment", "onNext: " + s);
                                        SyncDataFragment.syncDownloadVisitOnly(planFragment.getActivity());
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On this path the error message is only logged; the ids
                                        // stay as onNext or earlier code left them.
                                        Log.d("VisitPlanDetailFragment", "onError: " + e.getMessage());
                                        Store.isSpinner = true;
                                        Store.status = 0;
                                        // The activity is used here without a detached check, so
                                        // this callback relies on the fragment still being
                                        // attached when the upload ends.
                                        MainActivity mainActivity = (MainActivity) planFragment.getActivity();
                                        mainActivity.setNotif(planFragment.getActivity());

                                        planFragment.getActivity().getSupportFragmentManager().popBackStack();

                                        // Same reuse rule as the other endings: an existing
                                        // VisitFragment is shown again and a new one is created
                                        // only when none is found.
                                        VisitFragment visitFragment = (VisitFragment) planFragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_visit);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("bamsTest.VisitPlanLineID", planFragment.visitPlanLineNewID);
                                        bundle.putString("bamsTest.customer_code", planFragment.customerNewID);
                                        bundle.putString("bamsTest.CUSTOMER_NAME", event.getCustomerName());
                                        bundle.putString("bamsTest.addressID", planFragment.customerAddressID);
                                        bundle.putString("bamsTest.empCode", event.getSales());
                                        bundle.putString("bamsTest.Approve", event.getApprove());
                                        bundle.putString("bamsTest.SendTo", event.getSendTo());
                                        bundle.putString("bamsTest.SendTo_note", event.getNoteTo());

                                        // A newly created fragment receives the bundle, while a
                                        // reused one keeps its former arguments.
                                        if (visitFragment == null) {
                                            VisitFragment fragment = new VisitFragment();
                                            fragment.setArguments(bundle);
                                            planFragment.supportFragmentManager.beginTransaction()
                                                    .replace(R.id.main_content, fragment, "CUSTOMER_INFO")
                                                    .addToBackStack(null)
                                                    .commit();
                                        } else {
                                            planFragment.supportFragmentManager.beginTransaction()
                                                    .replace(R.id.main_content, visitFragment, "CUSTOMER_INFO")
                                                    .addToBackStack(null)
                                                    .commit();
                                        }

                                        if (planFragment.dialog != null && planFragment.dialog.isShowing()) {
                                            planFragment.dialog.dismiss();
                                        }

                                    }

                                    @Override
                                    public void onComplete() {
                                        // Completion sets the same Store flags and opens the same
                                        // screen as onError, so the user ends up in the same place
                                        // whichever way the upload ends.
                                        Store.isSpinner = true;
                                        Store.status = 0;
                                        MainActivity mainActivity = (MainActivity) planFragment.getActivity();
                                        mainActivity.setNotif(planFragment.getActivity());

                                        planFragment.getActivity().getSupportFragmentManager().popBackStack();

                                        VisitFragment visitFragment = (VisitFragment) planFragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_visit);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("bamsTest.VisitPlanLineID", planFragment.visitPlanLineNewID);
                                        bundle.putString("bamsTest.customer_code", planFragment.customerNewID);
                                        bundle.putString("bamsTest.CUSTOMER_NAME", event.getCustomerName());
                                        bundle.putString("bamsTest.addressID", planFragment.customerAddressID);
                                        bundle.putString("bamsTest.empCode", event.getSales());
                                        bundle.putString("bamsTest.Approve", event.getApprove());
                                        bundle.putString("bamsTest.SendTo", event.getSendTo());
                                        bundle.putString("bamsTest.SendTo_note", event.getNoteTo());

                                        // The bundle reaches only a newly created VisitFragment,
                                        // matching the other three endings.
                                        if (visitFragment == null) {
                                            VisitFragment fragment = new VisitFragment();
                                            fragment.setArguments(bundle);
                                            planFragment.supportFragmentManager.beginTransaction()
                                                    .replace(R.id.main_content, fragment, "CUSTOMER_INFO")
                                                    .addToBackStack(null)
                                                    .commit();
                                        } else {
                                            planFragment.supportFragmentManager.beginTransaction()
                                                    .replace(R.id.main_content, visitFragment, "CUSTOMER_INFO")
                                                    .addToBackStack(null)
                                                    .commit();
                                        }

                                        if (planFragment.dialog != null && planFragment.dialog.isShowing()) {
                                            planFragment.dialog.dismiss();
                                        }

                                    }
                                });
                    } else {
                        // A failed local update shows the same toast as the located path; the
                        // dialog check finds it already closed from before the prompt.
                        if (planFragment.dialog != null && planFragment.dialog.isShowing()) {
                            planFragment.dialog.dismiss();
                        }

                        Toast.makeText(planFragment.getActivity(), "Something went wrong! Try again.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    // Catches synchronous failures of the update or of starting the upload inside
                    // the OK handler, so an exception there shows a toast instead of escaping the
                    // click listener.
                    if (planFragment.dialog != null && planFragment.dialog.isShowing()) {
                        planFragment.dialog.dismiss();
                    }

                    Toast.makeText(planFragment.getActivity(), "Something went wrong! Try again.", Toast.LENGTH_SHORT).show();
                }
            });
            // show() returns at once; the write and upload happen only later, if the user presses
            // OK.
            dialog.show();
        }
    }
}

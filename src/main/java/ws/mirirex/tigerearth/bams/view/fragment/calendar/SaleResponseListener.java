/*
 * Shows a syncing dialog while a sale request runs. On success it refreshes one row of the
 * calendar's sale list from the datum given at construction. On failure or error it shows a short
 * toast and closes the dialog. onStart must run before any other callback, because each of them
 * dismisses the dialog it creates.
 */
package ws.mirirex.tigerearth.bams.view.fragment.calendar;

import android.app.Dialog;
import android.widget.Toast;

import ws.mirirex.tigerearth.bams.client.structure.SaleByUser;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.SaleResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;

class SaleResponseListener implements ListenerResponse.Sale {


    final CalendarFragment.AdapterSaleListByDate adapter;
    final int position;
    private final SaleByUser.SourceDetail.Datum datum;
    private Dialog dialogSyncing;

     SaleResponseListener(CalendarFragment.AdapterSaleListByDate adapter, int position, SaleByUser.SourceDetail.Datum datum) {
        this.adapter = adapter;
        this.position = position;
        this.datum = datum;
    }

    @Override
    public void onStart() {
        dialogSyncing = Utils.dialogSyncing(adapter.fragment.getActivity());
        dialogSyncing.show();
    }

    @Override
    public void onResponse(SaleResponse response) {
        // The response body is not read; the row at position is redrawn from the datum held since
        // construction.
        adapter.updateByPosition(position, datum);
        dialogSyncing.dismiss();

    }

    @Override
    public void onFail(String s) {
        Toast.makeText(adapter.fragment.getActivity(), "ไม่สามารถทำรายการได้ กรุณาลองใหม่อีกครั้ง", Toast.LENGTH_SHORT).show();
        dialogSyncing.dismiss();

    }

    @Override
    public void onError(Throwable e) {
        // The toast shows the throwable's own message, unlike onFail, which shows a fixed text and
        // ignores its string argument.
        Toast.makeText(adapter.fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        dialogSyncing.dismiss();

    }
}

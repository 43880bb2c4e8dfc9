/*
 * Inflates fragment_home_qr as this fragment's whole view without attaching it, leaving that to
 * the fragment manager; it keeps no state and loads no data.
 */
package ws.mirirex.tigerearth.bams.view.QRScanningMode.fragment_qr_mode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ws.mirirex.tigerearth.bams.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeQrFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_qr, container, false);
    }


}

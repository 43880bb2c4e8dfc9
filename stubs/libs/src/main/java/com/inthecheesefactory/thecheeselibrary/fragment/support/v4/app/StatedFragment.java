/*
 * Stand-in for thecheeselibrary's StatedFragment, which no registry here serves: a Fragment that
 * keeps its state through the onSaveState / onRestoreState hooks, and, while resumed, receives the
 * activity results posted to ActivityResultBus in onActivityResult.
 */
package com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultBus;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus.ActivityResultEvent;

public class StatedFragment extends Fragment implements ActivityResultBus.Listener {

    private Bundle savedState;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle state = savedInstanceState != null ? savedInstanceState.getBundle("internalSavedViewState") : savedState;
        if (state != null) onRestoreState(state);
        else onFirstTimeLaunched();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savedState = new Bundle();
        onSaveState(savedState);
        outState.putBundle("internalSavedViewState", savedState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        savedState = new Bundle();
        onSaveState(savedState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityResultBus.getInstance().register(this);
    }

    @Override
    public void onPause() {
        ActivityResultBus.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onActivityResultReceived(ActivityResultEvent event) {
        onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
    }

    protected void onFirstTimeLaunched() {
    }

    protected void onSaveState(Bundle outState) {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }
}

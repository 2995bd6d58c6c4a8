package com.quarivel.android.lightmeterv2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarivel.android.lightmeterv2.databinding.FragmentMeterBaseBinding;

/**
 * Base of the meters: by default shows the shared meter frame (fragment_meter_base) and lets a
 * meter add its own content to the frame's meter part. Meters with a layout of their own override
 * onCreateView instead.
 */
public abstract class BaseMeterFragment extends Fragment {

    /**
     * Set by onCreateView; null until it has run.
     */
    protected FragmentMeterBaseBinding meterBaseBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        meterBaseBinding = FragmentMeterBaseBinding.inflate(inflater, container, false);
        // Runs after the frame is inflated so the meter part exists, and before the root is handed
        // to the fragment manager.
        inflateSpecificContent(inflater, meterBaseBinding.meter);
        return meterBaseBinding.getRoot();
    }

    /**
     * Adds a meter's own views to the given container (the frame's meter part). The frame alone
     * needs nothing more, so the default adds nothing.
     */
    protected void inflateSpecificContent(LayoutInflater inflater, ViewGroup container) {
        // nothing to add to the plain meter frame
    }
}
